/*
 * Runs OTP login: builds JSON requests to send, resend and verify a one-time code, runs them
 * through dataManager on the io scheduler, and delivers results on the ui scheduler as Resource
 * values in two LiveData streams, otpResponse for code delivery and loginState for verification. A
 * verified, signed-up user is saved through the save methods, which forward to base, and
 * loginState ends with a Token. Unknown or incomplete users end with a Registration carrying
 * RegistrationData, though some are registered directly first. Guest sessions are handed to
 * guestLoginViewModel. Each subscription goes into compositeDisposable, and error and UI callbacks
 * are delegated to base.
 */
package app.onboarding.login

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.ui.base.ApiCallbackListener
import app.ui.base.BaseViewModel
import app.base.GuestLoginViewModel
import app.ui.base.Resource
import app.data.DataManager
import app.network.api.resource.ApiResponse
import app.network.api.resource.ApiResponseUtils
import app.utils.rx.SchedulerProvider
import app.utils.ViewUtils
import co.bran.gcce.R
import app.MainApplication
import app.data.model.login_signup_otp.GenerateOtpResponse
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.model.splash.OrgSettingsResponse
import app.data.network.retrofit.RetrofitException
import app.ui.common.loginV2.RegistrationData
import app.utils.AppConstants
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Every ApiCallbackListener method below forwards unchanged to base, so base decides how errors,
 * messages, dialogs and saved logins are handled.
 */
