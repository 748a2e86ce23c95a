/*
 * Holds a screen's shared LiveData (progress flag, UI events, snackbars and toast text) and the
 * error-and-retry bookkeeping for its API calls. It also has helpers that read and write the
 * session in preferences. An error from handleError, onRequestError or handleApiError stores the
 * call's arguments and tag and posts an Error event. retry later hands those values back to the
 * ApiCallbackListener registered with setCallbackListener. Preference reads go partly through the
 * constructor's PreferenceHelper and partly through the one on the application component.
 */
package app.ui.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.MainApplication
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.model.base.UserBaseModel
import app.utils.AppConstants
import rebus.permissionutils.PermissionEnum
import app.data.network.retrofit.RetrofitException
import app.network.config.ServerUrls
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.prefs.PreferenceHelper
import co.bran.gcce.R
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

/**
 * The UI state that a view model shares with its screen (progress, loading messages, errors) and
 * its API plumbing. Setters run on the main thread.
 */
class BaseViewModel(private val application: Application, private val preferenceHelper: PreferenceHelper) {
    /**
     * The screen observes these events through getUiEvent. A new event replaces the previous one,
     * since LiveData keeps only the latest value.
     */
    sealed class UiEvent {
        sealed class Loading : UiEvent() {
            data class ProgressMessage(val message: String) : Loading()
        }

        data class Error(val message: String) : UiEvent()
    }

    /** A short message at the foot of the screen. */
    data class Snackbar(val message: String)

    private val disposable = CompositeDisposable()
    /**
     * Starts at false, so a new observer sees no spinner until a call turns it on.
     */
    private val progressVisible = MutableLiveData(false)
    private val uiEvent = MutableLiveData<UiEvent>()
    private val snackbar = MutableLiveData<Snackbar>()
    /**
     * Stays null until a listener is set, and while it is null retry does nothing.
     */
    private var callbackListener: ApiCallbackListener? = null
    private var userLoggedIn = false
    /**
     * isGuestLogin returns this flag, and setState is the only thing that writes it.
     */
    private var guestLogin = false
    /**
     * Kept from the last failed call until the next failure overwrites them; retry does not clear
     * them, so a second retry hands the same values over again.
     */
    private var failedArgs: Bundle? = null
    private var failedTag: String? = null

    fun setCallbackListener(listener: ApiCallbackListener) {
        callbackListener = listener
    }

    fun getDisposable(): CompositeDisposable = disposable

    fun isProgressVisible(): LiveData<Boolean> = progressVisible

    fun getUiEvent(): LiveData<UiEvent> = uiEvent

    fun setProgressVisible(visible: Boolean) {
        progressVisible.value = visible
    }

    fun showLoading(loading: UiEvent.Loading) {
        uiEvent.value = loading
    }

    fun showError(message: String) {
        uiEvent.value = UiEvent.Error(message)
    }

    fun setState(userLoggedIn: Boolean, guestLogin: Boolean) {
        this.userLoggedIn = userLoggedIn
        this.guestLogin = guestLogin
    }

    /** The body that names this device's registration of a user; all of the user's devices when allDevices. */
    fun buildRequest(userId: Int, allDevices: Boolean) = JsonObject().apply {
        // For user 12 with allDevices false, this gives userId 12, the value of
        // MainApplication.getDeviceId() as deviceId, and allDevices false.
        addProperty("userId", userId)
        addProperty("deviceId", MainApplication.getDeviceId())
        addProperty("allDevices", allDevices)
    }

    /**
     * Unlike onRequestError, this also logs the exception. Without an exception, or without a
     * message, the generic error string is shown.
     */
    fun handleError(t: RetrofitException?, instance: Bundle?, requestCode: String?) {
        failedArgs = instance
        failedTag = requestCode
        t?.logError()
        showError(t?.errorMessage ?: application.getString(R.string.something_went_wrong))
    }

    /**
     * Only hides progress; model and requestCode are not read.
     */
    fun handleResult(model: Bundle?, requestCode: String?) {
        setProgressVisible(false)
    }

    /** Shows the error and keeps what the failed call needs, for retry(). */
    fun onRequestError(e: RetrofitException?, bundle: Bundle?, apiTag: String?) {
        failedArgs = bundle
        failedTag = apiTag
        showError(e?.errorMessage ?: application.getString(R.string.something_went_wrong))
    }

    /** Hands the last failed call back to the listener, which reruns it (under the name it implements). */
    fun retry() {
        // Both names get the same values. The listener's default retryFailedRequest forwards to
        // onArgsReceived, and onRetry does nothing unless overridden, so whichever one the
        // listener implements reruns the call.
        callbackListener?.retryFailedRequest(failedArgs, failedTag)
        callbackListener?.onRetry(failedArgs, failedTag)
    }

    private val toastMessage = MutableLiveData<String>()

