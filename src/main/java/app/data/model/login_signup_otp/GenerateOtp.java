/*
 * Wraps a GenerateOtpResponse read from the data key, which is null when that key is absent.
 */
package app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;

public class GenerateOtp {
    @SerializedName("data")
    private GenerateOtpResponse data;

    public GenerateOtpResponse getData() {
        return data;
    }
}
