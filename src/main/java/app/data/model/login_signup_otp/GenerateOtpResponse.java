package app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;

/** A sent OTP: the session that its verification names. */
public class GenerateOtpResponse {
    /**
     * A long primitive, so a missing sessionId reads as 0.
     */
    @SerializedName("sessionId")
    private long sessionId;

    public long getSessionId() {
        return sessionId;
    }
}
