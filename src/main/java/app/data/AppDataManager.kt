package app.data

import androidx.lifecycle.Transformations
import app.data.model.base.BaseResponseModel
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.splash.OrgSettingsResponse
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

    override fun getCachedOrgSettings(): OrgSettingsResponse? = preferenceHelper.getOrgSettings()

    override fun sendOtp(body: JsonObject): Observable<GenerateOtp> = apiService.generateOtp(body)

    override fun resendOtpRequest(body: JsonObject): Observable<GenerateOtp> = apiService.retryOtp(body)

    override fun verifyOtpRequest(body: JsonObject): Observable<JsonObject> = apiService.verifyUser(body)

    override fun registerUserRequest(body: JsonObject): Observable<JsonObject> = apiService.registerUser(body)

    override fun getGuestToken(): String? = preferenceHelper.getRemovedGuestToken()

    override fun fetchOrgSettingsLiveData(countryCode: String, timeZone: String, orgId: Int, orgCode: String) =
        Transformations.map(apiService.getOrgLoginSettingsLiveData(countryCode, timeZone, orgId, orgCode)) { response ->
            response.data?.let { preferenceHelper.setOrgSettings(it) }
            response
        }

    override fun setDateTimeStamp(dateTimeStamp: String) = preferenceHelper.setDateTimeStamp(dateTimeStamp)

    override fun setTimeFormat(timeFormat: String) = preferenceHelper.setAppTimeFormat(timeFormat)
}
