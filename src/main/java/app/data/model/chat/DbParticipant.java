/*
 * Holds a name, a numeric user id and an image URL with plain getters and setters. It implements
 * java.io.Serializable, so every field must stay a serializable type.
 */
package app.data.model.chat;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class DbParticipant implements java.io.Serializable {
    @SerializedName("name")
    private String name;
    /**
     * userId is a primitive int, so a missing key reads as 0, not null.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("imageUrl")
    private String imageUrl;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
