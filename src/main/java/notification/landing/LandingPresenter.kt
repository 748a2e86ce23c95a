/*
 * Fetches the landing screen for the current user and hands its data to the view. The request runs
 * on Schedulers.io() and delivers on the Android main thread, taken directly instead of from the
 * injected SchedulerProvider. Both callbacks return early if the view has detached. Errors other
 * than 406 go to handleError under a fixed tag.
 */
package notification.landing

import android.os.Bundle
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LandingPresenter<V : LandingView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    LandingContract<V> {

    override fun loadLandingScreen() {
        // Loading is shown only when a view is attached, but the request starts either way.
        if (isViewAttached()) mvpView.showLoading()
        compositeDisposable.add(
            dataManager.getGrowLandingScreen(dataManager.currentUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!isViewAttached()) return@subscribe
                    // A response with null data shows nothing, but still hides the loading
                    // indicator.
                    response.data?.run {
                        mvpView.showLandingScreen(this)
                    }
                    mvpView.hideLoading()
                }, { throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // A non-Retrofit error becomes null, so null?.code is not 406 and the error
                    // still reaches handleError.
                    val retrofitException = if (throwable is RetrofitException) throwable else null

                    // A 406 response is not reported
                    if (retrofitException?.code != 406) {
                        // The bundle carries no request values, and this presenter does not
                        // override onRetry.
                        val bundle = Bundle()
                        handleError(
                            retrofitException,
                            bundle,
                            "API_GET_NOTIFICATION_DATA"
                        )
                    }
                })
        )
    }

}
