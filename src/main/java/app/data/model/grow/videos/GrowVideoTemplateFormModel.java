/*
 * Maps the JSON data key to a TemplateForm, under a field and getter named differently from the
 * key.
 */
package app.data.model.grow.videos;

import com.google.gson.annotations.SerializedName;

public class GrowVideoTemplateFormModel {

    @SerializedName("data")
    private TemplateForm videoTemplateFormModel;

    public TemplateForm getVideoTemplateFormModel() {
        return videoTemplateFormModel;
    }
}
