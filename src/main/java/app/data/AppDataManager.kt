package app.data

import app.data.model.base.BaseResponseModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.model.freeresources.TagsListModel
import app.data.model.student.AddStudentErrorModel
import app.data.model.tutordashboard.AddFacultyContactsModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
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

    override fun addEnquiryCaretakersFromContacts(token: String, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addEnquiryCaretakers(token, body)

    override fun addCaretakersFromContacts(token: String, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addFeeCaretaker(token, body)

    override fun addFacultyToBatchFromContacts(token: String, batchId: String?, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addBatchFacultyContactsV2(token, batchId.orEmpty(), body)

    override fun addFacultyToCourseFromContacts(token: String, courseId: Int, body: JsonObject): Observable<FacultyAddedResponseModel> =
        apiService.addCourseCoowner(token, courseId, body)

    override fun addParentFromContact(token: String, body: JsonObject, studentId: Int): Observable<BaseResponseModel> =
        apiService.addStudentParents(token, body, studentId)

    override fun addStudentsToBatchFromContacts(token: String, batchId: String?, body: JsonObject): Observable<AddStudentErrorModel> =
        apiService.addBatchStudents(token, batchId.orEmpty(), body)

    override fun createConversation(token: String, body: JsonObject): Observable<CreateConversationResponse> =
        apiService.createConversation(token, body)

    override fun updateConversation(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateConversation(token, body)

    override fun getParticipants(token: String, conversationId: String, search: String, limit: Int, offset: Int): Observable<ParticipantsResponseModel> =
        apiService.getConversationParticipants(token, conversationId, search, limit, offset)

    override fun removeParticipants(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateChatParticipants(token, body)

    override fun updateReplyStatus(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateChatPermissions(token, body)
}
