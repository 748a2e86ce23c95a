package app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;

/** The login of a parent: the user and their parent id. */
public class ParentLoginDetails extends UserLoginDetails {
    /**
     * Set only when parseUserDetailsV2 picks this class; 0 when the key is absent.
     */
    @SerializedName("parentId")
    private int parentId;

    public int getParentId() {
        return parentId;
    }
}
