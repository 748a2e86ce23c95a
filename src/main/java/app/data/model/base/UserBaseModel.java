package app.data.model.base;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class UserBaseModel {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private int id;
    @SerializedName("imageUrl")
    private String imageUrl;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    @SerializedName("userRole")
    private int userRole;
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
}
