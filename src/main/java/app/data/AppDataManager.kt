package app.data

import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel
import app.data.model.base.BaseResponseModel
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentprofile.TabsResponseModel
import app.network.api.ApiService
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import io.reactivex.Observable

class AppDataManager(
    private val apiService: ApiService,
    private val preferenceHelper: PreferenceHelper
) : DataManager, PreferenceHelper by preferenceHelper {

    override fun getCurrentUserId(): Int? = preferenceHelper.getUserId().takeIf { it != -1 }

    override fun getToken(): String = preferenceHelper.getAccessToken() ?: ""

    override fun deleteDevices(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.deleteDevices(token, body)

    override fun getAuthToken(): String = getToken()

    /** Stopping a session that has not run removes it (the create endpoint's resource). */
    override fun stopLiveSession(token: String, sessionId: Int): Observable<BaseResponseModel> =
        apiService.deleteLiveSessionById(token, sessionId)

    override fun endLiveSession(token: String, sessionId: Int, endType: Int?): Observable<SessionEndResponseModel> =
        apiService.endLiveSessionStatus(token, sessionId, endType)

    override fun getBatchStudents(
        token: String, batchCode: String, isActive: Int?, type: String, limit: Int?, offset: Int?, search: String?
    ): Observable<StudentListModel> =
        apiService.getBatchStudents(token, batchCode, isActive, type, limit, offset, search.orEmpty())

    override fun getCourseStudents(token: String, courseId: Int, limit: Int, offset: Int, search: String): Observable<StudentListModel> =
        apiService.getCourseStudents(token, courseId, limit, offset, search)

    override fun getTabs(token: String, userId: Int): Observable<TabsResponseModel> = apiService.getProfileTabs(token, userId)

    override fun createLiveSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createLiveSession(token, body)

    override fun joinLiveSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createStudentOVLiveSession(token, body)

    override fun getPhone(): String = getUserMobile() ?: ""

    override fun updateLiveSessionStatus(token: String, sessionId: Int, body: JsonObject): Observable<CreateOVLiveSessionResponseModel> =
        apiService.startLiveSession(token, sessionId, body)

    override fun endLiveClass(token: String, sessionId: Int, tutorOffline: Int?): Observable<EndLiveClassResponseModel> =
        apiService.endLiveSession(token, sessionId, tutorOffline)

    override fun getExistingSession(token: String, sessionId: Int): Observable<GetExistingSessionResponseModel> =
        apiService.getExistingLiveSession(token, sessionId)

    override fun createOvLiveSession(token: String, body: JsonObject): Observable<CreateOVLiveSessionResponseModel> =
        apiService.createOvLiveSession(token, body)

    override fun getLiveSessionDetails(token: String, body: JsonObject): Observable<GetExistingSessionResponseModel> =
        apiService.createStudentLiveSession(token, body)
}
