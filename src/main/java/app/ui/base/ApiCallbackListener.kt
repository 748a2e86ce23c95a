package app.ui.base

import android.os.Bundle
import app.data.model.base.UserBaseModel
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.network.retrofit.RetrofitException
import rebus.permissionutils.PermissionEnum

/** A view model that hears how its API calls ended. */
interface ApiCallbackListener {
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
    fun isNetworkConnected(): Boolean = false
    fun isUserLoggedIn(): Boolean = false
    fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> = emptyArray()
}
