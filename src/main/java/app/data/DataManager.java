package app.data;

import com.google.gson.JsonObject;

import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel;
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel;
import app.data.model.base.BaseResponseModel;
import app.data.model.liveClasses.EndLiveClassResponseModel;
import app.data.model.liveClasses.CreateLiveSessionResponseModel;
import app.data.model.liveClasses.SessionEndResponseModel;
import app.data.model.studentlist.StudentListModel;
import app.data.model.studentprofile.TabsResponseModel;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    String getAuthToken();

    Observable<BaseResponseModel> stopLiveSession(String token, int sessionId);

    Observable<SessionEndResponseModel> endLiveSession(String token, int sessionId, Integer endType);

    Observable<StudentListModel> getBatchStudents(String token, String batchCode, Integer isActive, String type,
                                                  Integer limit, Integer offset, String search);

    Observable<StudentListModel> getCourseStudents(String token, int courseId, int limit, int offset, String search);

    Observable<TabsResponseModel> getTabs(String token, int userId);

    Observable<CreateLiveSessionResponseModel> createLiveSession(String token, JsonObject body);

    Observable<CreateLiveSessionResponseModel> joinLiveSession(String token, JsonObject body);

    String getPhone();

    Observable<CreateOVLiveSessionResponseModel> updateLiveSessionStatus(String token, int sessionId, JsonObject body);

    Observable<EndLiveClassResponseModel> endLiveClass(String token, int sessionId, Integer tutorOffline);

    Observable<GetExistingSessionResponseModel> getExistingSession(String token, int sessionId);

    Observable<CreateOVLiveSessionResponseModel> createOvLiveSession(String token, JsonObject body);

    Observable<GetExistingSessionResponseModel> getLiveSessionDetails(String token, JsonObject body);
}
