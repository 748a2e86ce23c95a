/*
 * Runs a live class session's server calls through DataManager with the stored auth token: stop,
 * end, create or join, the student roster and tab metadata. Each call subscribes on the IO
 * scheduler and delivers on the UI scheduler. Each handler writes its result into a LiveData field
 * that the screen observes, so results arrive in whatever order the requests complete. Every
 * subscription goes into the injected CompositeDisposable, which onCleared disposes. Stop, create
 * and join failures post to errorMessage, end failures still report "success", and roster and tab
 * failures are dropped.
 */
package app.live.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.model.base.BaseResponseModel
import app.data.model.base.StudentBaseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.TabsResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.common.appSharability.data.AppSharingData
import app.utils.AppConstants
import app.data.DataManager
import app.utils.ViewUtils
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

class LiveSessionViewModel(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {
    /**
     * Posted to errorMessage when create or join fails without a usable server message, so
     * errorMessage carries either server text or a key.
     */
    val liveErrorKey: String = "getLiveError"
    /**
     * Posted to errorMessage when stopping a session fails without a usable server message.
     */
    val startSessionErrorKey: String = "startSessionError"


    /**
     * Written by both the create and the join responses, so observers cannot tell which call
     * produced the value.
     */
    val createSessionResult: MutableLiveData<CreateLiveSessionResponseModel> = MutableLiveData()


    /**
     * Holds the status from the end response, or "success" whenever the end call fails.
     */
    val sessionStatus: MutableLiveData<String> = MutableLiveData()
    /**
     * Set from the end response before sessionStatus is set, and becomes null when the response
     * lacks data or a dialog.
     */
    val shareabilityDialog: MutableLiveData<AppSharingData> = MutableLiveData()
    val stopStatus: MutableLiveData<String> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Replaced by whichever batch or course roster load completes last.
     */
    val students: MutableLiveData<List<StudentBaseModel>> = MutableLiveData()
    val metaData: MutableLiveData<MetaData> = MutableLiveData()

    fun stopSession(sessionId: Int) {
        compositeDisposable.add(
            dataManager.stopLiveSession(dataManager.getAuthToken(), sessionId)
                .subscribeOn(schedulerProvider.io()) // IO thread
                .observeOn(schedulerProvider.ui())    // Main thread
                .subscribe(
                    { model -> handleStopSessionResponse(model) },
                    { e -> handleStopSessionError(e) }
                )
        )
    }

    private fun handleStopSessionResponse(model: BaseResponseModel) {
        stopStatus.value = model.status
    }

    /**
     * A throwable that is not a RetrofitException casts to null, so its message is never read and
     * startSessionErrorKey is posted instead.
     */
    private fun handleStopSessionError(e: Throwable) {
        val retrofitError = e as? RetrofitException
        if (ViewUtils.isNotEmpty(retrofitError?.getErrorMessage())) {
            errorMessage.setValue(retrofitError?.getErrorMessage())
        } else {
            errorMessage.setValue(startSessionErrorKey)
        }
    }

    /**
     * Disposing cancels in-flight requests so that no handler writes LiveData after clearing. The
     * container comes from the constructor, so anything else sharing it is disposed too.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onCleared()
    }

    /**
     * When the caller omits endType, it is passed through as null.
     */
    fun endSession(sessionId: Int, endType: Int? = null) {
        compositeDisposable.add(
            dataManager.endLiveSession(dataManager.getAuthToken(), sessionId, endType)
                .subscribeOn(schedulerProvider.io()) // IO thread
                .observeOn(schedulerProvider.ui())      // Main thread
                .subscribe(
                    { model -> handleSessionEndResponse(model) },
                    { e -> handleSessionEndError(e) }
                )
        )
    }

    private fun handleSessionEndResponse(model: SessionEndResponseModel) {

        // Set before sessionStatus because setting value on the main thread notifies active
        // observers at once, so a status observer already sees the dialog data.
        shareabilityDialog.value = model.responseData?.shareabilityDialog

        sessionStatus.value = model.status
    }

    /**
     * Any failure is reported as "success", so observers treat the session as ended either way;
     * the throwable is not inspected.
     */
    private fun handleSessionEndError(e: Throwable) {
        sessionStatus.value = "success"
    }

    /**
     * Fetches the batch roster with the fixed filter arguments shown, including "current" and
     * Int.MAX_VALUE. Results go to students and failures are dropped.
     */
    fun loadBatchStudents(batchId: String) {
        compositeDisposable.add(
            dataManager.getBatchStudents(
                dataManager.getAuthToken(),
                batchId,
                null,
                "current",
                Int.MAX_VALUE,
                0,
                null
            )
                .subscribeOn(schedulerProvider.io()) // IO thread
                .observeOn(schedulerProvider.ui())    // Main thread
                .subscribe(
                    { model -> handleStudentListResponse(model) },
                    { e -> ignoreStudentListError(e) }
                )
        )
    }

    /**
     * A null model leaves students unchanged; otherwise the batch list replaces any earlier
     * roster.
     */
    private fun handleStudentListResponse(model: StudentListModel?) {
        if (model != null) {
            students.value = model.studentsList.students
        }
    }

    /**
     * Swallowed: students keeps its previous value and nothing reaches errorMessage.
     */
    private fun ignoreStudentListError(e: Throwable) {
        // Errors are ignored
    }

    fun loadCourseStudents(courseId: Int) {
        compositeDisposable.add(
            dataManager.getCourseStudents(
                dataManager.getAuthToken(),
                courseId,
                Int.MAX_VALUE,
                0,
                ""
            )
                .subscribeOn(schedulerProvider.io()) // IO thread
                .observeOn(schedulerProvider.ui())      // Main thread
                .subscribe(
                    { model -> handleStudentListResponseSafe(model) },
                    { e -> ignoreStudentCourseError(e) }
                )
        )
    }

    /**
     * Every step from model down to students is null-checked, so any missing level leaves the
     * previous roster in place.
     */
    private fun handleStudentListResponseSafe(model: StudentListModel?) {
        if (model != null) {
            model.studentsList?.students?.also {
                students.value = it

            }
        }
    }

    private fun ignoreStudentCourseError(e: Throwable) {
        // Errors are ignored
    }

    /**
     * Only the batch and course entity types load anything, and each needs a usable id. For
     * example, BATCH with a batchId of "" or null loads nothing, COURSE with courseId -1 loads
     * nothing, and COURSE with 42 calls loadCourseStudents(42).
     */
    fun loadStudentsForEntity(entityType: Int, courseId: Int, batchId: String?) {
        if (entityType == AppConstants.ENTITY_TYPE.BATCH.value) {
            if (!TextUtils.isEmpty(batchId)) {
                // TextUtils.isEmpty already rejects null, so let only narrows batchId to a
                // non-null String.
                batchId?.let { loadBatchStudents(it) }
            }
        } else if (entityType == AppConstants.ENTITY_TYPE.COURSE.value) {
            if (courseId != -1) {
                loadCourseStudents(courseId)
            }
        }
    }

    /**
     * Fetches tab data for the entity; only its metaData is kept, and failures are dropped.
     */
    fun loadTabs(entityId: Int) {
        compositeDisposable.add(
            dataManager.getTabs(dataManager.getAuthToken(), entityId)
                .subscribeOn(schedulerProvider.io()) // IO thread
                .observeOn(schedulerProvider.ui())      // Main thread
                .subscribe(
                    { model -> handleTabsResponse(model) },
                    { e -> ignoreTabsError(e) }
                )
        )
    }

    private fun handleTabsResponse(model: TabsResponseModel?) {
        if (model != null) {
            // Only a non-null metaData overwrites the LiveData, so a partial response keeps the
            // earlier value.
            model.data?.metaData?.also {
                metaData.value = it

            }


        }
    }

    private fun ignoreTabsError(e: Throwable) {
        // Errors are ignored
    }

    /**
     * Always sets liveSessionId, and adds isExistingSession 1 only when existingSession contains
     * the character "1". So liveSessionId 5 with "1" gives
     * {"liveSessionId":5,"isExistingSession":1}, while null or "" gives only liveSessionId.
     */
    fun buildJoinParams(liveSessionId: Int, existingSession: String?): JsonObject {
        val request = JsonObject()
        request.addProperty("liveSessionId", liveSessionId)

        // A false isEmpty result guarantees that existingSession is non-null, so !! does not throw
        // here.
        if (!TextUtils.isEmpty(existingSession) && existingSession!!.contains("1")) {
            request.addProperty("isExistingSession", 1)
        }

        return request
    }

    // === Create Session ===
    fun createSession(liveSessionId: Int, isCreate: Boolean, existingSession: String?) {
        // Create and join call different endpoints with the same request body from
        // buildJoinParams. Both results and errors land in the same LiveData fields.
        if (isCreate) {
            compositeDisposable.add(
                dataManager.createLiveSession(
                    dataManager.getAuthToken(),
                    buildJoinParams(liveSessionId, existingSession)
                ).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { model -> handleCreateSessionResponse(model) },
                        { e -> handleCreateSessionError(e) }
                    )

            )
        } else {
            compositeDisposable.add(
                dataManager.joinLiveSession(
                    dataManager.getAuthToken(),
                    buildJoinParams(liveSessionId, existingSession)
                ).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { model -> handleJoinSessionResponse(model) },
                        { e -> handleJoinSessionError(e) }
                    )
            )
        }
    }

    private fun handleCreateSessionResponse(model: CreateLiveSessionResponseModel) {
        createSessionResult.value = model

    }

    /**
     * Same mapping as for stop failures, but falls back to liveErrorKey.
     */
    private fun handleCreateSessionError(e: Throwable) {
        val retrofitError = e as? RetrofitException
        if (ViewUtils.isNotEmpty(retrofitError?.getErrorMessage())) {
            errorMessage.setValue(retrofitError?.getErrorMessage())
        } else {
            errorMessage.setValue(liveErrorKey)
        }
    }

    private fun handleJoinSessionResponse(model: CreateLiveSessionResponseModel) {
        createSessionResult.value = model

    }

    /**
     * Identical to the create error handler, including the liveErrorKey fallback.
     */
    private fun handleJoinSessionError(e: Throwable) {
        val retrofitError = e as? RetrofitException
        if (ViewUtils.isNotEmpty(retrofitError?.getErrorMessage())) {
            errorMessage.setValue(retrofitError?.getErrorMessage())
        } else {
            errorMessage.setValue(liveErrorKey)
        }
    }
}
