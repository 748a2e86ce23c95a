package app.ui.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.MainApplication
import app.data.network.retrofit.RetrofitException
import co.bran.gcce.R
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

/**
 * The UI state that a view model shares with its screen (progress, loading messages, errors) and
 * its API plumbing. Setters run on the main thread.
 */
class BaseViewModel(private val application: Application) {
    sealed class UiEvent {
        sealed class Loading : UiEvent() {
            data class ProgressMessage(val message: String) : Loading()
        }

        data class Error(val message: String) : UiEvent()
    }

    private val disposable = CompositeDisposable()
    private val progressVisible = MutableLiveData(false)
    private val uiEvent = MutableLiveData<UiEvent>()
    private var callbackListener: ApiCallbackListener? = null
    private var userLoggedIn = false
    private var guestLogin = false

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
        addProperty("userId", userId)
        addProperty("deviceId", MainApplication.getDeviceId())
        addProperty("allDevices", allDevices)
    }

    fun handleError(t: RetrofitException, instance: Bundle?, requestCode: String?) {
        t.logError()
        showError(t.errorMessage ?: application.getString(R.string.something_went_wrong))
    }

    fun handleResult(model: Bundle?, requestCode: String?) {
        setProgressVisible(false)
    }

    private var failedArgs: Bundle? = null
    private var failedTag: String? = null

    /** Shows the error and keeps what the failed call needs, for retry(). */
    fun onRequestError(e: RetrofitException?, bundle: Bundle?, apiTag: String?) {
        failedArgs = bundle
        failedTag = apiTag
        showError(e?.errorMessage ?: application.getString(R.string.something_went_wrong))
    }

    /** Hands the last failed call back to the listener, which reruns it. */
    fun retry() {
        callbackListener?.onArgsReceived(failedArgs, failedTag)
    }
}
