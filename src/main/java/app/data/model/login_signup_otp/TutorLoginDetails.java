package app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;

/** The login of a tutor: the user and their tutor id. */
public class TutorLoginDetails extends UserLoginDetails {
    /**
     * Set only when parseUserDetailsV2 picks this class; 0 when the key is absent.
     */
    @SerializedName("tutorId")
    private int tutorId;

    public int getTutorId() {
        return tutorId;
    }
}
