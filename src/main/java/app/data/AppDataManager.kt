package app.data

import app.data.model.base.BaseResponseModel
import app.data.model.studentprofile.info.InfoResponseModel
import app.data.model.freeresources.TagsListModel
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
    override fun getTags(token: String, isDefault: Int?, batchCode: String?, batchFreeResource: Int?): Observable<TagsListModel> =
        apiService.getTags(token, isDefault, batchCode, batchFreeResource)

    override fun addFreeStudyFolder(token: String, batchId: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createBatchFolder(token, batchId, body)

    override fun addBatchVideosFolder(token: String, batchCode: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.addBatchResources(token, batchCode.orEmpty(), body)

    override fun addFreeVideosFolder(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createVideoFolder(token, body)

    override fun editBatchVideosFolder(token: String, batchCode: String?, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateBatchFolderResources(token, batchCode.orEmpty(), folderId, body)

    override fun editFolder(token: String, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateFolder(token, folderId, body)

    override fun editFreeVideosFolder(token: String, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateVideoFolder(token, folderId, body)
}
