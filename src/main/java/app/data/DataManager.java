package app.data;

import androidx.lifecycle.LiveData;
import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
import app.data.model.login_signup_otp.GenerateOtp;
import app.data.model.splash.OrgSettingsResponse;
import app.network.api.resource.ApiResponse;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    /** The org settings stored by the last fetch, or null. */
    OrgSettingsResponse getCachedOrgSettings();

    Observable<GenerateOtp> sendOtp(JsonObject body);

    Observable<GenerateOtp> resendOtpRequest(JsonObject body);

    Observable<JsonObject> verifyOtpRequest(JsonObject body);

    Observable<JsonObject> registerUserRequest(JsonObject body);

    /** The token of the guest session that a new account takes over, or null. */
    String getGuestToken();

    /** Fetches the org's login settings; a successful answer is stored for getCachedOrgSettings. */
    LiveData<ApiResponse<OrgSettingsResponse>> fetchOrgSettingsLiveData(String countryCode, String timeZone, int orgId, String orgCode);

    void setDateTimeStamp(String dateTimeStamp);

    void setTimeFormat(String timeFormat);
}
