package app.data;

import androidx.lifecycle.LiveData;
import com.google.gson.JsonObject;

import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel;
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel;
import app.data.model.base.BaseResponseModel;
import app.data.model.studentprofile.info.InfoResponseModel;
import app.data.model.freeresources.TagsListModel;
import app.data.model.batch.settings.BatchTabsOrderSettings;
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash;
import app.data.model.videostore.overview.PublishUnpublishResponseModel;
import app.data.model.bundlerecommendation.BaseBundleModel;
import app.data.model.bundlerecommendation.CartResponseModel;
import app.data.model.bundlerecommendation.OrderStatusResponse;
import app.data.model.bundlerecommendation.SignedPayloadResponse;
import app.data.model.videostore.overview.CourseCouponsModel;
import app.data.model.videostore.overview.GetOverviewModel;
import app.data.model.videostore.course.GetCourseDetailModel;
import app.data.model.videostore.overview.SubscribeCartResponseModel;
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import app.data.model.liveClasses.EndLiveClassResponseModel;
import app.data.model.liveClasses.CreateLiveSessionResponseModel;
import app.data.model.liveClasses.SessionEndResponseModel;
import app.data.model.studentlist.StudentListModel;
import app.data.model.studentprofile.TabsResponseModel;
import app.data.model.chat.CreateConversationResponse;
import app.data.model.chatV2.ParticipantsResponseModel;
import app.data.model.student.AddStudentErrorModel;
import app.data.model.tutordashboard.AddFacultyContactsModel;
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel;
import java.util.List;

