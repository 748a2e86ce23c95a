package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
import app.data.model.studentprofile.info.InfoResponseModel;
import app.data.model.freeresources.TagsListModel;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    Observable<BaseResponseModel> editUserProfile(String token, JsonObject body);

    Observable<BaseResponseModel> addParentContact(String token, JsonObject body, int studentId);

    Observable<BaseResponseModel> deleteParent(String token, int studentId, int parentId);

    Observable<InfoResponseModel> fetchInfoTabs(String token, int userId, int tabId);

    void saveBio(String bio);

    void saveName(String name);

    /** Marks the profile as changed on this screen (read by hasPendingChanges). */
    void saveEnabledFlag(boolean hasModifications);

    boolean hasPendingChanges();
    Observable<TagsListModel> getTags(String token, Integer isDefault, String batchCode, Integer batchFreeResource);

    Observable<BaseResponseModel> addFreeStudyFolder(String token, String batchId, JsonObject body);

    Observable<BaseResponseModel> addBatchVideosFolder(String token, String batchCode, JsonObject body);

    Observable<BaseResponseModel> addFreeVideosFolder(String token, JsonObject body);

    Observable<BaseResponseModel> editBatchVideosFolder(String token, String batchCode, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFolder(String token, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFreeVideosFolder(String token, int folderId, JsonObject body);
}
