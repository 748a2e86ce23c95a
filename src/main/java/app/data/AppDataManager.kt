package app.data

import app.data.download.DownloadItem
import app.data.model.base.BaseResponseModel
import app.data.model.base.UserBaseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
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

    /** The download store: each content item's download state by id (0 once queued). */
    private val downloads = HashMap<String, Int>()

    override fun apiAddCourseToLibrary(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.addCourseToLibrary(token, body)

    override fun couponRedeem(body: JsonObject): Observable<CourseCouponApplyModel> = apiService.applyCourseCoupon(body)

    override fun getCourseList(token: String, url: String): Observable<CourseListModel> =
        apiService.getCourseListByUrl(token, url)

    override fun apiGetAgoraSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createStudentOVLiveSession(token, body)

    override fun apiGetLiveSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createLiveSession(token, body)

    override fun getCourseStatus(id: String): Int = synchronized(downloads) { downloads[id] ?: -1 }

    override fun couponQuery(body: JsonObject): Observable<CourseCouponsModel> = apiService.fetchCourseCoupons(body)

    override fun getOptimumCoupons(body: JsonObject): Observable<CourseMaxDiscountCouponModel> =
        apiService.fetchMaxDiscountCoupon(body)

    override fun getOverview(token: String, courseId: Int, storeEvent: Boolean, maxDiscount: Int?): Observable<GetOverviewModel> =
        apiService.getOnlineBatchOverview(token, courseId, storeEvent, maxDiscount)

    override fun getUpcomingClasses(token: String, courseId: Int, facultyClasses: Int?, limit: Int, offset: Int): Observable<UpcomingListResponseModel> =
        apiService.getUpcomingLiveClasses(token, courseId, facultyClasses, limit, offset)

    override fun apiMarkCourseStatus(token: String, body: JsonObject): Observable<LikeResponseModel> =
        apiService.updateLike(token, body)

    override fun queueDownload(item: DownloadItem) {
        synchronized(downloads) { downloads.putIfAbsent(item.id, item.downloadStatus) }
    }

    override fun storeId(id: String) {
        synchronized(downloads) { downloads[id] = 0 }
    }

    /** No setting turns the simplified overview on. */
    override fun simplifiedCourseOverviewEnable(): Boolean = false

    override fun getUser(): UserBaseModel = UserBaseModel().apply {
        name = preferenceHelper.getUserName()
        id = preferenceHelper.getUserId()
        imageUrl = preferenceHelper.getUserImgUrl()
        userRole = preferenceHelper.getUserType()
    }

    private var maxCouponJson: String? = null
    private val viewCounts = HashMap<Int, Int>()

    override fun getMaxCouponJson(): String? = maxCouponJson

    override fun setMaxCouponJson(json: String?) {
        maxCouponJson = json
    }

    override fun getViewCount(courseId: Int): Int = viewCounts[courseId] ?: 0

    override fun setViewCount(courseId: Int, count: Int) {
        viewCounts[courseId] = count
    }
}