    /** The text of the last toast, for the screen to show as well. */
    fun getToastMessage(): LiveData<String> = toastMessage

    fun showToast(messageResId: Int) = toast(application.getString(messageResId))

    fun showToastWithCount(count: String, messageResId: Int) = toast(application.getString(messageResId, count))

    /**
     * Shows a system toast and also records the text, so an observer can display it too.
     */
    private fun toast(message: String) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
        toastMessage.value = message
    }

    fun handleApiError(retrofitException: RetrofitException?, bundle: Bundle?, tag: String?) =
        onRequestError(retrofitException, bundle, tag)



    fun setApiCallbackListener(listener: ApiCallbackListener) = setCallbackListener(listener)

    /**
     * Resolved through the application component on every access, separately from the
     * constructor's preferenceHelper. hasPermission and isUserLoggedIn read through this one.
     */
    private val prefs get() = (application as MainApplication).getComponent().preferenceHelper

    /** Whether the logged-in user holds this app permission (as the server granted it). */
    fun hasPermission(permission: String?): Boolean = prefs.getAppPermissionsStatus()?.get(permission) == true

    fun getOrgDetails(): OrganizationDetails? = getOrganizationDetails()

    /**
     * Missing settings give a null name and international flag, and 0 for the resources feature.
     * The org code always comes from ServerUrls.
     */
    fun getOrganizationDetails(): OrganizationDetails = preferenceHelper.getOrgSettings()?.data.let {
        OrganizationDetails(ServerUrls.orgCode, it?.orgName, it?.isInternational, it?.isResourcesFeature ?: 0)
    }

    fun getLoggedInUser(): UserBaseModel? = (application as MainApplication).getComponent().dataManager.getCurrentUser()

    /**
     * Returns false when there is no active network.
     */
    fun isNetworkConnected(): Boolean =
        (application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    fun isUserLoggedIn(): Boolean = prefs.getLoggedInMode() == AppConstants.LoggedInMode.MODE_LOGGED_IN.type

    /**
     * Entries that fromManifestPermission maps to null are dropped, so the array can be shorter
     * than the input.
     */
    fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> =
        permissions.mapNotNull { PermissionEnum.fromManifestPermission(it) }.toTypedArray()
    /** Whether a screen is observing this view model's events. */
    fun isViewAttached(): Boolean = uiEvent.hasObservers()

    /**
     * Reads the text under KEY_MESSAGE. With no bundle or no such key, nothing is shown.
     */
    fun showMessage(bundle: Bundle?, errorTag: String?) {
        bundle?.getString(KEY_MESSAGE)?.let { showSnackbar(Snackbar(it)) }
    }

    fun isGuestLogin(): Boolean = guestLogin

    /**
     * Only the message is used; the type, button texts and tag are not read, and the dialog
     * becomes an Error event.
     */
    fun showErrorDialog(errorType: Int?, errorMessage: String?, positiveButtonText: String?, negativeButtonText: String?, errorTag: String?) {
        showError(errorMessage ?: application.getString(R.string.something_went_wrong))
    }

    fun showToast(message: String) = toast(message)

    fun showSnackbar(snackbar: Snackbar) {
        this.snackbar.value = snackbar
    }

    fun getSnackbar(): LiveData<Snackbar> = snackbar

    /**
     * toInt throws NumberFormatException if the resource is not a plain integer.
     */
    fun getOrgId(): Int = application.getString(R.string.org_id).toInt()

    fun getOrgCode(): String = application.getString(R.string.org_code)

    /** The session: the access token, and the logged-in mode that the launcher reads. */
    fun saveLogin(details: UserLoginDetails?) {
        // The mode is set to logged in even when the details or their token are null.
        preferenceHelper.setAccessToken(details?.token)
        preferenceHelper.setLoggedInMode(AppConstants.LoggedInMode.MODE_LOGGED_IN)
    }

    fun saveUser(details: UserLoginDetails?) {
        // Nothing is saved when the details carry no user.
        val user = details?.user ?: return
        preferenceHelper.setUserId(user.id)
        preferenceHelper.setUserType(user.type)
        preferenceHelper.setUserName(user.name)
        preferenceHelper.setUserEmail(user.email)
        preferenceHelper.setUserMobile(user.mobile)
        preferenceHelper.setUserImgUrl(user.imageUrl)
    }

    /**
     * The tutor, student and parent ids are each saved only when their details are present.
     */
    fun saveTutor(details: TutorLoginDetails?) {
        details?.let { preferenceHelper.setTutorId(it.tutorId) }
    }

    fun saveStudent(details: StudentLoginDetails?) {
        details?.let { preferenceHelper.setStudentId(it.studentId) }
    }

    fun saveParent(details: ParentLoginDetails?) {
        details?.let { preferenceHelper.setParentId(it.parentId) }
    }

    companion object {
        const val KEY_MESSAGE = "message"
    }
}
