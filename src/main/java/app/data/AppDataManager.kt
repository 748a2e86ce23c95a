package app.data

import app.MainApplication
import app.data.download.DownloadItem
import app.data.download.DownloadStore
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

    private val downloadStore by lazy { DownloadStore(MainApplication.instance) }

    override fun getBatchContent(token: String?, folderId: Int?, limit: Int, offset: Int, search: String?,
                                 courseId: Int?, freeContent: Int?) =
        apiService.getCourseContent(token.orEmpty(), folderId, limit, offset, search.orEmpty(), courseId, freeContent)

    override fun postCourseEvent(token: String?, courseId: Int, body: JsonObject) =
        apiService.postCourseEvent(token.orEmpty(), courseId, body)

    override fun purchaseCourse(token: String?, body: JsonObject) = apiService.subscribeCart(token.orEmpty(), body)

    override fun updateSelectedState(key: String?, name: String?) = preferenceHelper.setState(key, name)

    override fun addDownload(item: DownloadItem) = downloadStore.add(item)

    override fun deleteContent(id: String) = downloadStore.delete(id)

    override fun getContentIndex(id: String) = downloadStore.indexOf(id)

    override fun getAllDownloadedContents(): Observable<List<DownloadItem>> =
        Observable.fromCallable { downloadStore.all() }

    override fun deleteDownloadedContent(id: String) = downloadStore.delete(id)

    override fun updateUserContentFeedback(id: String, time: String, status: Int) =
        downloadStore.updateFeedback(id, time, status)

    override fun deleteNotificationFromFeed(userId: Int?, notificationId: Int) =
        apiService.deleteNotification(getToken(), notificationId)

    override fun getGrowLandingScreen(userId: Int?) = apiService.getNotificationLandingPages(getToken())

    override fun getGrowVideoTemplate(userId: Int?, templateId: String, launchType: String?, entityType: String?) =
        apiService.getVideoTemplateForm(getToken(), templateId, launchType.orEmpty(), entityType.orEmpty())

    override fun getGrowVideoRecipients(userId: Int?, type: String) =
        apiService.getNotificationReceivers(getToken(), type)
}
