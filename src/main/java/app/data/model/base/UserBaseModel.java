package app.data.model.base;

/** The logged-in user, as deeplinks and permission checks need them. */
public class UserBaseModel {
    private final int id;
    private final String name;
    private final int userType;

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
}
