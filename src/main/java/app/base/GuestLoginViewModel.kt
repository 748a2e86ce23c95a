/*
 * Each call sends one OTP verification request and returns a LiveData that starts in loading. The
 * LiveData moves to success or error when the request answers, on the UI scheduler. The request's
 * disposable is held in the passed-in CompositeDisposable, so clearing that container drops the
 * answer and leaves the LiveData in loading.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.DataManager
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.model.splash.OrgSettingsResponse
import app.onboarding.login.OtpResult
import app.ui.base.Resource
import app.ui.common.loginV2.RegistrationData
import app.utils.AppConstants
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

/**
 * Verifies an OTP for a guest session: the guest token goes with the request so the server links the
 * guest to the account; a known user is logged in with the token, anyone else gets the registration data.
 */
class GuestLoginViewModel(
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val dataManager: DataManager
) {

    fun verifyGuestOtp(
        enteredMobileNumberOrEmail: String,
        otp: String,
        type: Int,
        sessionId: Long,
        orgId: Int,
        getCachedOrgSettings: () -> OrgSettingsResponse?
    ): LiveData<Resource<OtpResult>> {
        val result = MutableLiveData<Resource<OtpResult>>(Resource.loading())
        // The settings are read once per call. When they are null, countryExt is sent as "" and
        // every registration flag falls back to NO.
        val settings = getCachedOrgSettings()?.data
        val request = JsonObject().apply {
            addProperty("otp", otp)
            addProperty("sessionId", sessionId)
            addProperty("orgId", orgId)
            // Type 0 sends the value as "mobile"; any other type, for example 1, sends it as
            // "email".
            addProperty(if (type == 0) "mobile" else "email", enteredMobileNumberOrEmail)
            // A country extension goes only with a mobile number.
            if (type == 0) addProperty("countryExt", settings?.countryISO ?: "")
            addProperty("guestToken", dataManager.getGuestToken())
        }
        compositeDisposable.add(
            dataManager.verifyOtpRequest(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    val user = UserLoginDetails.parseUser(response)
                    // A user counts as known only when both exists and signedUp equal YES. A user
                    // who exists but has not signed up, or a response that parses to null, goes to
                    // registration.
                    result.value = if (user?.exists == AppConstants.STATUS.YES.value && user.signedUp == AppConstants.STATUS.YES.value) {
                        // The token may be null; it is still stored, and the logged-in mode is set
                        // before the observers see success.
                        val token = UserLoginDetails.parseUserDetailsV2(response)?.token
                        dataManager.setAccessToken(token)
                        dataManager.setLoggedInMode(AppConstants.LoggedInMode.MODE_LOGGED_IN)
                        Resource.success(OtpResult.Token(token))
                    } else {
                        // WhatsApp is always NO here, whatever the settings say. The parsed user,
                        // possibly null, is attached to the registration data.
                        Resource.success(OtpResult.Registration(RegistrationData(
                            userFullPhoneNumber = enteredMobileNumberOrEmail, otp = otp, sessionId = sessionId,
                            isEmailRequired = settings?.isEmailRequired ?: AppConstants.STATUS.NO.value,
                            isParentLoginAvailable = settings?.isParentLoginAvailable ?: AppConstants.STATUS.NO.value,
                            type = type,
                            isRetryViaCallEnabled = settings?.isRetryViaCallEnabled ?: AppConstants.STATUS.NO.value,
                            isMobileVerificationRequired = settings?.isMobileVerificationRequired ?: AppConstants.STATUS.NO.value,
                            isWhatsAppEnabled = AppConstants.STATUS.NO.value,
                            defaultCountryCode = settings?.countryCode
                        ).also { it.user = user }))
                    }
                }, { result.value = Resource.error(it) })
        )
        // The LiveData is returned before the request answers, so the caller first sees loading.
        return result
    }
}
