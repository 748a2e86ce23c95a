/*
 * Fetches assignment lists through the data manager and passes them to the view. Every request
 * goes through load, which runs the call on the io scheduler and delivers on the ui scheduler. It
 * hides the refresh indicator and skips all view calls once no view is attached. show then picks
 * the empty, filtered or plain display. fetchPending and fetchSubmitted keep their last results in
 * fields, and each one redraws the combined list with pending first.
 */
package student.assignment.ui

import app.data.DataManager
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.TabListResponseDataModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads a student's assignments: the tab (with the batches and courses its filters offer), the
 * pending and the submitted ones (shown together, pending first), or the tab under filters.
 */
class AssignmentPresenterImpl<V : AssignmentView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AssignmentPresenter<V> {

    /**
     * Stays -1 until refreshTab runs, so before that isStudentView is true only if the current
     * user id is also -1.
     */
    private var profileUserId = -1
    private var pending = ArrayList<AssignmentModel>()
    private var submitted = ArrayList<AssignmentModel>()

    override fun refreshTab(userId: Int, tabCategory: Int) {
        profileUserId = userId
        getView().showRefreshing()
        load(getDataManager().getAssignmentTabSimple(getDataManager().getToken(), userId, tabCategory)) { data ->
            data?.batches?.takeIf { it.isNotEmpty() }?.let { getView().showBatches(it) }
            data?.courses?.takeIf { it.isNotEmpty() }?.let { getView().showCourses(it) }
            show(data?.list.orEmpty(), false)
        }
    }

    override fun isStudentView() = getDataManager().getCurrentUserId() == profileUserId

    override fun isParentView() = getDataManager().getParentId() != -1

    override fun fetchFilteredAssignments(
        userId: Int, tabCategory: Int, batchIds: HashSet<Int>, courseIds: HashSet<Int>,
        startDate: String?, endDate: String?, testTypes: HashSet<Int>,
    ) {
        getView().showRefreshing()
        load(getDataManager().getAssignmentTab(
            getDataManager().getToken(), userId, tabCategory,
            batchIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            courseIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            startDate.orEmpty(), endDate.orEmpty(), testTypes.joinToString(",")
        )) { show(it?.list.orEmpty(), true) }
    }

    override fun fetchPending(userId: Int, status: Int) {
        load(getDataManager().getAssignmentTabSimple(getDataManager().getToken(), userId, status)) {
            pending = ArrayList(it?.list.orEmpty())
            // The first of the two calls to return shows its own list plus whatever the other
            // field still holds. The second to return shows both fresh lists.
            show(pending + submitted, false)
        }
    }

    override fun fetchSubmitted(userId: Int, status: Int) {
        load(getDataManager().getAssignmentTabSimple(getDataManager().getToken(), userId, status)) {
            submitted = ArrayList(it?.list.orEmpty())
            show(pending + submitted, false)
        }
    }

    /**
     * An empty list always goes to onAssignmentsEmpty, filtered or not. Otherwise the view gets a
     * new ArrayList, not the pending or submitted field itself.
     */
    private fun show(list: List<AssignmentModel>, filtered: Boolean) {
        when {
            list.isEmpty() -> getView().onAssignmentsEmpty()
            filtered -> getView().showFilteredAssignments(ArrayList(list))
            else -> getView().showAssignments(ArrayList(list))
        }
    }

    private fun load(
        call: Observable<TabListResponseDataModel<AssignmentModel>>,
        onLoaded: (TabListResponseDataModel.Data<AssignmentModel>?) -> Unit
    ) {
        getCompositeDisposable().add(
            call.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideRefreshing()
                    onLoaded(response.data)
                }, { error ->
                    if (!isViewAttached()) return@subscribe
                    getView().hideRefreshing()
                    // Errors that are not a RetrofitException are passed on as null.
                    handleApiError(error as? RetrofitException, null, null)
                })
        )
    }
}
