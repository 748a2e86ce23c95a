package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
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
}
