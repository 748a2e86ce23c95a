package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
import app.data.model.chat.CreateConversationResponse;
import app.data.model.chatV2.ParticipantsResponseModel;
import app.data.model.freeresources.TagsListModel;
import app.data.model.student.AddStudentErrorModel;
import app.data.model.tutordashboard.AddFacultyContactsModel;
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    Observable<TagsListModel> getTags(String token, Integer isDefault, String batchCode, Integer batchFreeResource);

    Observable<BaseResponseModel> addFreeStudyFolder(String token, String batchId, JsonObject body);

    Observable<BaseResponseModel> addBatchVideosFolder(String token, String batchCode, JsonObject body);

    Observable<BaseResponseModel> addFreeVideosFolder(String token, JsonObject body);

    Observable<BaseResponseModel> editBatchVideosFolder(String token, String batchCode, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFolder(String token, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFreeVideosFolder(String token, int folderId, JsonObject body);

    Observable<AddFacultyContactsModel> addEnquiryCaretakersFromContacts(String token, JsonObject body);

    Observable<AddFacultyContactsModel> addCaretakersFromContacts(String token, JsonObject body);

    Observable<AddFacultyContactsModel> addFacultyToBatchFromContacts(String token, String batchId, JsonObject body);

    Observable<FacultyAddedResponseModel> addFacultyToCourseFromContacts(String token, int courseId, JsonObject body);

    Observable<BaseResponseModel> addParentFromContact(String token, JsonObject body, int studentId);

    Observable<AddStudentErrorModel> addStudentsToBatchFromContacts(String token, String batchId, JsonObject body);

    Observable<CreateConversationResponse> createConversation(String token, JsonObject body);

    Observable<BaseResponseModel> updateConversation(String token, JsonObject body);

    Observable<ParticipantsResponseModel> getParticipants(String token, String conversationId, String search, int limit, int offset);

    Observable<BaseResponseModel> removeParticipants(String token, JsonObject body);

    Observable<BaseResponseModel> updateReplyStatus(String token, JsonObject body);
}
