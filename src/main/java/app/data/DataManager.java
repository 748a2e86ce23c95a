package app.data;

import com.google.gson.JsonObject;

import app.data.download.DownloadItem;
import app.data.model.base.BaseResponseModel;
import app.data.model.base.UserBaseModel;
import app.data.model.liveClasses.CreateLiveSessionResponseModel;
import app.data.model.videostore.course.CourseListModel;
import app.data.model.videostore.overview.CourseCouponApplyModel;
import app.data.model.videostore.overview.CourseCouponsModel;
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel;
import app.data.model.videostore.overview.GetOverviewModel;
import app.data.model.videostore.overview.LikeResponseModel;
import app.data.model.videostore.overview.live.UpcomingListResponseModel;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    Observable<BaseResponseModel> apiAddCourseToLibrary(String token, JsonObject body);

    Observable<CourseCouponApplyModel> couponRedeem(JsonObject body);

    Observable<CourseListModel> getCourseList(String token, String url);

    Observable<CreateLiveSessionResponseModel> apiGetAgoraSession(String token, JsonObject body);

    Observable<CreateLiveSessionResponseModel> apiGetLiveSession(String token, JsonObject body);

    /** The download state of a content item: -1 when it was never stored. */
    int getCourseStatus(String id);

    Observable<CourseCouponsModel> couponQuery(JsonObject body);

    Observable<CourseMaxDiscountCouponModel> getOptimumCoupons(JsonObject body);

    Observable<GetOverviewModel> getOverview(String token, int courseId, boolean storeEvent, Integer maxDiscount);

    Observable<UpcomingListResponseModel> getUpcomingClasses(String token, int courseId, Integer facultyClasses, int limit, int offset);

    Observable<LikeResponseModel> apiMarkCourseStatus(String token, JsonObject body);

    void queueDownload(DownloadItem item);

    /** Records a content item as queued for download. */
    void storeId(String id);

    boolean simplifiedCourseOverviewEnable();

    /** The logged-in user as the screens show them. */
    UserBaseModel getUser();

    /** The course's best coupon as checkout takes it (JSON). */
    String getMaxCouponJson();

    void setMaxCouponJson(String json);

    /** How often this user opened the course's overview. */
    int getViewCount(int courseId);

    void setViewCount(int courseId, int count);
}
