package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
import app.data.model.studentprofile.info.InfoResponseModel;
import app.data.model.studentprofile.TabListResponseDataModel;
import app.data.model.studentprofile.Assignment.AssignmentModel;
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

    Observable<TabListResponseDataModel<AssignmentModel>> getAssignmentTabSimple(String token, int userId, int tabCategoryId);

    Observable<TabListResponseDataModel<AssignmentModel>> getAssignmentTab(String token, int userId, int tabCategoryId,
            String batchIds, String courseIds, String startDate, String endDate, String testTypes);
}
