package app.ui.common.loginV2

import app.data.model.login_signup_otp.UserLoginDetails
import com.google.gson.JsonArray
import java.io.Serializable

/** What the registration screen starts from: the verified contact and the org's sign-up rules. */
data class RegistrationData(
    val userFullPhoneNumber: String,
    val otp: String,
    val sessionId: Long,
    val isEmailRequired: Int,
    val isParentLoginAvailable: Int,
    val type: Int,
    val isRetryViaCallEnabled: Int,
    val isMobileVerificationRequired: Int,
    val isWhatsAppEnabled: Int,
    val defaultCountryCode: String?
) : Serializable {
    var user: UserLoginDetails.User? = null
    @Transient
    var countryResponse: JsonArray? = null
}
