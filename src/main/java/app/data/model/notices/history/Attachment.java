/*
 * Holds one attachment's url, as Gson reads it from a "url" key.
 */
package app.data.model.notices.history;

import com.google.gson.annotations.SerializedName;

public class Attachment {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
