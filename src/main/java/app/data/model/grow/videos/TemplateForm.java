/*
 * Gson reads only a title string, which is null when the JSON has no title key.
 */
package app.data.model.grow.videos;

import com.google.gson.annotations.SerializedName;

/** A notification video template's form. */
public class TemplateForm {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
