package app.ui.base

import android.os.Bundle
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.network.retrofit.RetrofitException

/** A view model that hears how its API calls ended, and the screen state and saves that its calls need. */
interface ApiCallbackListener {
    fun handleError(t: RetrofitException?, instance: Bundle?, requestCode: String?)
    fun handleResult(model: Bundle?, requestCode: String?) {}
    fun isNetworkConnected(): Boolean = true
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
