package app.ui.base

import android.os.Bundle
import app.data.model.base.UserBaseModel
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.network.retrofit.RetrofitException
import rebus.permissionutils.PermissionEnum

/** A view model that hears how its API calls ended, and the screen state and saves that its calls need. */
interface ApiCallbackListener {
    /**
     * Every member has a default, so a view model overrides only what it uses.
     */
    fun handleError(t: RetrofitException?, instance: Bundle?, requestCode: String?) {}
    fun handleResult(model: Bundle?, requestCode: String?) {}

    /** Reruns the failed call that the tag names, from the values its error handler saved. */
    fun onArgsReceived(args: Bundle?, tagName: String?) {}
    fun onRequestError(e: RetrofitException?, bundle: Bundle?, apiTag: String?) {}

    /** The same rerun, as the contacts view model names it. */
    fun retryFailedRequest(bundle: Bundle?, tag: String?) = onArgsReceived(bundle, tag)
    fun handleApiError(retrofitException: RetrofitException?, bundle: Bundle?, tag: String?) {}

    /** The same rerun, as the batch view model names it. */
    fun onRetry(bundle: Bundle?, apiTag: String?) {}
    fun getOrgDetails(): OrganizationDetails? = null
    fun getLoggedInUser(): UserBaseModel? = null
    fun getOrganizationDetails(): OrganizationDetails? = null
    /**
     * Defaults: not connected, not logged in, not a guest, and the view counted as attached.
     */
    fun isNetworkConnected(): Boolean = false
    fun isUserLoggedIn(): Boolean = false
    fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> = emptyArray()
    fun isViewAttached(): Boolean = true
    fun showMessage(bundle: Bundle?, errorTag: String?) {}
    fun isGuestLogin(): Boolean = false
    fun showErrorDialog(errorType: Int?, errorMessage: String?, positiveButtonText: String?, negativeButtonText: String?, errorTag: String?) {}
    fun saveUserDetails(userDetails: UserLoginDetails?) {}
    fun saveLoginDetails(userDetails: UserLoginDetails?) {}
    fun saveTutorDetails(details: TutorLoginDetails?) {}
    fun saveParentDetails(details: ParentLoginDetails?) {}
    fun saveStudentDetails(details: StudentLoginDetails?) {}
}
