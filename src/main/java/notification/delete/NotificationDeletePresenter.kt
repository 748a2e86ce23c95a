/*
 * Deletes a feed notification for the current user and tells the view how it went.
 * deleteNotification shows loading, runs the delete on the io scheduler, and delivers the result
 * on the ui scheduler; both callbacks stop early once the view has detached. A 406 error shows the
 * delete-limit message. Any other error goes to handleError with a bundle holding the id under
 * API_DELETE_NOTIFICATION. onRetry reads that same key back under the same tag and repeats the
 * call, so both constants must stay in step across the two paths.
 */
package notification.delete

import android.os.Bundle
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationDeletePresenter<V : NotificationDeleteView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    NotificationDeleteContract<V> {

    companion object {
        private const val API_DELETE_NOTIFICATION = "API_DELETE_NOTIFICATION"
        private const val PARAM_NOTIFICATION_ID = "PARAM_NOTIFICATION_ID"
    }

    override fun onRetry(bundle: Bundle?, tag: String?) {
        when (tag) {
            // bundle!! throws if the bundle arrives null, so a retry here depends on getting back
            // the bundle built in the error branch.
            API_DELETE_NOTIFICATION ->
                deleteNotification(bundle!!.getInt(PARAM_NOTIFICATION_ID))
        }
    }

    override fun deleteNotification(notificationId: Int) {
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.deleteNotificationFromFeed(dataManager.currentUserId, notificationId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ baseData ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    mvpView.onNotificationDeleted()
                }, { throwable ->
                    if (!isViewAttached()) return@subscribe
                    mvpView.hideLoading()
                    // Any error that is not a RetrofitException becomes null, fails the 406 check
                    // and reaches handleError with a null exception.
                    val retrofitException = if (throwable is RetrofitException) throwable else null
                    if (retrofitException?.code == 406) {
                        mvpView.showDeleteLimitReached()
                    } else {
                        val bundle = Bundle().apply {
                            putInt(PARAM_NOTIFICATION_ID, notificationId)
                        }
                        handleError(retrofitException, bundle, API_DELETE_NOTIFICATION)
                    }
                })
        )
    }
}
