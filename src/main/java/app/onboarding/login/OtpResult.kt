package app.onboarding.login

import app.ui.common.loginV2.RegistrationData

/** How an OTP check ended: a token for a known user, or the data a new user registers with. */
sealed class OtpResult {
    /**
     * The token may be null; the login screen opens home on any Token.
     */
    data class Token(val token: String?) : OtpResult()
    data class Registration(val data: RegistrationData) : OtpResult()
}
