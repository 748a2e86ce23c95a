/*
 * Every load asks DataManager for an Observable, passing the stored token, and hands it to the
 * private load helper. That helper subscribes on the io scheduler, delivers on the ui scheduler
 * and adds the subscription to the shared CompositeDisposable. A result or error is dropped when
 * no view is attached. Otherwise refreshing stops first, and then the result goes to its callback,
 * or the error goes to handleApiError (as null when it is not a RetrofitException).
 */
package app.ui.student.performance

import app.data.DataManager
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.ui.common.bottomSheet.MyBottomSheetDTO
import app.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads a student's test performance (the sub-tab's default list, or the list under filters) and
 * the batches and courses the filter sheet offers.
 */
class PerformancePresenterImpl<V : PerformanceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PerformancePresenter<V> {

    /**
     * Assigned only by loadDefaultPerformance, so isSelfProfile compares against null until that
     * runs, and loadPerformance never changes it.
     */
    private var profileUserId: Int? = null

    override fun loadDefaultPerformance(userId: Int?, tabCategory: Int?, subTabId: Int?) {
        profileUserId = userId
        getView().showRefreshing()
        // All three arguments must be non-null: each !! throws NullPointerException, and then no
        // request is made.
        load(getDataManager().getUserPerformance(getDataManager().getToken(), userId!!, tabCategory!!, subTabId!!)) {
            getView().showPerformance(it)
        }
    }

    override fun loadPerformance(
        userId: Int, tabCategory: Int, subTabId: Int, batchIds: HashSet<Int>, courseIds: HashSet<Int>,
        startDate: String?, endDate: String?, testTypes: HashSet<Int>,
    ) {
        getView().showRefreshing()
        // Empty batch or course sets are sent as null. Null dates become empty strings, and an
        // empty testTypes set becomes an empty string. For example, batchIds {3, 7} is sent as
        // "3,7".
        load(getDataManager().getPerformanceDetails(
            getDataManager().getToken(), userId, tabCategory, subTabId,
            batchIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            courseIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            startDate.orEmpty(), endDate.orEmpty(), testTypes.joinToString(",")
        )) { getView().showPerformance(it) }
    }

    override fun loadBatchProgress(userId: Int, tabCategory: Int) {
        load(getDataManager().getBatchProgressTab(getDataManager().getToken(), userId, tabCategory)) {
            // Missing data or a missing list yields an empty ArrayList rather than null.
            getView().showBatches(ArrayList(it.data?.list.orEmpty()))
        }
    }

    override fun loadCourseProgress(userId: Int, tabCategory: Int) {
        load(getDataManager().getUserCoursesTab(getDataManager().getToken(), userId, tabCategory)) {
            getView().showCourses(ArrayList(it.data?.list.orEmpty()))
        }
    }

    override fun showBatchProgress(batchList: ArrayList<BatchProgressModel>) {
        getView().showBatchFilterItems(batchList.map { MyBottomSheetDTO(it.name, null, it.batchId) })
    }

    override fun isSelfProfile() = getDataManager().getCurrentUserId() == profileUserId

    /**
     * -1 is read as no parent; any other id makes this a ward profile.
     */
    override fun isWardProfile() = getDataManager().getParentId() != -1

    private fun <T> load(call: Observable<T>, onLoaded: (T) -> Unit) {
        getCompositeDisposable().add(
            call.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (!isViewAttached()) return@subscribe
                    getView().stopRefreshing()
                    onLoaded(response)
                }, { error ->
                    if (!isViewAttached()) return@subscribe
                    getView().stopRefreshing()
                    handleApiError(error as? RetrofitException, null, null)
                })
        )
    }
}
