package app.profile.info

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.base.BaseResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class InfoPresenterImpl<V : InfoView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InfoPresenter<V> {

    companion object {
        private const val KEY_PARENT_ID = "PARAM_PARENT_ID"
        private const val KEY_STUDENT_ID = "PARAM_STUDENT_ID"
        private const val KEY_TAB_ID = "Param_Tab_ID"
        private const val KEY_USER_ID = "PARAM_USER_ID"
        private const val API_DELETE_PARENT = "Delete_Parent_API"
        private const val API_FETCH_TABS = "Fetch_Tabs_API"
    }

    /**
     * Deletes a parent from a student.
     *
     * @param studentId The ID of the student.
     * @param parentId The ID of the parent to delete.
     */
    override fun deleteParent(studentId: Int, parentId: Int) {
        getView().showLoading()
        // The delete runs on the io scheduler and results arrive on the UI scheduler. Both
        // handlers check that the view is still attached.
        getCompositeDisposable().add(
            getDataManager().deleteParent(
                getDataManager().getAccessToken(),
                studentId,
                parentId
            ).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                { baseResponse -> onDeleteParentSuccess(baseResponse) },
                { throwable -> onDeleteParentError(studentId, parentId, throwable) })
        )
    }

    /**
     * Handles a successful response from the API call to delete a parent.
     *
     * @param baseResponse The response from the API call.
     */
    private fun onDeleteParentSuccess(baseResponse: BaseResponseModel?) {
        if (!isViewAttached()) {
            return
        }
        getView().hideLoading()
        getView().showMessage(baseResponse?.message)
        getView().onActionSuccess()
        getView().refreshSections()
    }

    /**
     * Handles an error from the API call to delete a parent.
     *
     * @param studentId The ID of the student.
     * @param parentId The ID of the parent to delete.
     * @param throwable The error.
     */
    private fun onDeleteParentError(studentId: Int, parentId: Int, throwable: Throwable?) {
        if (!isViewAttached()) {
            return
        }
        getView().hideLoading()
        // The ids are kept so that a retry under API_DELETE_PARENT repeats the same delete.
        val data = Bundle().apply {
            putInt(KEY_STUDENT_ID, studentId)
            putInt(KEY_PARENT_ID, parentId)
        }

        handleApiError(throwable as? RetrofitException, data, API_DELETE_PARENT)
    }

    /**
     * Updates the bio.
     *
     * @param bio The new bio.
     */
    override fun updateBio(bio: String) {
        // A blank or whitespace-only bio is not saved, so this call never blanks a stored bio.
        if (bio.trim().isNotEmpty()) {
            getDataManager().saveBio(bio)
        }
    }
    /**
     * Handles a retry request for a failed API call.
     *
     * @param data The data from the original request.
     * @param flag A flag indicating which API call failed.
     */
    override fun onRetry(data: Bundle?, flag: String?) {
        super.onRetry(data, flag)

        // Bundle.getInt returns 0 for a missing key, so the ids are null only when data is null.
        when (flag) {
            API_DELETE_PARENT -> {
                val studentId = data?.getInt(KEY_STUDENT_ID)
                val parentId = data?.getInt(KEY_PARENT_ID)
                if (studentId != null && parentId != null) {
                    deleteParent(studentId, parentId)
                }
            }

            API_FETCH_TABS -> {
                val userId = data?.getInt(KEY_USER_ID)
                val tabId = data?.getInt(KEY_TAB_ID)
                if (data != null && userId != null && tabId != null) {
                    fetchTabs(userId, tabId)
                }
            }
        }
    }

    override fun setEnabledFlag(hasModifications: Boolean){
        getDataManager().saveEnabledFlag(hasModifications)
    }

    override fun fetchTabs(userId: Int, tabId: Int) {
        // With no view attached, the fetch is skipped, including when it is called from onRetry.
        if (!isViewAttached()) {
            return
        }
        getView().setProgressVisible(false)
        getCompositeDisposable().add(getDataManager().fetchInfoTabs(getDataManager().getAccessToken(), userId, tabId).subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(
                { response ->
                    if (!isViewAttached()) {
                        // A response that arrives after the view detached is dropped.
                        return@subscribe
                    }
                    getView().showInfoResponse(response)
                    getView().setContentLoading(false)
                },
                { throwable ->
                    if (!isViewAttached()) {
                        return@subscribe
                    }
                    // Loading is cleared on every error, including errors that are not reported.
                    getView().setContentLoading(false)
                    val apiError = throwable as? RetrofitException
                    // Errors other than RetrofitException only clear loading. They are not passed
                    // to handleApiError and cannot be retried.
                    if (apiError != null) {
                        // 406 responses are not reported
                        if (apiError.getErrorCode() != 406) {
                            // The same user and tab ids go into the bundle so a retry refetches
                            // that tab.
                            val eventBundle = Bundle().apply {
                                putInt(KEY_USER_ID, userId)
                                putInt(KEY_TAB_ID, tabId)
                            }
                            handleApiError(apiError, eventBundle, API_FETCH_TABS)
                        }
                    }
                }
            ))
    }

    override fun hasPendingChanges(): Boolean {
        return getDataManager().hasPendingChanges()
    }

    override fun updateName(name: String) {
        // Any string is saved, including a blank one. This differs from updateBio.
        getDataManager().saveName(name)
    }
}
