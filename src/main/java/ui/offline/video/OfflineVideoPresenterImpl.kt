/*
 * Loads downloaded content on the io scheduler and delivers it to the attached view on the ui
 * scheduler, with loading shown and hidden around the call. Subscriptions go into the shared
 * CompositeDisposable, and both callbacks return early if the view has detached. Deleting calls
 * the data manager and then reloads the list. Marking an item records feedback for its id with the
 * current UTC timestamp and the NO status value.
 */
package ui.offline.video

import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants
import app.data.DataManager
import app.data.download.DownloadItem
import app.utils.TimeUtils
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OfflineVideoPresenterImpl<V : OfflineVideoView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    OfflineVideoPresenter<V> {
    override fun loadVideos() {
        // Loading is shown without checking that a view is attached, unlike the callbacks below.
        mvpView.showLoading()
        compositeDisposable.add(
            dataManager.getAllDownloadedContents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ resList ->
                    if (!isViewAttached) return@subscribe
                    mvpView.hideLoading()
                    mvpView.showOfflineVideos(resList as ArrayList<DownloadItem>)
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    // Errors hide loading and tell the view; only RetrofitException is logged.
                    mvpView.hideLoading()
                    // The as? cast passes null for any throwable that is not a RetrofitException.
                    handleApiError(throwable as? RetrofitException, null, null)
                })

        )
    }

    override fun deleteVideo(id: String) {
        dataManager.deleteDownloadedContent(id)
        // Reloading re-queries every item so the view reflects the list after the delete call.
        loadVideos()
    }

    override fun markVideoUpdated(content: DownloadItem) {
        dataManager.updateUserContentFeedback(content.id
            ,  TimeUtils.getCurrentTimeInUtc(TimeUtils.FORMAT_FULL_TIMESTAMP_WITH_TIMEZONE),AppConstants.STATUS.NO.value)
    }
}
