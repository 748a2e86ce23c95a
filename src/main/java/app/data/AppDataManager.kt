package app.data

import app.data.model.base.BaseResponseModel
import app.data.model.base.NameIdModel
import app.data.model.base.UserBaseModel
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.list.ResourceStatusResponseModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.network.api.ApiService
import app.prefs.PreferenceHelper
import app.utils.AppConstants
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

    override fun getBatchTimings(token: String?, batchId: Int, day: Int): Observable<BatchTimingModel> =
        apiService.getBatchClassTiming(token.orEmpty(), batchId, day)

    override fun deleteClass(token: String?, classId: Int): Observable<BaseResponseModel> =
        apiService.deleteBatchClass(token.orEmpty(), classId)

    override fun getBatchDetail(token: String?, batchCode: String): Observable<BatchDetailResponseModel<BatchList>> =
        apiService.getBatchOverview(token.orEmpty(), batchCode)

    override fun getResourceStatus(token: String?, youtubeKey: String, batchCode: String): Observable<ResourceStatusResponseModel> =
        apiService.getVideoStatusByBatch(token.orEmpty(), youtubeKey, batchCode)

    override fun getBatchTabsOrder(token: String?, batchCode: String): Observable<BatchTabsOrderSettings> =
        apiService.getBatchTabs(token.orEmpty(), batchCode)

    override fun getSurveyHash(token: String?, orgCode: String?, screen: String, screenParam: String): Observable<SurveyMonkeyHash> =
        apiService.getSurveyMonkeyHash(token.orEmpty(), orgCode.orEmpty(), screen, screenParam)

    override fun getDeeplinkHash(slot: Int): String? = preferenceHelper.getSurveyHash(slot)

    override fun setDeeplinkHash(hash: String?, slot: Int) = preferenceHelper.setSurveyHash(hash, slot)

    override fun getCurrentUser(): UserBaseModel? = getCurrentUserId()?.let {
        UserBaseModel(it, preferenceHelper.getUserName(), preferenceHelper.getUserType())
    }

    override fun addBatchClass(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createBatchClass(token.orEmpty(), body)

    override fun updateBatchClass(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateBatchClass(token.orEmpty(), body)

    override fun getBatchSubjects(token: String?, courseId: Int, batchId: Int): Observable<NameIdModel> =
        apiService.getBatchSubjects(token.orEmpty(), courseId, batchId)

    override fun getBatchFaculties(token: String?, batchCode: String, ownerType: Int): Observable<NameIdModel> =
        apiService.getBatchCoowners(token.orEmpty(), batchCode, ownerType)

    override fun getClassEvents(
        token: String?, batchId: Int, date: String?, tutorId: String, limit: Int, offset: Int, search: String?
    ): Observable<BatchTimingModel> =
        apiService.getAttendanceTab(token.orEmpty(), batchId, date.orEmpty(), tutorId, limit, offset, search.orEmpty())

    /** No screen in this app picks a batch in a switcher. */
    override fun getSelectedBatchId(): Int = AppConstants.STATUS.INVALID.value
}
