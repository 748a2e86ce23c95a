package app.data

import app.data.model.base.BaseResponseModel
import app.data.model.studentprofile.info.InfoResponseModel
import app.data.model.studentprofile.TabListResponseDataModel
import app.data.model.studentprofile.Assignment.AssignmentModel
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

    override fun editUserProfile(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateProfile(token, body)

    override fun addParentContact(token: String, body: JsonObject, studentId: Int): Observable<BaseResponseModel> =
        apiService.addStudentParents(token, body, studentId)

    override fun deleteParent(token: String, studentId: Int, parentId: Int): Observable<BaseResponseModel> =
        apiService.removeStudentParent(token, studentId, parentId)

    override fun fetchInfoTabs(token: String, userId: Int, tabId: Int): Observable<InfoResponseModel> =
        apiService.getUserInfo(token, userId, tabId)

    override fun saveBio(bio: String) = preferenceHelper.setUserBio(bio)

    override fun saveName(name: String) = preferenceHelper.setUserName(name)

    private var hasModifications = false

    override fun saveEnabledFlag(hasModifications: Boolean) {
        this.hasModifications = hasModifications
    }

    override fun hasPendingChanges() = hasModifications

    override fun getAssignmentTabSimple(token: String, userId: Int, tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>> =
        apiService.getAssignmentTabSimple(token, userId, tabCategoryId)

    override fun getAssignmentTab(
        token: String, userId: Int, tabCategoryId: Int, batchIds: String?, courseIds: String?,
        startDate: String, endDate: String, testTypes: String
    ): Observable<TabListResponseDataModel<AssignmentModel>> =
        apiService.getAssignmentTab(token, userId, tabCategoryId, batchIds, courseIds, startDate, endDate, testTypes)
}
