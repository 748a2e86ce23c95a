package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameIdModel;
import app.data.model.base.UserBaseModel;
import app.data.model.batch.batchtiming.BatchTimingModel;
import app.data.model.batch.list.BatchDetailResponseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.list.ResourceStatusResponseModel;
import app.data.model.batch.settings.BatchTabsOrderSettings;
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    /** A batch's class timings for one weekday. */
    Observable<BatchTimingModel> getBatchTimings(String token, int batchId, int day);

    Observable<BaseResponseModel> deleteClass(String token, int classId);

    Observable<BatchDetailResponseModel<BatchList>> getBatchDetail(String token, String batchCode);

    /** The status of a batch's YouTube video resource. */
    Observable<ResourceStatusResponseModel> getResourceStatus(String token, String youtubeKey, String batchCode);

    Observable<BatchTabsOrderSettings> getBatchTabsOrder(String token, String batchCode);

    /** The survey of a screen (e.g. "BATCH") for the entity named by screenParam. */
    Observable<SurveyMonkeyHash> getSurveyHash(String token, String orgCode, String screen, String screenParam);

    /** The survey deeplink hash last opened in this slot (2: batch). */
    String getDeeplinkHash(int slot);

    void setDeeplinkHash(String hash, int slot);

    /** The logged-in user, or null when nobody is logged in. */
    UserBaseModel getCurrentUser();

    /** Adds a batch's classes: a subject, a faculty and timings on several weekdays. */
    Observable<BaseResponseModel> addBatchClass(String token, JsonObject body);

    Observable<BaseResponseModel> updateBatchClass(String token, JsonObject body);

    Observable<NameIdModel> getBatchSubjects(String token, int courseId, int batchId);

    /** The faculties (co-owners) of the batch with this code. */
    Observable<NameIdModel> getBatchFaculties(String token, String batchCode, int ownerType);

    /** A batch's class events on a date (yyyy-MM-dd), a page at a time, for a tutor ("0": all) and a search. */
    Observable<BatchTimingModel> getClassEvents(String token, int batchId, String date, String tutorId, int limit, int offset, String search);

    /** The batch picked in the app's batch switcher; INVALID when none is. */
    int getSelectedBatchId();
}
