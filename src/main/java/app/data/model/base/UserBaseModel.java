package app.data.model.base;

/** The logged-in user, as deeplinks, permission checks and the overview need them. */
public class UserBaseModel {
    private final int id;
    private final String name;
    private final int userType;
    /**
     * imageUrl is never assigned in this class, so objects built by the constructor return null
     * from getImageUrl().
     */
    private String imageUrl;

    public UserBaseModel(int id, String name, int userType) {
        this.id = id;
        this.name = name;
        this.userType = userType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The overview's name for the user's type. */
    public int getUserRole() {
        // This is the same value that getUserType() returns.
        return userType;
    }
}