import app.data.download.DownloadItem;
import app.data.model.grow.videos.GrowVideoTemplateFormModel;
import app.data.model.notifications.NotificationRecipientsModel;
import app.data.model.notifications.landing.LandingScreenBaseResponseModel;
import app.data.model.videostore.content.GetBatchContentModel;
import app.data.model.studentprofile.TabListResponseDataModel;
import app.data.model.studentprofile.Assignment.AssignmentModel;
import app.data.model.studentprofile.batch.BatchProgressModel;
import app.data.model.studentprofile.course.CoursesTabResponse;
import app.data.model.studentprofile.performance.PerformanceResponseModel;
import app.data.model.base.NameIdModel;
import app.data.model.base.UserBaseModel;
import app.data.model.batch.batchtiming.BatchTimingModel;
import app.data.model.batch.list.BatchDetailResponseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.list.ResourceStatusResponseModel;
import app.data.model.wellenia.ActionCarousel.ActionCarouselBaseResponseModel;
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel;
import app.data.model.wellenia.CarouselEvents.CarouselEventsBaseResponseModel;
import app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel;
import app.data.model.wellenia.ContentCarousel.ContentCarouselBaseResponseModel;
import app.data.model.wellenia.Continue.ContinueBaseResponseModel;
import app.data.model.wellenia.CourseListingCard.CourseListingCardBaseResponseModel;
import app.data.model.wellenia.EmptyResource.EmptyResourceBaseResponseModel;
import app.data.model.wellenia.Feedback.FeedbackBaseResponseModel;
import app.data.model.wellenia.Fixed.FixedBaseResponseModel;
import app.data.model.wellenia.FocusContent.FocusContentBaseResponseModel;
import app.data.model.wellenia.Info.InfoBaseResponseModel;
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel;
import app.data.model.wellenia.PaymentCarousel.PaymentCarouselBaseResponseModel;
import app.data.model.wellenia.ShareCard.ShareCardBaseResponseModel;
import app.data.model.wellenia.StaggeredText.StaggeredTextBaseResponseModel;
import app.data.model.wellenia.StatsCard.StatsCardBaseResponseModel;
import app.data.model.wellenia.TextList.TextListBaseResponseModel;
import app.data.model.wellenia.cards.FetchCardsResponseModel;
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNewResponse;
import app.data.model.wellenia.coursefeedback.CourseFeedbackBaseResponseModel;
import app.data.model.wellenia.ezcred.EzCredCardResposeModel;
import app.data.model.wellenia.gamesListing.GamesCardResposeModel;
import app.data.model.wellenia.inlineVideo.InlineVideoResponseModel;
import app.data.model.wellenia.kycVideos.KycVideoCardResposeModel;
import app.data.model.wellenia.liveClasses.LiveClassesMainResponseModel;
import app.data.model.wellenia.liveClasses.LiveClassesNewResponseModel;
import app.data.model.wellenia.onboarding.OnboardingProcessModel;
import app.data.model.wellenia.purchaseCourse.PurchaseCourseResponseModel;
import app.data.model.wellenia.revampModels.DynamicCardCommonResponseModel;
import app.data.model.wellenia.revampModels.DynamicScheduleCardResponseModel;
import app.data.model.wellenia.revampModels.ItemYourScheduleCardResponseModel;
import app.data.model.wellenia.safetynet.SafetyNetBaseResponseModel;
import app.data.model.wellenia.statsTilesCards.StatsTilesResponseModel;
import app.data.model.wellenia.webview.WebViewBaseResponseModel;
import app.data.model.login_signup_otp.GenerateOtp;
import app.data.model.splash.OrgSettingsResponse;
import app.network.api.resource.ApiResponse;
import app.data.model.videostore.course.CourseListModel;
import app.data.model.videostore.overview.CourseCouponApplyModel;
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel;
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

    Observable<BaseResponseModel> editUserProfile(String token, JsonObject body);

    Observable<BaseResponseModel> addParentContact(String token, JsonObject body, int studentId);

    /**
     * studentId comes before parentId and both are int, so a swapped call still compiles.
     */
    Observable<BaseResponseModel> deleteParent(String token, int studentId, int parentId);

    /**
     * userId is a primitive int, so passing getCurrentUserId() straight in throws a
     * NullPointerException on unboxing when nobody is logged in. The same holds for every int
     * userId in this interface.
     */
    Observable<InfoResponseModel> fetchInfoTabs(String token, int userId, int tabId);

    void saveBio(String bio);

    void saveName(String name);

    /** Marks the profile as changed on this screen (read by hasPendingChanges). */
    void saveEnabledFlag(boolean hasModifications);

    boolean hasPendingChanges();
    Observable<TagsListModel> getTags(String token, Integer isDefault, String batchCode, Integer batchFreeResource);

    Observable<BaseResponseModel> addFreeStudyFolder(String token, String batchId, JsonObject body);

    Observable<BaseResponseModel> addBatchVideosFolder(String token, String batchCode, JsonObject body);

    Observable<BaseResponseModel> addFreeVideosFolder(String token, JsonObject body);

    Observable<BaseResponseModel> editBatchVideosFolder(String token, String batchCode, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFolder(String token, int folderId, JsonObject body);

    Observable<BaseResponseModel> editFreeVideosFolder(String token, int folderId, JsonObject body);
    /** Looks a coupon up by the code in the GraphQL body. */
    Observable<CouponBaseModel> getCouponByCode(JsonObject body);

    /** The video course last opened (-1 when none). */
    int getCourseId();

    Observable<GetCourseDetailModel> getCourseDetail(String token, int courseId);

    /** Confirms a paid purchase (the gateway's transaction id and the amount are in the body). */
    Observable<SubscribeCartResponseModel> purchaseCourse(String token, JsonObject body);

    Observable<CartResponseModel> addToCart(String token, JsonObject body);

    /** The courses bundled with this course. */
    Observable<BaseBundleModel> getBundleCourse(String token, String courseId);

    /** The courses' prices and coupons, through the GraphQL query in the body. */
    Observable<CourseCouponsModel> getCourseCoupons(JsonObject body);

    /** The state (region) saved on this device. */
    GetOverviewModel.States getOverviewState();

    /**
     * This is overloaded by getOverview(String, int, boolean, Integer) further down, and a
     * three-argument call picks this one. Its boolean is appendOnboardingHash, while the other's
     * is storeEvent, so a true in the third place goes to a differently named parameter depending
     * on the argument count.
     */
    Observable<GetOverviewModel> getOverview(String token, int courseId, boolean appendOnboardingHash);

    /** Creates or updates the cart order. */
    Observable<CartResponseModel> updateCart(String token, JsonObject body);

    Observable<SignedPayloadResponse> getCartSignedPayload(String token);

    /** Submits the order; answers the payload that the payment gateway is opened with. */
    Observable<SignedPayloadResponse> getPaymentSignedPayload(String token, JsonObject body);

    Observable<OrderStatusResponse> getOrderStatus(String token, String orderId);

    Observable<SubscribeCartResponseModel> subscribeCart(String token, JsonObject body);

    /** Saves the state (region) chosen for purchases. */
    void saveSelectedState(String key, String name);
    String getAuthToken();

    Observable<BaseResponseModel> stopLiveSession(String token, int sessionId);

    Observable<SessionEndResponseModel> endLiveSession(String token, int sessionId, Integer endType);

    /**
     * isActive, limit and offset are boxed here and can be null. batchCode, type and search are
     * all Strings, so swapping any of them still compiles.
     */
    Observable<StudentListModel> getBatchStudents(String token, String batchCode, Integer isActive, String type,
                                                  Integer limit, Integer offset, String search);

    /**
     * limit and offset are int here, so unlike in getBatchStudents they can't be null and always
     * have to be given.
     */
    Observable<StudentListModel> getCourseStudents(String token, int courseId, int limit, int offset, String search);

    Observable<TabsResponseModel> getTabs(String token, int userId);

    /**
     * createLiveSession and joinLiveSession, like apiGetAgoraSession and apiGetLiveSession, answer
     * CreateLiveSessionResponseModel, so a change to that model reaches all four calls.
     */
    Observable<CreateLiveSessionResponseModel> createLiveSession(String token, JsonObject body);

    Observable<CreateLiveSessionResponseModel> joinLiveSession(String token, JsonObject body);

    /** The tabs of a course's page. */
    Observable<BatchTabsOrderSettings> getBatchTabs(String token, int courseId);

    /** The tabs of a batch's page, in their order. */
    Observable<BatchTabsOrderSettings> getBatchTabsOrder(String token, String batchCode);

    Observable<BaseResponseModel> deleteCourse(String token, int courseId);

    /** Publishes or unpublishes a course. */
    Observable<PublishUnpublishResponseModel> changeCourseStatus(String token, JsonObject body);

    Observable<BaseResponseModel> markFeatured(String token, JsonObject body);

    Observable<BaseResponseModel> updateSharedPermissions(String token, int courseId, JsonObject body);

    /** Submits the order; answers the payload that the payment gateway is opened with. */
    Observable<SignedPayloadResponse> submitOrder(String token, JsonObject body);

    /** Creates or updates the course's order. */
    Observable<CartResponseModel> updateCourseOrder(String token, JsonObject body);

    Observable<SignedPayloadResponse> getSignedPayload(String token);

    Observable<SurveyMonkeyHash> getSurveyMonkeyHash(String token, String orgCode, String screen, String screenParam);

    /** The deeplink survey last followed on a screen of this type. */
    String getSurveyDeeplinkHash(int type);

    void saveSurveyDeeplinkHash(String hash, int type);

    /**
     * The org id comes back as a String, while fetchOrgSettingsLiveData takes orgId as an int, so
     * passing one to the other needs a conversion.
     */
    String getCurrentOrgId();

    /** Switches the course's active installment. */
    Observable<BaseResponseModel> updateCourseInstallment(String token, JsonObject body);
    String getPhone();

    /**
     * updateLiveSessionStatus and createOvLiveSession share CreateOVLiveSessionResponseModel.
     * getExistingSession and getLiveSessionDetails share GetExistingSessionResponseModel. A change
     * to either model reaches both calls of its pair.
     */
    Observable<CreateOVLiveSessionResponseModel> updateLiveSessionStatus(String token, int sessionId, JsonObject body);

    Observable<EndLiveClassResponseModel> endLiveClass(String token, int sessionId, Integer tutorOffline);

    Observable<GetExistingSessionResponseModel> getExistingSession(String token, int sessionId);

    Observable<CreateOVLiveSessionResponseModel> createOvLiveSession(String token, JsonObject body);

    Observable<GetExistingSessionResponseModel> getLiveSessionDetails(String token, JsonObject body);

    Observable<AddFacultyContactsModel> addEnquiryCaretakersFromContacts(String token, JsonObject body);

    Observable<AddFacultyContactsModel> addCaretakersFromContacts(String token, JsonObject body);

    /**
     * The batch is named by a String id here, while addFacultyToCourseFromContacts names its
     * course by an int.
     */
    Observable<AddFacultyContactsModel> addFacultyToBatchFromContacts(String token, String batchId, JsonObject body);

    Observable<FacultyAddedResponseModel> addFacultyToCourseFromContacts(String token, int courseId, JsonObject body);

    Observable<BaseResponseModel> addParentFromContact(String token, JsonObject body, int studentId);

    Observable<AddStudentErrorModel> addStudentsToBatchFromContacts(String token, String batchId, JsonObject body);

    Observable<CreateConversationResponse> createConversation(String token, JsonObject body);

    Observable<BaseResponseModel> updateConversation(String token, JsonObject body);

    Observable<ParticipantsResponseModel> getParticipants(String token, String conversationId, String search, int limit, int offset);

    Observable<BaseResponseModel> removeParticipants(String token, JsonObject body);

    Observable<BaseResponseModel> updateReplyStatus(String token, JsonObject body);
    /** A page of a folder's content; a null folder, course or free-content filter is not sent. */
    Observable<GetBatchContentModel> getBatchContent(String token, Integer folderId, int limit, int offset,
                                                     String search, Integer courseId, Integer freeContent);

    Observable<BaseResponseModel> postCourseEvent(String token, int courseId, JsonObject body);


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

    /**
     * The user id is an Integer, the same type getCurrentUserId returns. Its null (nobody logged
     * in) reaches this call as null instead of failing at unboxing as it would with an int
     * parameter.
     */
    Observable<LandingScreenBaseResponseModel> getGrowLandingScreen(Integer userId);

    Observable<GrowVideoTemplateFormModel> getGrowVideoTemplate(Integer userId, String templateId,
                                                                String launchType, String entityType);

    Observable<NotificationRecipientsModel> getGrowVideoRecipients(Integer userId, String type);

    Observable<TabListResponseDataModel<AssignmentModel>> getAssignmentTabSimple(String token, int userId, int tabCategoryId);

    /**
     * The five filters are all Strings, in the order batchIds, courseIds, startDate, endDate,
     * testTypes. A swap between any two still compiles, so the order has to be kept by hand.
     */
    Observable<TabListResponseDataModel<AssignmentModel>> getAssignmentTab(String token, int userId, int tabCategoryId,
            String batchIds, String courseIds, String startDate, String endDate, String testTypes);
    /** A batch's class timings for one weekday. */
    Observable<BatchTimingModel> getBatchTimings(String token, int batchId, int day);

    Observable<BaseResponseModel> deleteClass(String token, int classId);

    Observable<BatchDetailResponseModel<BatchList>> getBatchDetail(String token, String batchCode);

    /** The status of a batch's YouTube video resource. */
    Observable<ResourceStatusResponseModel> getResourceStatus(String token, String youtubeKey, String batchCode);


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

    /**
     * courseId comes before batchId and both are int, so a swapped call still compiles.
     */
    Observable<NameIdModel> getBatchSubjects(String token, int courseId, int batchId);

    /** The faculties (co-owners) of the batch with this code. */
    Observable<NameIdModel> getBatchFaculties(String token, String batchCode, int ownerType);

    /** A batch's class events on a date (yyyy-MM-dd), a page at a time, for a tutor ("0": all) and a search. */
    Observable<BatchTimingModel> getClassEvents(String token, int batchId, String date, String tutorId, int limit, int offset, String search);

    /** The batch picked in the app's batch switcher; INVALID when none is. */
    int getSelectedBatchId();
    // Home cards: each card's data is fetched with its GraphQL body and cache key.
    Observable<SafetyNetBaseResponseModel> loadSafetyNet(JsonObject body, String cacheKey);
    Observable<FocusContentBaseResponseModel> loadFocusContentCards(JsonObject body, String cacheKey);
    Observable<FeedbackBaseResponseModel> loadFeedbackStars(JsonObject body, String cacheKey);
    Observable<KycVideoCardResposeModel> loadListingVideos(JsonObject body, String cacheKey);
    Observable<TextListBaseResponseModel> loadTextList(JsonObject body, String cacheKey);
    Observable<CourseListingCardBaseResponseModel> loadCourseListingFilterSort(JsonObject body, String cacheKey);
    Observable<CarouselFeaturedCardBaseResponseModel> loadCourseImageDescription(JsonObject body, String cacheKey);
    Observable<CourseFeedbackBaseResponseModel> loadCourseFeedbackRating(JsonObject body, String cacheKey);
    Observable<ContentCarouselBaseResponseModel> loadBannerCarousel(JsonObject body, String cacheKey);
    Observable<CarouselEventsBaseResponseModel> loadCarouselEvents(JsonObject body, String cacheKey);
    Observable<CarouselCardsWithTextBaseResponseModel> loadCarouselCardsWithText(JsonObject body, String cacheKey);
    Observable<FixedBaseResponseModel> loadFixedCard(JsonObject body, String cacheKey);
    Observable<StaggeredTextBaseResponseModel> loadStaggeredText(JsonObject body, String cacheKey);
    Observable<OnboardingProcessModel> loadOnboardingProgress(JsonObject body, String cacheKey);
    Observable<CarouselCardNewResponse> loadCourseImageCarousel(JsonObject body, String cacheKey);
    /**
     * loadSimpleCta, shareAppNew and loadShareCard all answer ShareCardBaseResponseModel, so a
     * field added to or removed from that model changes what all three receive.
     */
    Observable<ShareCardBaseResponseModel> loadSimpleCta(JsonObject body, String cacheKey);
    Observable<ActionCarouselBaseResponseModel> loadActionCarousel(JsonObject body, String cacheKey);
    Observable<InfoBaseResponseModel> loadInfo(JsonObject body, String cacheKey);
    Observable<StatsCardBaseResponseModel> loadStatsCard(JsonObject body, String cacheKey);
    Observable<DynamicCardCommonResponseModel> loadDynamicApi(JsonObject body, String cacheKey);
    Observable<DynamicScheduleCardResponseModel> loadMySchedule(JsonObject body, String cacheKey);
    Observable<ContinueBaseResponseModel> loadContinueLearning(JsonObject body, String cacheKey);
    Observable<EzCredCardResposeModel> loadEzCredCard(JsonObject body, String cacheKey);
    Observable<GamesCardResposeModel> loadGames(JsonObject body, String cacheKey);
    Observable<WebViewBaseResponseModel> loadWebViewCards(JsonObject body, String cacheKey);
    Observable<PaymentCarouselBaseResponseModel> loadPaymentCarousel(JsonObject body, String cacheKey);
    Observable<InlineVideoResponseModel> loadInlineVideo(JsonObject body, String cacheKey);
    Observable<EmptyResourceBaseResponseModel> loadEmptyResourceCard(JsonObject body, String cacheKey);
    Observable<PurchaseCourseResponseModel> loadPurchaseCourseCard(JsonObject body, String cacheKey);
    Observable<StatsTilesResponseModel> loadStatsTiles(JsonObject body, String cacheKey);
    Observable<ShareCardBaseResponseModel> shareAppNew(JsonObject body, String cacheKey);
    Observable<ShareCardBaseResponseModel> loadShareCard(JsonObject body, String cacheKey);
    Observable<LiveClassesMainResponseModel> loadLiveClasses(JsonObject body, String cacheKey);
    Observable<LiveClassesNewResponseModel> loadLiveClassesNew(JsonObject body, String cacheKey);
    Observable<ListingWithoutFilterBaseResponseModel> loadListingWithoutFilterSort(JsonObject body, String cacheKey);

    /**
     * Unlike the load calls above, fetchHomeCards and yourSchedule take only the body, with no
     * cache key.
     */
    Observable<FetchCardsResponseModel> fetchHomeCards(JsonObject body);

    Observable<ItemYourScheduleCardResponseModel> yourSchedule(JsonObject body);

    Observable<BaseResponseModel> submitSubCategories(String token, String url, JsonObject body);

    String getCurrentToken();

    int getSId();

    /** The number of cards in the last home card list fetched. */
    int getCardCount();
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
    Observable<BaseResponseModel> apiAddCourseToLibrary(String token, JsonObject body);

    Observable<CourseCouponApplyModel> couponRedeem(JsonObject body);

    Observable<CourseListModel> getCourseList(String token, String url);

    Observable<CreateLiveSessionResponseModel> apiGetAgoraSession(String token, JsonObject body);

    Observable<CreateLiveSessionResponseModel> apiGetLiveSession(String token, JsonObject body);

    /** The download state of a content item: -1 when it was never stored. */
    int getCourseStatus(String id);

    Observable<CourseCouponsModel> couponQuery(JsonObject body);

    Observable<CourseMaxDiscountCouponModel> getOptimumCoupons(JsonObject body);

    /**
     * This is the four-argument getOverview, and maxDiscount is boxed, so null can be passed.
     * Leaving the fourth argument out selects the three-argument overload instead, whose boolean
     * is appendOnboardingHash rather than storeEvent.
     */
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

    Observable<PerformanceResponseModel> getUserPerformance(String token, int userId, int tabCategoryId, int subTabId);

    /**
     * This takes the same five String filters, in the same order, as getAssignmentTab, after the
     * extra subTabId.
     */
    Observable<PerformanceResponseModel> getPerformanceDetails(String token, int userId, int tabCategoryId, int subTabId,
            String batchIds, String courseIds, String startDate, String endDate, String testTypes);

    Observable<TabListResponseDataModel<BatchProgressModel>> getBatchProgressTab(String token, int userId, int tabCategoryId);

    Observable<CoursesTabResponse> getUserCoursesTab(String token, int userId, int tabCategoryId);
}
