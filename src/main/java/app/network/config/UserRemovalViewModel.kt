/*
 * Removes the signed-in user's device registration and then tells the UI to restart the app.
 * removeUser calls deleteDevices when a user id exists and restarts only if that call succeeds;
 * with no user id, it restarts at once. restartApplication clears user data through the app
 * component and publishes a RestartState through getRestartResult for an observer to act on. API
 * callbacks that arrive through BaseViewModel are passed straight back to it.
 */
package app.network.config

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.ApiCallbackListener
import app.ui.base.BaseViewModel
import app.utils.rx.SchedulerProvider
import co.bran.gcce.R
import app.MainApplication
import app.data.network.retrofit.RetrofitException
import timber.log.Timber
import javax.inject.Inject

class UserRemovalViewModel @Inject constructor(
    private val baseView: BaseViewModel,
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider,
    private val application: Application
) : ViewModel(), ApiCallbackListener {

    private val restartResult = MutableLiveData<RestartState>()

    /**
     * This registers the view model as the listener, so BaseViewModel's API callbacks reach
     * handleError and handleResult, which pass them straight back to baseView.
     */
    init {
        baseView.setCallbackListener(this)
    }

    fun getBaseView(): BaseViewModel = baseView

    fun getRestartResult(): LiveData<RestartState> = restartResult

    fun removeUser(purpose: String) {
        baseView.setProgressVisible(true)
        val userId = dataManager.getCurrentUserId()
        if (userId == null) {
            restartApplication(purpose)
        } else {
            baseView.getDisposable().add(
                dataManager.deleteDevices(dataManager.getToken(), baseView.buildRequest(userId, false))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        baseView.setProgressVisible(false)
                        restartApplication(purpose)
                    }, {
                        Timber.e(it)
                        baseView.setProgressVisible(false)
                        baseView.showError(MainApplication.getAppContext().getString(R.string.failed_to_remove_user))
                    })
            )
        }
    }

    /**
     * application must be a MainApplication, or the cast throws. restartResult.value uses
     * LiveData.setValue, which must be called on the main thread.
     */
    fun restartApplication(purpose: String) {
        (application as MainApplication).getComponent().clearUserData()
        baseView.showLoading(BaseViewModel.UiEvent.Loading.ProgressMessage(MainApplication.getAppContext().getString(R.string.restarting_application)))
        baseView.setState(false, false)
        restartResult.value = RestartState(true, purpose)
    }

    override fun handleError(t: RetrofitException?, instance: Bundle?, requestCode: String?) {
        baseView.handleError(t, instance, requestCode)
    }

    override fun handleResult(model: Bundle?, requestCode: String?) {
        baseView.handleResult(model, requestCode)
    }
}