class OtpLoginViewModel @Inject constructor(
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val base: BaseViewModel,
    private val application: Application,
    val dataManager: DataManager,
    private val guestLoginViewModel: GuestLoginViewModel
) : ViewModel(), ApiCallbackListener {

    /**
     * Set only through setOtpHash and read when a send or resend request is built, so it must be
     * set before generateOtp or resendOtp for the server to receive it.
     */
    private var otpHash: String? = null
    /**
     * Shared by generateOtp and resendOtp, so an observer of getOtpResponse sees the loading,
     * success and error states of both.
     */
    private val otpResponse = MutableLiveData<Resource<GenerateOtpResponse>>()
    /**
     * One instance reused across verifyOtp calls and written by the verification, registration and
     * error paths, so an observer sees the latest outcome of whichever ran last.
     */
    private val loginState = MutableLiveData<Resource<OtpResult>>()

    /**
     * Registers this ViewModel as the callback target so base can call back the save and UI
     * methods below, and sets base's state from what is saved: a guest has no user logged in and a
     * guest token saved.
     */
    init {
        base.setCallbackListener(this)
        base.setState(isLoggedIn(), !isLoggedIn() && dataManager.getGuestToken() != null)
    }

    fun generateOtp(
        enteredMobileNumberOrEmail: String,
        orgId: Int,
        type: Int,
        retryVoice: Boolean,
        eventType: String
    ) {
        // Falls back to an empty country code when no org settings are cached; buildOtpRequest
        // uses it only for SMS requests.
        val countryCode = dataManager.getCachedOrgSettings()?.data?.countryISO ?: ""
        // Loading is posted synchronously before the request starts, so an observer always sees it
        // before success or error.
        otpResponse.value = Resource.loading()
        // isResend is false here, so retryVoice is passed but never reaches the request; only
        // resendOtp adds it.
        compositeDisposable.add(
            dataManager.sendOtp(
                buildOtpRequest(
                    enteredMobileNumberOrEmail,
                    countryCode,
                    orgId,
                    type,
                    false,
                    retryVoice,
                    otpHash,
                    eventType
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ data ->
                    otpResponse.value = Resource.success(data.data)
                }, { throwable ->
                    otpResponse.value = Resource.error(null)
                    // otpResponse carries no data on failure, and a throwable that is not a
                    // RetrofitException reaches handleError as null.
                    handleError(throwable as? RetrofitException, null, null)
                })
        )
    }

    fun getOtpResponse(): LiveData<Resource<GenerateOtpResponse>> = otpResponse

    // type 0 sends the code by SMS, type 1 by e-mail
    private fun buildOtpRequest(
        mobileOrEmail: String,
        countryCode: String,
        orgId: Int,
        type: Int,
        isResend: Boolean,
        retryVoice: Boolean,
        otpHash: String?,
        eventType: String?
    ): JsonObject {
        val request = JsonObject()
        // Any type other than 0 or 1 adds no contact field or delivery flag, so for type 2 the
        // request holds only orgId, eventType and the optional otpHash and retryVoice.
        when (type) {
            0 -> {
                request.addProperty("countryExt", countryCode)
                request.addProperty("mobile", mobileOrEmail)
                request.addProperty("viaSms", 1)
            }
            1 -> {
                request.addProperty("email", mobileOrEmail)
                request.addProperty("viaEmail", 1)
            }
        }
        if (isResend) {
            request.addProperty("retryVoice", retryVoice)
        }
        request.addProperty("orgId", orgId)
        // eventType can be null when called from resendOtp; Gson then stores the property as JSON
        // null rather than omitting it.
        request.addProperty("eventType", eventType)
        // The otpHash key is present only when a hash has been set.
        otpHash?.let { request.addProperty("otpHash", it) }
        return request
    }

    fun setOtpHash(otpHash: String?) {
        this.otpHash = otpHash
    }

    /**
     * True only when the saved logged-in mode matches MODE_LOGGED_IN; a guest or signed-out
     * session gives false.
     */
    fun isLoggedIn(): Boolean =
        dataManager.getLoggedInMode() == AppConstants.LoggedInMode.MODE_LOGGED_IN.type

    /**
     * Unlike generateOtp, this calls resendOtpRequest with isResend true, so retryVoice is sent,
     * and eventType may be null.
     */
    fun resendOtp(
        enteredMobileNumberOrEmail: String,
        orgId: Int,
        type: Int,
        retryVoice: Boolean,
        eventType: String?
    ) {
        val countryCode = dataManager.getCachedOrgSettings()?.data?.countryISO ?: ""
        otpResponse.value = Resource.loading()
        compositeDisposable.add(
            dataManager.resendOtpRequest(
                buildOtpRequest(
                    enteredMobileNumberOrEmail,
                    countryCode,
                    orgId,
                    type,
                    isResend = true,
                    retryVoice = retryVoice,
                    otpHash = otpHash,
                    eventType = eventType
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    otpResponse.value = Resource.success(response.data)
                }, { throwable ->
                    otpResponse.value = Resource.error(null)
                    handleError(throwable as? RetrofitException, null, null)
                })
        )
    }

    fun verifyOtp(
        enteredMobileNumberOrEmail: String,
        otp: String,
        type: Int,
        sessionId: Long,
        orgId: Int
    ): LiveData<Resource<OtpResult>> {
        // Guest sessions go to guestLoginViewModel and return its LiveData. In that case
        // loginState is touched only by handleLoginError, which the screen calls on its error.
        if (isGuestLogin()) {
            return guestLoginViewModel.verifyGuestOtp(
                enteredMobileNumberOrEmail = enteredMobileNumberOrEmail,
                otp = otp,
                type = type,
                sessionId = sessionId,
                orgId = orgId,
                getCachedOrgSettings = this::getCachedOrgSettings
            )
        }
        // The loading state is set before the request, so the LiveData returned below already
        // holds it when the caller starts observing.
        loginState.value = Resource.loading()
        // Built at most once and only when a branch reads it, so the user and country list stored
        // into it in handleUserResponse are still there when it is published as a Registration;
        // each org flag falls back to STATUS.NO when settings or the field are null, and
        // isWhatsAppEnabled is always NO.
        val registrationData = lazy {
            RegistrationData(
                userFullPhoneNumber = enteredMobileNumberOrEmail,
                otp = otp,
                sessionId = sessionId,
                isEmailRequired = getCachedOrgSettings()?.data?.isEmailRequired
                    ?: AppConstants.STATUS.NO.value,
                isParentLoginAvailable = getCachedOrgSettings()?.data?.isParentLoginAvailable
                    ?: AppConstants.STATUS.NO.value,
                type = type,
                isRetryViaCallEnabled = getCachedOrgSettings()?.data?.isRetryViaCallEnabled
                    ?: AppConstants.STATUS.NO.value,
                isMobileVerificationRequired = getCachedOrgSettings()?.data?.isMobileVerificationRequired
                    ?: AppConstants.STATUS.NO.value,
                isWhatsAppEnabled = AppConstants.STATUS.NO.value,
                defaultCountryCode = getCachedOrgSettings()?.data?.countryCode
            )
        }
        compositeDisposable.add(
            dataManager.verifyOtpRequest(buildVerifyOtpRequest(enteredMobileNumberOrEmail, otp, type, sessionId, orgId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    handleUserResponse(otp, sessionId, registrationData, response)
                }, { throwable ->
                    handleUserRequestError(registrationData, throwable)
                })
        )
        // Returned at once in the loading state; the outcome arrives later on the ui scheduler.
        return loginState
    }

    private fun handleUserResponse(
        otp: String,
        sessionId: Long,
        registrationData: Lazy<RegistrationData>,
        response: JsonObject
    ) {
        // parseUser may give null, in which case the registration data gets no user and the outer
        // else reports a Registration.
        val user = UserLoginDetails.parseUser(response)
        user?.let { registrationData.value.user = it }
        val countryResponses = UserLoginDetails.parseCountryList(response)
        countryResponses?.let { registrationData.value.countryResponse = it }
        // Only a user whose exists flag equals STATUS.YES can log in here; any other value, or no
        // user, means registration.
        if (user != null && user.exists == AppConstants.STATUS.YES.value) {
            // A valid signedUp value means the account is complete, so the full details are parsed
            // and saved and a Token is published.
            if (ViewUtils.isValid(user.signedUp)) {
                val userLoginDetails = UserLoginDetails.parseUserDetailsV2(response)
                // Login details are saved before user details, then the role-specific save runs; a
                // role type other than tutor, student or parent saves only the first two.
                saveLoginDetails(userLoginDetails)
                saveUserDetails(userLoginDetails)
                when (userLoginDetails.user.type) {
                    AppConstants.ROLE_TYPE.TUTOR.value -> {
                        saveTutorDetails(userLoginDetails as TutorLoginDetails?)
                    }
                    AppConstants.ROLE_TYPE.STUDENT.value -> {
                        saveStudentDetails(userLoginDetails as StudentLoginDetails)
                    }
                    AppConstants.ROLE_TYPE.PARENT.value -> {
                        saveParentDetails(userLoginDetails as ParentLoginDetails?)
                    }
                }
                // The Token result is set only after every save has run, so an observer reacting
                // to it finds the session already stored.
                loginState.value = Resource.success(OtpResult.Token(userLoginDetails.token))
            } else {
                // When the org does not set isEmailRequired, or the user has an e-mail, the
                // account is registered directly with the data from this response. Otherwise the
                // screen must collect the missing details first.
                if (ViewUtils.isNull(
                        getCachedOrgSettings()?.data?.isEmailRequired
                    ) || !ViewUtils.isEmpty(user.email)
                ) {
                    // loginState stays loading until this registration finishes, when
                    // handleLoginResponse or handleLoginError sets the result.
                    registerUser(
                        type = user.type,
                        name = user.name,
                        countryCode = getCachedOrgSettings()?.data?.countryISO ?: "",
                        mobile = user.mobile,
                        email = user.email,
                        otp = otp,
                        sessionId = sessionId
                    )
                } else {
                    loginState.value = Resource.success(OtpResult.Registration(registrationData.value))
                }
            }
        } else {
            loginState.value = Resource.success(OtpResult.Registration(registrationData.value))
        }
    }

    private fun handleUserRequestError(
        registrationData: Lazy<RegistrationData>,
        e: Throwable
    ) {
        val error = e as? RetrofitException
        // A 404 from verification is treated as an unknown user and sends the caller to
        // registration with success, not error. Every other failure, or a non-HTTP throwable
        // (error null), is reported through handleLoginError.
        if (error?.httpCode == 404) {
            loginState.value = Resource.success(OtpResult.Registration(registrationData.value))
        } else {
            handleLoginError(e)
        }
    }

    private fun registerUser(
        type: Int,
        name: String?,
        countryCode: String?,
        mobile: String?,
        email: String?,
        otp: String?,
        sessionId: Long
    ) {
        // Success goes to handleLoginResponse and failure to handleLoginError; both end by writing
        // loginState.
        compositeDisposable.add(
            dataManager.registerUserRequest(
                buildRegisterRequest(
                    type,
                    name,
                    countryCode,
                    mobile,
                    email,
                    otp,
                    sessionId
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { responseDetails -> handleLoginResponse(responseDetails) },
                    { throwable -> handleLoginError(throwable) }
                )
        )
    }

    // type 0 verifies a mobile number, anything else an e-mail
    private fun buildVerifyOtpRequest(
        mobileOrEmail: String?,
        otp: String?,
        type: Int,
        sessionId: Long,
        orgId: Int
    ): JsonObject {
        val request = JsonObject()
        request.addProperty("otp", otp)
        request.addProperty("sessionId", sessionId)
        request.addProperty("orgId", orgId)
        // The country code comes straight from the cached org settings, empty when none are
        // cached.
        if (type == 0) {
            request.addProperty(
                "countryExt",
                dataManager.getCachedOrgSettings()?.data?.countryISO ?: ""
            )
            request.addProperty("mobile", mobileOrEmail)
        } else {
            request.addProperty("email", mobileOrEmail)
        }
        return request
    }

    private fun buildRegisterRequest(
        type: Int,
        name: String?,
        countryCode: String?,
        mobile: String?,
        email: String?,
        otp: String?,
        sessionId: Long
    ): JsonObject {
        val request = JsonObject()
        // Shape: type, name, a nested contact object with countryExt, mobile and email, then otp,
        // sessionId, orgId from base and guestToken when one is saved; null strings become JSON
        // null.
        request.addProperty("type", type)
        request.addProperty("name", name)
        val contactRequest = JsonObject()
        contactRequest.addProperty("countryExt", countryCode)
        contactRequest.addProperty("mobile", mobile)
        contactRequest.addProperty("email", email)
        request.add("contact", contactRequest)
        request.addProperty("otp", otp)
        request.addProperty("sessionId", sessionId)
        request.addProperty("orgId", base.getOrgId())
        dataManager.getGuestToken()?.let { request.addProperty("guestToken", it) }
        return request
    }

    private fun handleLoginResponse(responseDetails: JsonObject) {
        // Same save sequence and role dispatch as the signed-up branch of handleUserResponse,
        // applied to the registration response.
        val userLoginDetails = UserLoginDetails.parseUserDetailsV2(responseDetails)
        // A response that cannot be parsed shows a toast and ends loginState as an error.
        if (userLoginDetails == null) {
            this.base.showToast(MainApplication.instance.getString(R.string.error_logging_in))
            loginState.value = Resource.error(null)
            return
        } else {
            saveLoginDetails(userLoginDetails)
            saveUserDetails(userLoginDetails)
            when (userLoginDetails.user.type) {
                AppConstants.ROLE_TYPE.TUTOR.value -> {
                    saveTutorDetails(userLoginDetails as TutorLoginDetails?)
                }
                AppConstants.ROLE_TYPE.STUDENT.value -> {
                    saveStudentDetails(userLoginDetails as StudentLoginDetails)
                }
                AppConstants.ROLE_TYPE.PARENT.value -> {
                    saveParentDetails(userLoginDetails as ParentLoginDetails?)
                }
            }
            loginState.value = Resource.success(OtpResult.Token(userLoginDetails.token))
        }
    }

    /**
     * loginState is set to error before either branch runs, so the screen sees the failure even
     * when only a snackbar is shown.
     */
    fun handleLoginError(e: Throwable) {
        val error = e as? RetrofitException
        loginState.value = (Resource.error(null))
        // An HTTP 400 with isRetryable true only shows the invalid-OTP snackbar; a 400 without it,
        // another code, or a non-Retrofit throwable (passed as null) goes to handleError.
        if (error != null && error.httpCode == 400 && error.isRetryable) {
            base.showSnackbar(
                BaseViewModel.Snackbar(
                    MainApplication.instance
                        .getString(R.string.invalid_otp_try_again)
                )
            )
        } else {
            handleError(error, null, null)
        }
    }

    override fun isNetworkConnected(): Boolean = base.isNetworkConnected()
    override fun handleError(error: RetrofitException?, bundle: Bundle?, errorTag: String?) {
        base.handleError(error, bundle, errorTag)
    }

    override fun isViewAttached(): Boolean = base.isViewAttached()
    override fun showMessage(bundle: Bundle?, errorTag: String?) {
        base.showMessage(bundle, errorTag)
    }

    override fun isGuestLogin(): Boolean = base.isGuestLogin()
    override fun showErrorDialog(
        errorType: Int?,
        errorMessage: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        errorTag: String?
    ) {
        base.showErrorDialog(errorType, errorMessage, positiveButtonText, negativeButtonText, errorTag)
    }

    fun getCachedOrgSettings(): OrgSettingsResponse? = dataManager.getCachedOrgSettings()
    /**
     * orgId and orgCode defaults are read from base at each call.
     */
    fun fetchOrgSettings(
        countryCode: String,
        timeZone: String,
        orgId: Int = base.getOrgId(),
        orgCode: String = base.getOrgCode()
    ): LiveData<Resource<OrgSettingsResponse>> {
        // A new LiveData is created per call and starts in loading, so concurrent calls do not
        // share results.
        val orgSettingsLiveData = MutableLiveData<Resource<OrgSettingsResponse>>()
        orgSettingsLiveData.value = Resource.loading(null)

        val liveData = dataManager.fetchOrgSettingsLiveData(countryCode, timeZone, orgId, orgCode)

        // observeForever needs no lifecycle owner; because the observer removes itself on the
        // first value, only that first emission is turned into a result.
        liveData.observeForever(object : Observer<ApiResponse<OrgSettingsResponse>> {
            override fun onChanged(apiResponse: ApiResponse<OrgSettingsResponse>?) {
                liveData.removeObserver(this) // Remove observer to prevent multiple triggers
                // On success dateTimeStamp and timeFormat are stored, each only when present,
                // before success is published; a null response or a non-success one becomes a
                // failure carrying its error, or null when there is no response.
                if (apiResponse != null && ApiResponseUtils.isSuccess(apiResponse)) {
                    apiResponse.data.data?.dateTimeStamp?.let {
                        dataManager.setDateTimeStamp(it)
                    }
                    apiResponse.data.data?.timeFormat?.let { dataManager.setTimeFormat(it) }
                    orgSettingsLiveData.value = Resource.success(apiResponse.data)
                } else {
                    orgSettingsLiveData.value = Resource.failure(apiResponse?.error)
                }
            }
        })
        return orgSettingsLiveData
    }

    /**
     * Reached from this file's login paths and from base through the listener registered in init.
     */
    override fun saveUserDetails(userDetails: UserLoginDetails?) {
        base.saveUser(userDetails)
    }

    override fun saveLoginDetails(userDetails: UserLoginDetails?) {
        base.saveLogin(userDetails)
    }

    override fun saveTutorDetails(details: TutorLoginDetails?) {
        base.saveTutor(details)
    }

    override fun saveParentDetails(details: ParentLoginDetails?) {
        base.saveParent(details)
    }

    override fun saveStudentDetails(details: StudentLoginDetails?) {
        base.saveStudent(details)
    }
}
