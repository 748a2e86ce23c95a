package app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;

/** The login of a student: the user and their student id. */
public class StudentLoginDetails extends UserLoginDetails {
    /**
     * Set only when parseUserDetailsV2 picks this class; 0 when the key is absent.
     */
    @SerializedName("studentId")
    private int studentId;

    public int getStudentId() {
        return studentId;
    }
}
