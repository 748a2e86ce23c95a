package app.data;

import com.google.gson.JsonObject;

import java.util.List;

import app.data.download.DownloadItem;
import app.data.model.base.BaseResponseModel;
import app.data.model.grow.videos.GrowVideoTemplateFormModel;
import app.data.model.notifications.NotificationRecipientsModel;
import app.data.model.notifications.landing.LandingScreenBaseResponseModel;
import app.data.model.videostore.content.GetBatchContentModel;
import app.data.model.videostore.overview.SubscribeCartResponseModel;
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

    /** A page of a folder's content; a null folder, course or free-content filter is not sent. */
    Observable<GetBatchContentModel> getBatchContent(String token, Integer folderId, int limit, int offset,
                                                     String search, Integer courseId, Integer freeContent);

    Observable<BaseResponseModel> postCourseEvent(String token, int courseId, JsonObject body);

    Observable<SubscribeCartResponseModel> purchaseCourse(String token, JsonObject body);

    void updateSelectedState(String key, String name);

    /** Queues a content item for download: the local download store keeps it. */
    void addDownload(DownloadItem item);

    void deleteContent(String id);

    /** The position a stored download was queued from, or -1 when there is none. */
    int getContentIndex(String id);

    Observable<List<DownloadItem>> getAllDownloadedContents();

    void deleteDownloadedContent(String id);

    /** Records the time and status of the user's last watch of a download. */
    void updateUserContentFeedback(String id, String time, int status);

    /** The notification calls are the logged-in user's: they are sent with the user's access token. */
    Observable<BaseResponseModel> deleteNotificationFromFeed(Integer userId, int notificationId);

    Observable<LandingScreenBaseResponseModel> getGrowLandingScreen(Integer userId);

    Observable<GrowVideoTemplateFormModel> getGrowVideoTemplate(Integer userId, String templateId,
                                                                String launchType, String entityType);

    Observable<NotificationRecipientsModel> getGrowVideoRecipients(Integer userId, String type);
}
