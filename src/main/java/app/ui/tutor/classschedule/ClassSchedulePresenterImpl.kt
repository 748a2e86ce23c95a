/*
 * Runs the add-class and edit-class screen for a batch. It loads subjects and faculties into lists
 * the view reads, keeps the chosen subject, faculty and times as state, and turns that state into
 * JSON bodies for the add and update calls. Every request runs on the io scheduler and delivers
 * its result on the ui scheduler. Failures pass a bundle of the call's arguments and a tag to
 * handleError, and onRetry uses the same tag to replay the call. Selections must be set before
 * addClass or updateClass, because the body is built at call time.
 */
package app.ui.tutor.classschedule

import android.os.Bundle
import app.data.model.base.BaseResponseModel
import app.data.model.base.NameId
import app.data.model.base.NameIdModel
import app.data.model.days.DayV2
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants
import app.data.DataManager
import app.utils.ViewUtils
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ClassSchedulePresenterImpl<V : ClassScheduleView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ClassSchedulePresenterContract<V> {

    /**
     * Set by the view, or picked automatically when a load returns exactly one entry; both request
     * bodies read it, and a null selection is sent as JSON null.
     */
    override var selectedSubject: NameId? = null
    override var selectedFaculty: NameId? = null
    /**
     * Only buildUpdateClassBody reads startTime and endTime; addClass takes its timings from the
     * DayV2 list instead.
     */
    override var startTime: String = ""
    override var endTime: String = ""

    override var faculties: ArrayList<NameId> = arrayListOf()
    override var subjects: ArrayList<NameId> = arrayListOf()

    /**
     * Sends the current subject, faculty and start and end times for this class; on failure both
     * ids are saved so onRetry can repeat the call.
     */
    override fun updateClass(classId: Int, batchId: Int) {
        if (ViewUtils.isInvalidId(classId) || ViewUtils.isInvalidId(batchId))
            return
        getView().showLoading()
        getCompositeDisposable().add(getDataManager().updateBatchClass(getDataManager().getToken(), buildUpdateClassBody(classId, batchId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    onUpdateClassSuccess(it)
                }, {
                    onUpdateClassError(classId, batchId, it)
                }))
    }

    /**
     * Requests the batch's subjects with offset 0. Success replaces subjects and may auto-select
     * one; failure clears the list and offers a retry under the Get_Subjects_API tag.
     */
    override fun fetchSubjects(batchId: Int) {
        if (ViewUtils.isInvalidId(batchId))
            return
        getView().showLoading()
        getCompositeDisposable().add(getDataManager().getBatchSubjects(getDataManager().getToken(), 0, batchId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    onSubjectsLoaded(it)
                }, {
                    onSubjectsError(batchId, it)
                }))
    }

    /**
     * Returns without a request for a null batch id. The id travels as a string here, unlike the
     * Int ids of the other calls, and this call shows no loading indicator.
     */
    override fun fetchFaculties(batchId: String?, offset: Int, batchOwnerName: String) {
        if (batchId == null)
            return
        getCompositeDisposable().add(getDataManager().getBatchFaculties(getDataManager().getToken(), batchId, 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    onFacultiesLoaded(it)
                }, {
                    onFacultiesError(batchId, it)
                }))
    }

    /**
     * Posts a new class built from the selected subject and faculty plus every day's slots; on
     * failure the day list and batch id go into the retry bundle.
     */
    override fun addClass(days: ArrayList<DayV2>, batchId: Int) {
        if (ViewUtils.isInvalidId(batchId))
            return
        getView().showLoading()
        getCompositeDisposable().add(getDataManager().addBatchClass(getDataManager().getToken(), buildAddClassBody(batchId, days))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    onAddClassSuccess(it)
                }, {
                    onAddClassError(days, batchId, it)
                }))
    }

    /**
     * Hides loading, confirms and closes the screen. Like every handler here, it first returns if
     * the view has detached, because the call may finish after the screen is gone.
     */
    private fun onAddClassSuccess(response: BaseResponseModel?) {
        if (!isViewAttached())
            return

        getView().hideLoading()
        getView().showClassAdded()
        getView().closeScreen()
    }

    private fun onAddClassError(dayList: ArrayList<DayV2>, batchId: Int, it: Throwable) {
        if (!isViewAttached())
            return

        // The bundle keys and the tag string must match the ones onRetry reads, or a retry loses
        // its arguments or matches no case.
        val args = Bundle().apply {
            putSerializable("PARAM_TIMINGS", dayList)
            putInt("PARAM_BATCH", batchId)
        }
        handleError(it as? RetrofitException, args, "ADD_CLASS_API")
        getView().hideLoading()
    }

    private fun onFacultiesLoaded(response: NameIdModel) {
        if (!isViewAttached())
            return

        // A new list is created before it is filled, so a list reference the view kept from an
        // earlier load is left unchanged.
        faculties = arrayListOf()
        faculties.addAll(response.data.list)
        // Auto-selects only when there is a single choice and nothing is picked yet. For example,
        // one faculty returned with selectedFaculty null selects it; an existing choice is kept.
        if (selectedFaculty == null && faculties.size == 1)
            selectedFaculty = faculties[0]
        getView().showFaculties()
    }

    private fun onFacultiesError(batchId: String?, it: Throwable) {
        if (!isViewAttached())
            return

        val args = Bundle().apply {
            putString("PARAM_BATCH", batchId)
        }
        handleError(it as? RetrofitException, args, "GET_BATCH_FACULTIES_API")
        // Clearing the list after an error does not clear selectedFaculty.
        faculties = arrayListOf()
        getView().showListError()
    }

    private fun onSubjectsLoaded(response: NameIdModel) {
        if (!isViewAttached())
            return

        getView().hideLoading()
        // Unlike faculties, subjects holds the response's own list object rather than a copy.
        subjects = response.data.list
        if (subjects.size == 1 && selectedSubject == null)
            selectedSubject = subjects[0]
        getView().showSubjects()
    }

    private fun onSubjectsError(batchId: Int, it: Throwable) {
        if (!isViewAttached())
            return

        val args = Bundle().apply {
            putInt("PARAM_BATCH", batchId)
        }
        handleError(it as? RetrofitException, args, "Get_Subjects_API")
        subjects = arrayListOf()
        getView().showListError()
        getView().hideLoading()
    }

    private fun onUpdateClassSuccess(response: BaseResponseModel?) {
        if (!isViewAttached())
            return
        getView().hideLoading()
        getView().showClassUpdated()
        getView().closeScreen()
    }

    private fun onUpdateClassError(classId: Int, batchId: Int, it: Throwable) {
        if (!isViewAttached())
            return
        val args = Bundle().apply {
            putInt("PARAM_CLASS", classId)
            putInt("PARAM_BATCH", batchId)
        }
        handleError(it as? RetrofitException, args, "UPDATE_CLASS_API")
        getView().hideLoading()
    }

    /**
     * Produces a body shaped like {batchId, subjectId, facultyId, timings:[{day,
     * classTimings:[{start, end}]}]}, with one timings entry per day and one classTimings entry
     * per slot, in list order.
     */
    private fun buildAddClassBody(batchId: Int, dayList: ArrayList<DayV2>): JsonObject {
        return JsonObject().apply {
            addProperty("batchId", batchId)
            addProperty("subjectId", selectedSubject?.id)
            addProperty("facultyId", selectedFaculty?.id)
            add("timings", JsonArray().apply {
                dayList.forEach {
                    // The day is kept in a named value because the inner forEach rebinds it to
                    // each timing.
                    val currentDayObject = it
                    add(JsonObject().apply {
                        addProperty("day", currentDayObject.dayNumber)
                        add("classTimings", JsonArray().apply {
                            it.timingList.forEach {
                                add(JsonObject().apply {
                                    addProperty("start", it.dayStartTime)
                                    addProperty("end", it.dayEndTime)
                                })
                            }
                        })
                    })
                }
            })
        }
    }

    private fun buildUpdateClassBody(classId: Int, batchId: Int): JsonObject {
        return JsonObject().apply {
            addProperty("classId", classId)
            addProperty("batchId", batchId)
            addProperty("subjectId", selectedSubject?.id)
            addProperty("facultyId", selectedFaculty?.id)
            addProperty("startTime", startTime)
            addProperty("endTime", endTime)
        }
    }

    /**
     * Replays the failed request named by errorTag, using the arguments saved in its error bundle;
     * an unknown tag does nothing. A null bundle falls back to the invalid-status id, which the
     * called method then checks with ViewUtils.isInvalidId.
     */
    override fun onRetry(args: Bundle?, errorTag: String?) {
        when (errorTag) {
            "Get_Subjects_API" -> {
                fetchSubjects(args?.getInt("PARAM_BATCH")
                        ?: AppConstants.STATUS.INVALID.value)
            }

            "GET_BATCH_FACULTIES_API" -> {
                fetchFaculties(args?.getString("PARAM_BATCH"), -1, "")
            }

            "ADD_CLASS_API" -> {
                // A missing or non-list timings entry becomes an empty list, so the retried add
                // still runs, but with no slots.
                val list: ArrayList<DayV2> =
                        (args?.getSerializable("PARAM_TIMINGS") as? ArrayList<DayV2>) ?: arrayListOf()
                addClass(list, args?.getInt("PARAM_BATCH")
                        ?: AppConstants.STATUS.INVALID.value)
            }

            "UPDATE_CLASS_API" -> {
                updateClass(
                        args?.getInt("PARAM_CLASS") ?: AppConstants.STATUS.INVALID.value,
                        args?.getInt("PARAM_BATCH") ?: AppConstants.STATUS.INVALID.value)
            }
        }
    }

    companion object
}
