/*
 * Loads a batch's class timings for one day and deletes classes, reporting to a BatchTimingView
 * through its loading and progress calls. Results arrive on the ui scheduler and are dropped when
 * no view is attached. Failures go to handleError with a tag and a Bundle of arguments, which
 * onRetry reads back to repeat the same call.
 */
package app.batch.timing

import android.os.Bundle
import app.data.model.base.BaseResponseModel
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.overview.Timing
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants
import app.data.DataManager
import app.utils.ViewUtils
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchTimingPresenterImpl<V: BatchTimingView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),BatchTimingPresenter<V> {
    /**
     * Only a non-empty fetch result replaces the list; a null or empty result leaves the previous
     * list in place.
     */
    override var timings: ArrayList<Timing> = ArrayList()
        private set

    companion object {
        /**
         * The tags identify the failing call for handleError and onRetry; the PARAM keys hold its
         * arguments in the retry Bundle.
         */
        const val FETCH_CLASS_TIMING = "FETCH_CLASS_TIMING"
        const val DELETE_CLASS_API = "DELETE_CLASS_API"

        const val PARAM_CLASS_ID = "PARAM_CLASS_ID"

        const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        const val PARAM_DAY = "PARAM_DAY"
    }

    override fun fetchTimings(day: Int, batchId: Int) {
        // When ViewUtils.isInvalid rejects the day or the batch id, nothing is requested and no
        // loading is shown.
        if (ViewUtils.isInvalid(day) || ViewUtils.isInvalid(batchId)) return
        view.showLoading()
        compositeDisposable.add(dataManager.getBatchTimings(dataManager.getAccessToken(), batchId, day)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onTimingsLoaded(it)
            }) {
                onTimingsError(day, batchId, it)
            })
    }

    private fun onTimingsError(day: Int, batchId: Int, it: Throwable) {
        if (!isViewAttached()) return
        // On failure the empty state is shown before the error is handled, and loading is hidden
        // last.
        view.showEmptyTimings()
        val bundle = Bundle().apply {
            putInt(PARAM_DAY, day)
            putInt(PARAM_BATCH_ID, batchId)
        }
        handleError(it as? RetrofitException, bundle, FETCH_CLASS_TIMING)
        view.hideLoading()
    }

    private fun onTimingsLoaded(it: BatchTimingModel?) {
        if (!isViewAttached()) return
        it?.data?.timings?.let { it ->
            if (it.isNotEmpty()) {
                timings = it
                view.showTimings()
            } else {
                view.showEmptyTimings()
            }
        } ?: run {
            view.showEmptyTimings()
        }
        // Loading is hidden and onApiSuccess is reported for empty results too, since the request
        // itself succeeded.
        view.hideLoading()
        view.onApiSuccess()
    }

    override fun isCurrentUser(contactId: Int): Boolean {
        return contactId == dataManager.getUserId()
    }

    override fun onRetry(bundle: Bundle?, apiTag: String?) {
        when (apiTag) {
            FETCH_CLASS_TIMING -> {
                // A missing Bundle or key falls back to AppConstants.STATUS.INVALID.value, and
                // that value is passed on to fetchTimings or deleteClass.
                val day = bundle?.getInt(PARAM_DAY, AppConstants.STATUS.INVALID.value) ?: AppConstants.STATUS.INVALID.value
                val batchId = bundle?.getInt(PARAM_BATCH_ID, AppConstants.STATUS.INVALID.value) ?: AppConstants.STATUS.INVALID.value
                fetchTimings(day, batchId)
            }
            DELETE_CLASS_API -> {
                val classId = bundle?.getInt(PARAM_CLASS_ID, AppConstants.STATUS.INVALID.value) ?: AppConstants.STATUS.INVALID.value
                deleteClass(classId)
            }
        }
    }

    override fun deleteClass(id: Int) {
        // Deletion uses showDeleteProgress and hideProgress rather than the loading pair, and the
        // id is sent as given.
        view.showDeleteProgress()
        compositeDisposable.add(dataManager.deleteClass(dataManager.getAccessToken(), id)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onDeleteClassSuccess(it)
            }) {
                onDeleteClassError(id, it)
            })
    }

    private fun onDeleteClassError(id: Int, it: Throwable) {
        if (!isViewAttached()) return
        val bundle = Bundle().apply {
            putInt(PARAM_CLASS_ID, id)
        }
        handleError(it as? RetrofitException, bundle, DELETE_CLASS_API)
        view.hideProgress()
    }

    private fun onDeleteClassSuccess(it: BaseResponseModel?) {
        if (!isViewAttached()) return
        view.hideProgress()
        // The response body is not read, so any success reply counts as a deletion.
        view.onClassDeleted()
        view.onApiSuccess()
    }

}
