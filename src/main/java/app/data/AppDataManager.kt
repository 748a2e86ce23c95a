package app.data

import app.data.model.base.BaseResponseModel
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
}
