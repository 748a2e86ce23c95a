package app.data.model.studentprofile;

import com.google.gson.annotations.SerializedName;

/** The profile's owner, as the tabs answer names them. */
public class MetaData {
    @SerializedName("userId")
    private Integer userId;
    @SerializedName("name")
    private String name;

    public Integer getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
