/*
 * Holds only the title string read from the "title" key; Gson ignores any other keys.
 */
package app.data.model.notifications.landing;

import com.google.gson.annotations.SerializedName;

/** The notification landing screen. */
public class LandingScreenResponseModel {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
