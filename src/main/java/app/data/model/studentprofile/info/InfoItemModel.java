package app.data.model.studentprofile.info;

import com.google.gson.annotations.SerializedName;

/** One entry of a section: a labelled value, or a linked user (a parent) with their id. */
public class InfoItemModel {
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    /**
     * Boxed, so it is null for plain labelled values and set only for a linked user.
     */
    @SerializedName("userId")
    private Integer userId;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes only this object's value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public Integer getUserId() {
        return userId;
    }
}
