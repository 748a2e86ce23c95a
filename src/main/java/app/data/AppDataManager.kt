/*
 * Implements DataManager by passing calls on to either ApiService or PreferenceHelper, and answers
 * every PreferenceHelper member it does not override through Kotlin delegation to the same helper.
 * Network methods return the ApiService Observable as it is, except that null tokens, search terms
 * and codes are turned into empty strings. Some values live only in this instance's memory: the
 * last course-detail id, the pending-changes flag, the home card count, download states, the max
 * coupon JSON and the per-course view counts. All of them reset whenever a new instance is built.
 * Downloads go to a DownloadStore that is created lazily.
 */
package app.data

import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel
import app.MainApplication
import app.data.download.DownloadItem
import app.data.download.DownloadStore
import app.data.model.base.BaseResponseModel
import app.data.model.studentprofile.info.InfoResponseModel
import app.data.model.freeresources.TagsListModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.data.model.videostore.overview.PublishUnpublishResponseModel
import app.network.config.ServerUrls
import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.bundlerecommendation.OrderStatusResponse
import app.data.model.bundlerecommendation.SignedPayloadResponse
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.course.GetCourseDetailModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentprofile.TabsResponseModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.model.student.AddStudentErrorModel
import app.data.model.tutordashboard.AddFacultyContactsModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import app.data.model.studentprofile.TabListResponseDataModel
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.base.NameIdModel
import app.data.model.base.UserBaseModel
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.list.ResourceStatusResponseModel
import app.data.model.wellenia.ActionCarousel.ActionCarouselBaseResponseModel
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import app.data.model.wellenia.CarouselEvents.CarouselEventsBaseResponseModel
import app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import app.data.model.wellenia.ContentCarousel.ContentCarouselBaseResponseModel
import app.data.model.wellenia.Continue.ContinueBaseResponseModel
import app.data.model.wellenia.CourseListingCard.CourseListingCardBaseResponseModel
import app.data.model.wellenia.EmptyResource.EmptyResourceBaseResponseModel
import app.data.model.wellenia.Feedback.FeedbackBaseResponseModel
import app.data.model.wellenia.Fixed.FixedBaseResponseModel
import app.data.model.wellenia.FocusContent.FocusContentBaseResponseModel
import app.data.model.wellenia.Info.InfoBaseResponseModel
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import app.data.model.wellenia.PaymentCarousel.PaymentCarouselBaseResponseModel
import app.data.model.wellenia.ShareCard.ShareCardBaseResponseModel
import app.data.model.wellenia.StaggeredText.StaggeredTextBaseResponseModel
import app.data.model.wellenia.StatsCard.StatsCardBaseResponseModel
import app.data.model.wellenia.TextList.TextListBaseResponseModel
import app.data.model.wellenia.cards.FetchCardsResponseModel
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNewResponse
import app.data.model.wellenia.coursefeedback.CourseFeedbackBaseResponseModel
import app.data.model.wellenia.ezcred.EzCredCardResposeModel
import app.data.model.wellenia.gamesListing.GamesCardResposeModel
import app.data.model.wellenia.inlineVideo.InlineVideoResponseModel
import app.data.model.wellenia.kycVideos.KycVideoCardResposeModel
import app.data.model.wellenia.liveClasses.LiveClassesMainResponseModel
import app.data.model.wellenia.liveClasses.LiveClassesNewResponseModel
import app.data.model.wellenia.onboarding.OnboardingProcessModel
import app.data.model.wellenia.purchaseCourse.PurchaseCourseResponseModel
import app.data.model.wellenia.revampModels.DynamicCardCommonResponseModel
import app.data.model.wellenia.revampModels.DynamicScheduleCardResponseModel
import app.data.model.wellenia.revampModels.ItemYourScheduleCardResponseModel
import app.data.model.wellenia.safetynet.SafetyNetBaseResponseModel
import app.data.model.wellenia.statsTilesCards.StatsTilesResponseModel
import app.data.model.wellenia.webview.WebViewBaseResponseModel
import androidx.lifecycle.Transformations
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.splash.OrgSettingsResponse
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
import app.network.api.ApiService
import app.prefs.PreferenceHelper
import app.utils.AppConstants
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Built from the two collaborators it passes calls to; any PreferenceHelper member not overridden
 * below is answered by preferenceHelper itself.
 */
class AppDataManager(
    private val apiService: ApiService,
    private val preferenceHelper: PreferenceHelper
) : DataManager, PreferenceHelper by preferenceHelper {

    /**
     * Treats the stored id -1 as no signed-in user, so 42 gives 42 and -1 gives null.
     * getCurrentUser relies on this null to return no user.
     */
    override fun getCurrentUserId(): Int? = preferenceHelper.getUserId().takeIf { it != -1 }

    /**
     * A missing access token becomes an empty string, so getAuthToken, getCurrentToken and the
     * notification calls that use getToken never pass null.
     */
    override fun getToken(): String = preferenceHelper.getAccessToken() ?: ""

    override fun deleteDevices(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.deleteDevices(token, body)

    override fun editUserProfile(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateProfile(token, body)

    /**
     * Uses apiService.addStudentParents, as addParentFromContact below does, so a change to that
     * request affects both.
     */
    override fun addParentContact(token: String, body: JsonObject, studentId: Int): Observable<BaseResponseModel> =
        apiService.addStudentParents(token, body, studentId)

    override fun deleteParent(token: String, studentId: Int, parentId: Int): Observable<BaseResponseModel> =
        apiService.removeStudentParent(token, studentId, parentId)

    override fun fetchInfoTabs(token: String, userId: Int, tabId: Int): Observable<InfoResponseModel> =
        apiService.getUserInfo(token, userId, tabId)

    override fun saveBio(bio: String) = preferenceHelper.setUserBio(bio)

    override fun saveName(name: String) = preferenceHelper.setUserName(name)

    /**
     * Held in memory only. saveEnabledFlag sets it, hasPendingChanges reports it, and it starts
     * false for each new instance because nothing writes it to preferences.
     */
    private var hasModifications = false

    override fun saveEnabledFlag(hasModifications: Boolean) {
        this.hasModifications = hasModifications
    }

    override fun hasPendingChanges() = hasModifications
    /**
     * isDefault, batchCode and batchFreeResource reach getTags unchanged, nulls included.
     */
    override fun getTags(token: String, isDefault: Int?, batchCode: String?, batchFreeResource: Int?): Observable<TagsListModel> =
        apiService.getTags(token, isDefault, batchCode, batchFreeResource)

    /**
     * Creates the folder by batch id through createBatchFolder, while addBatchVideosFolder below
     * uses addBatchResources with a batch code.
     */
    override fun addFreeStudyFolder(token: String, batchId: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createBatchFolder(token, batchId, body)

    /**
     * A null batch code is sent as an empty string rather than being rejected;
     * editBatchVideosFolder does the same.
     */
    override fun addBatchVideosFolder(token: String, batchCode: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.addBatchResources(token, batchCode.orEmpty(), body)

    override fun addFreeVideosFolder(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createVideoFolder(token, body)

    override fun editBatchVideosFolder(token: String, batchCode: String?, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateBatchFolderResources(token, batchCode.orEmpty(), folderId, body)

    /**
     * editFolder and editFreeVideosFolder reach different endpoints, updateFolder and
     * updateVideoFolder, for the same folder id.
     */
    override fun editFolder(token: String, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateFolder(token, folderId, body)

    override fun editFreeVideosFolder(token: String, folderId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateVideoFolder(token, folderId, body)
    /**
     * Takes no token, unlike most calls here; the body alone goes to fetchCouponBase.
     */
    override fun getCouponByCode(body: JsonObject): Observable<CouponBaseModel> = apiService.fetchCouponBase(body)

    /**
     * The id given to the most recent getCourseDetail call, or -1 if there has been none;
     * getCourseId returns it.
     */
    private var courseId = -1

    override fun getCourseId(): Int = courseId

    override fun getCourseDetail(token: String?, courseId: Int): Observable<GetCourseDetailModel> {
        // Recorded when the method is called, before the returned Observable is subscribed, so the
        // id changes even if the request is never made or fails.
        this.courseId = courseId
        return apiService.getCourseDetail(token.orEmpty(), courseId)
    }

    /**
     * purchaseCourse and subscribeCart both send their body to apiService.subscribeCart.
     */
    override fun purchaseCourse(token: String?, body: JsonObject): Observable<SubscribeCartResponseModel> =
        apiService.subscribeCart(token.orEmpty(), body)

    /**
     * addToCart, updateCart and updateCourseOrder all post to apiService.addToCart, and each
     * caller builds the body.
     */
    override fun addToCart(token: String?, body: JsonObject): Observable<CartResponseModel> =
        apiService.addToCart(token.orEmpty(), body)

    override fun getBundleCourse(token: String?, courseId: String?): Observable<BaseBundleModel> =
        apiService.getRecommendedBundles(token.orEmpty(), courseId.orEmpty())

    /**
     * getCourseCoupons and couponQuery both call fetchCourseCoupons with the body unchanged.
     */
    override fun getCourseCoupons(body: JsonObject): Observable<CourseCouponsModel> = apiService.fetchCourseCoupons(body)

    /**
     * Reads the saved state from preferences; saveSelectedState and updateSelectedState both write
     * it through preferenceHelper.setState.
     */
    override fun getOverviewState(): GetOverviewModel.States = preferenceHelper.getStates()

    /**
     * This overload takes a nullable token and its third argument is appendOnboardingHash; the
     * overload further down takes a non-null token, storeEvent and maxDiscount.
     */
    override fun getOverview(token: String?, courseId: Int, appendOnboardingHash: Boolean): Observable<GetOverviewModel> =
        apiService.getOnlineBatchOverview(token.orEmpty(), courseId, appendOnboardingHash)

    override fun updateCart(token: String?, body: JsonObject): Observable<CartResponseModel> =
        apiService.addToCart(token.orEmpty(), body)

    /**
     * getCartSignedPayload and getSignedPayload both call getCartInitiatePayload;
     * getPaymentSignedPayload and submitOrder both call createSignedPayload.
     */
    override fun getCartSignedPayload(token: String?): Observable<SignedPayloadResponse> =
        apiService.getCartInitiatePayload(token.orEmpty())

    override fun getPaymentSignedPayload(token: String?, body: JsonObject): Observable<SignedPayloadResponse> =
        apiService.createSignedPayload(token.orEmpty(), body)

    /**
     * A null token and a null order id both go out as empty strings.
     */
    override fun getOrderStatus(token: String?, orderId: String?): Observable<OrderStatusResponse> =
        apiService.getOrderStatus(token.orEmpty(), orderId.orEmpty())

    override fun subscribeCart(token: String?, body: JsonObject): Observable<SubscribeCartResponseModel> =
        apiService.subscribeCart(token.orEmpty(), body)

    /**
     * saveSelectedState and updateSelectedState do the same thing: both store the key and the name
     * through setState.
     */
    override fun saveSelectedState(key: String?, name: String?) = preferenceHelper.setState(key, name)
    override fun getAuthToken(): String = getToken()

    /** Stopping a session that has not run removes it (the create endpoint's resource). */
    override fun stopLiveSession(token: String, sessionId: Int): Observable<BaseResponseModel> =
        apiService.deleteLiveSessionById(token, sessionId)

    /**
     * endLiveSession calls endLiveSessionStatus, while endLiveClass further down calls
     * apiService.endLiveSession, so follow the apiService name when tracing.
     */
    override fun endLiveSession(token: String, sessionId: Int, endType: Int?): Observable<SessionEndResponseModel> =
        apiService.endLiveSessionStatus(token, sessionId, endType)

    /**
     * Only search gets a default, with null becoming an empty string; isActive, limit and offset
     * may go out as null.
     */
    override fun getBatchStudents(
        token: String, batchCode: String, isActive: Int?, type: String, limit: Int?, offset: Int?, search: String?
    ): Observable<StudentListModel> =
        apiService.getBatchStudents(token, batchCode, isActive, type, limit, offset, search.orEmpty())

    override fun getCourseStudents(token: String, courseId: Int, limit: Int, offset: Int, search: String): Observable<StudentListModel> =
        apiService.getCourseStudents(token, courseId, limit, offset, search)

    override fun getTabs(token: String, userId: Int): Observable<TabsResponseModel> = apiService.getProfileTabs(token, userId)

    /**
     * createLiveSession and apiGetLiveSession share apiService.createLiveSession; joinLiveSession
     * and apiGetAgoraSession share createStudentOVLiveSession.
     */
    override fun createLiveSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createLiveSession(token, body)

    override fun joinLiveSession(token: String, body: JsonObject): Observable<CreateLiveSessionResponseModel> =
        apiService.createStudentOVLiveSession(token, body)

    /**
     * Fetches the tab order by course id through getCourseTabOrder; getBatchTabsOrder below
     * fetches it by batch code through apiService.getBatchTabs.
     */
    override fun getBatchTabs(token: String?, courseId: Int): Observable<BatchTabsOrderSettings> =
        apiService.getCourseTabOrder(token.orEmpty(), courseId)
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

    override fun deleteCourse(token: String?, courseId: Int): Observable<BaseResponseModel> =
        apiService.deleteCourse(token.orEmpty(), courseId)

    override fun changeCourseStatus(token: String?, body: JsonObject): Observable<PublishUnpublishResponseModel> =
        apiService.updateCourseStatus(token.orEmpty(), body)

    override fun markFeatured(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateFeatureStatus(token.orEmpty(), body)

    override fun updateSharedPermissions(token: String?, courseId: Int, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateSharedCoursePermissions(token.orEmpty(), courseId, body)

    override fun submitOrder(token: String?, body: JsonObject): Observable<SignedPayloadResponse> =
        apiService.createSignedPayload(token.orEmpty(), body)

    override fun updateCourseOrder(token: String?, body: JsonObject): Observable<CartResponseModel> =
        apiService.addToCart(token.orEmpty(), body)

    override fun getSignedPayload(token: String?): Observable<SignedPayloadResponse> =
        apiService.getCartInitiatePayload(token.orEmpty())

    /**
     * A null token and a null org code become empty strings; getSurveyHash further down sends the
     * same request.
     */
    override fun getSurveyMonkeyHash(token: String?, orgCode: String?, screen: String, screenParam: String): Observable<SurveyMonkeyHash> =
        apiService.getSurveyMonkeyHash(token.orEmpty(), orgCode.orEmpty(), screen, screenParam)

    /**
     * Reads the survey hash stored under the given type; getDeeplinkHash and setDeeplinkHash use
     * the same preference calls under other names.
     */
    override fun getSurveyDeeplinkHash(type: Int): String? = preferenceHelper.getSurveyHash(type)

    override fun saveSurveyDeeplinkHash(hash: String?, type: Int) = preferenceHelper.setSurveyHash(hash, type)

    /**
     * Comes from ServerUrls.orgId, not from preferences or the signed-in user.
     */
    override fun getCurrentOrgId(): String = ServerUrls.orgId

    override fun updateCourseInstallment(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateActiveInstallment(token.orEmpty(), body)
    /**
     * A missing stored mobile number becomes an empty string.
     */
    override fun getPhone(): String = getUserMobile() ?: ""

    /**
     * Despite its name, this sends the body to apiService.startLiveSession for the given session.
     */
    override fun updateLiveSessionStatus(token: String, sessionId: Int, body: JsonObject): Observable<CreateOVLiveSessionResponseModel> =
        apiService.startLiveSession(token, sessionId, body)

    override fun endLiveClass(token: String, sessionId: Int, tutorOffline: Int?): Observable<EndLiveClassResponseModel> =
        apiService.endLiveSession(token, sessionId, tutorOffline)

    override fun getExistingSession(token: String, sessionId: Int): Observable<GetExistingSessionResponseModel> =
        apiService.getExistingLiveSession(token, sessionId)

    override fun createOvLiveSession(token: String, body: JsonObject): Observable<CreateOVLiveSessionResponseModel> =
        apiService.createOvLiveSession(token, body)

    /**
     * Posts the body to createStudentLiveSession and returns the result as existing-session
     * details.
     */
    override fun getLiveSessionDetails(token: String, body: JsonObject): Observable<GetExistingSessionResponseModel> =
        apiService.createStudentLiveSession(token, body)

    override fun addEnquiryCaretakersFromContacts(token: String, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addEnquiryCaretakers(token, body)

    override fun addCaretakersFromContacts(token: String, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addFeeCaretaker(token, body)

    /**
     * A null batch id is sent as an empty string; addStudentsToBatchFromContacts does the same.
     */
    override fun addFacultyToBatchFromContacts(token: String, batchId: String?, body: JsonObject): Observable<AddFacultyContactsModel> =
        apiService.addBatchFacultyContactsV2(token, batchId.orEmpty(), body)

    /**
     * Posts to addCourseCoowner for the course and answers with a FacultyAddedResponseModel rather
     * than the AddFacultyContactsModel used for batches.
     */
    override fun addFacultyToCourseFromContacts(token: String, courseId: Int, body: JsonObject): Observable<FacultyAddedResponseModel> =
        apiService.addCourseCoowner(token, courseId, body)

    override fun addParentFromContact(token: String, body: JsonObject, studentId: Int): Observable<BaseResponseModel> =
        apiService.addStudentParents(token, body, studentId)

    override fun addStudentsToBatchFromContacts(token: String, batchId: String?, body: JsonObject): Observable<AddStudentErrorModel> =
        apiService.addBatchStudents(token, batchId.orEmpty(), body)

    override fun createConversation(token: String, body: JsonObject): Observable<CreateConversationResponse> =
        apiService.createConversation(token, body)

    override fun updateConversation(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateConversation(token, body)

    override fun getParticipants(token: String, conversationId: String, search: String, limit: Int, offset: Int): Observable<ParticipantsResponseModel> =
        apiService.getConversationParticipants(token, conversationId, search, limit, offset)

    override fun removeParticipants(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateChatParticipants(token, body)

    override fun updateReplyStatus(token: String, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateChatPermissions(token, body)
    /**
     * Created on first use from MainApplication.instance, so that instance has to exist before any
     * download call. Kotlin's default lazy creates the store only once, even across threads.
     */
    private val downloadStore by lazy { DownloadStore(MainApplication.instance) }

    /**
     * Search defaults to an empty string; folderId, courseId and freeContent may be null.
     */
    override fun getBatchContent(token: String?, folderId: Int?, limit: Int, offset: Int, search: String?,
                                 courseId: Int?, freeContent: Int?) =
        apiService.getCourseContent(token.orEmpty(), folderId, limit, offset, search.orEmpty(), courseId, freeContent)

    override fun postCourseEvent(token: String?, courseId: Int, body: JsonObject) =
        apiService.postCourseEvent(token.orEmpty(), courseId, body)

    override fun updateSelectedState(key: String?, name: String?) = preferenceHelper.setState(key, name)

    /**
     * addDownload writes only to the store; queueDownload below also records the item's progress
     * in downloads, which getCourseStatus reads.
     */
    override fun addDownload(item: DownloadItem) = downloadStore.add(item)

    /**
     * deleteContent and deleteDownloadedContent make the same store call.
     */
    override fun deleteContent(id: String) = downloadStore.delete(id)

    override fun getContentIndex(id: String) = downloadStore.indexOf(id)

    /**
     * fromCallable waits until subscription to read the store, reads it on the subscribing thread,
     * and emits the whole list once.
     */
    override fun getAllDownloadedContents(): Observable<List<DownloadItem>> =
        Observable.fromCallable { downloadStore.all() }

    override fun deleteDownloadedContent(id: String) = downloadStore.delete(id)

    override fun updateUserContentFeedback(id: String, time: String, status: Int) =
        downloadStore.updateFeedback(id, time, status)

    /**
     * The notification calls send the stored token from getToken rather than a token argument.
     */
    override fun deleteNotificationFromFeed(userId: Int?, notificationId: Int) =
        apiService.deleteNotification(getToken(), notificationId)

    override fun getGrowLandingScreen(userId: Int?) = apiService.getNotificationLandingPages(getToken())

    override fun getGrowVideoTemplate(userId: Int?, templateId: String, launchType: String?, entityType: String?) =
        apiService.getVideoTemplateForm(getToken(), templateId, launchType.orEmpty(), entityType.orEmpty())

    override fun getGrowVideoRecipients(userId: Int?, type: String) =
        apiService.getNotificationReceivers(getToken(), type)

    override fun getAssignmentTabSimple(token: String, userId: Int, tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>> =
        apiService.getAssignmentTabSimple(token, userId, tabCategoryId)

    override fun getAssignmentTab(
        token: String, userId: Int, tabCategoryId: Int, batchIds: String?, courseIds: String?,
        startDate: String, endDate: String, testTypes: String
    ): Observable<TabListResponseDataModel<AssignmentModel>> =
        apiService.getAssignmentTab(token, userId, tabCategoryId, batchIds, courseIds, startDate, endDate, testTypes)
    override fun getSurveyHash(token: String?, orgCode: String?, screen: String, screenParam: String): Observable<SurveyMonkeyHash> =
        apiService.getSurveyMonkeyHash(token.orEmpty(), orgCode.orEmpty(), screen, screenParam)

    override fun getDeeplinkHash(slot: Int): String? = preferenceHelper.getSurveyHash(slot)

    override fun setDeeplinkHash(hash: String?, slot: Int) = preferenceHelper.setSurveyHash(hash, slot)

    /**
     * Returns null whenever getCurrentUserId does, that is when the stored id is -1; getUser below
     * builds a model even then.
     */
    override fun getCurrentUser(): UserBaseModel? = getCurrentUserId()?.let {
        UserBaseModel(it, preferenceHelper.getUserName(), preferenceHelper.getUserType())
    }

    override fun addBatchClass(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.createBatchClass(token.orEmpty(), body)

    override fun updateBatchClass(token: String?, body: JsonObject): Observable<BaseResponseModel> =
        apiService.updateBatchClass(token.orEmpty(), body)

    override fun getBatchSubjects(token: String?, courseId: Int, batchId: Int): Observable<NameIdModel> =
        apiService.getBatchSubjects(token.orEmpty(), courseId, batchId)

    /**
     * getBatchFaculties reads getBatchCoowners, passing ownerType through unchanged.
     */
    override fun getBatchFaculties(token: String?, batchCode: String, ownerType: Int): Observable<NameIdModel> =
        apiService.getBatchCoowners(token.orEmpty(), batchCode, ownerType)

    /**
     * Reads getAttendanceTab; a null date and a null search become empty strings.
     */
    override fun getClassEvents(
        token: String?, batchId: Int, date: String?, tutorId: String, limit: Int, offset: Int, search: String?
    ): Observable<BatchTimingModel> =
        apiService.getAttendanceTab(token.orEmpty(), batchId, date.orEmpty(), tutorId, limit, offset, search.orEmpty())

    /** No screen in this app picks a batch in a switcher. */
    override fun getSelectedBatchId(): Int = AppConstants.STATUS.INVALID.value
    /**
     * Each home card loader passes its body and cacheKey to one apiService fetch and adds no
     * token. Several names differ from their endpoint, for example loadListingVideos calls
     * fetchKycVideoCard and loadSimpleCta calls fetchShareCardCompact, so search by the apiService
     * name.
     */
    override fun loadSafetyNet(body: JsonObject, cacheKey: String) = apiService.fetchSafetyNetCard(body, cacheKey)
    override fun loadFocusContentCards(body: JsonObject, cacheKey: String) = apiService.fetchFocusContent(body, cacheKey)
    override fun loadFeedbackStars(body: JsonObject, cacheKey: String) = apiService.fetchFeedbackCard(body, cacheKey)
    override fun loadListingVideos(body: JsonObject, cacheKey: String) = apiService.fetchKycVideoCard(body, cacheKey)
    override fun loadTextList(body: JsonObject, cacheKey: String) = apiService.fetchTextList(body, cacheKey)
    override fun loadCourseListingFilterSort(body: JsonObject, cacheKey: String) = apiService.fetchCourseListingCard(body, cacheKey)
    override fun loadCourseImageDescription(body: JsonObject, cacheKey: String) = apiService.fetchCarouselFeatured(body, cacheKey)
    override fun loadCourseFeedbackRating(body: JsonObject, cacheKey: String) = apiService.fetchCourseFeedback(body, cacheKey)
    override fun loadBannerCarousel(body: JsonObject, cacheKey: String) = apiService.fetchContentCarousel(body, cacheKey)
    override fun loadCarouselEvents(body: JsonObject, cacheKey: String) = apiService.fetchCarouselEvents(body, cacheKey)
    override fun loadCarouselCardsWithText(body: JsonObject, cacheKey: String) = apiService.fetchCarouselCardsWithText(body, cacheKey)
    override fun loadFixedCard(body: JsonObject, cacheKey: String) = apiService.fetchFixedCard(body, cacheKey)
    override fun loadStaggeredText(body: JsonObject, cacheKey: String) = apiService.fetchStaggeredText(body, cacheKey)
    override fun loadOnboardingProgress(body: JsonObject, cacheKey: String) = apiService.fetchOnboardingProcess(body, cacheKey)
    override fun loadCourseImageCarousel(body: JsonObject, cacheKey: String) = apiService.fetchCarouselCardNew(body, cacheKey)
    override fun loadSimpleCta(body: JsonObject, cacheKey: String) = apiService.fetchShareCardCompact(body, cacheKey)
    override fun loadActionCarousel(body: JsonObject, cacheKey: String) = apiService.fetchActionCarousel(body, cacheKey)
    override fun loadInfo(body: JsonObject, cacheKey: String) = apiService.fetchInfoCard(body, cacheKey)
    override fun loadStatsCard(body: JsonObject, cacheKey: String) = apiService.fetchStatsCard(body, cacheKey)
    override fun loadDynamicApi(body: JsonObject, cacheKey: String) = apiService.fetchDynamicCardCommon(body, cacheKey)
    override fun loadMySchedule(body: JsonObject, cacheKey: String) = apiService.fetchDynamicScheduleCard(body, cacheKey)
    override fun loadContinueLearning(body: JsonObject, cacheKey: String) = apiService.fetchContinueCard(body, cacheKey)
    override fun loadEzCredCard(body: JsonObject, cacheKey: String) = apiService.fetchEzCredCard(body, cacheKey)
    override fun loadGames(body: JsonObject, cacheKey: String) = apiService.fetchGamesCard(body, cacheKey)
    override fun loadWebViewCards(body: JsonObject, cacheKey: String) = apiService.fetchWebViewCard(body, cacheKey)
    override fun loadPaymentCarousel(body: JsonObject, cacheKey: String) = apiService.fetchPaymentCarousel(body, cacheKey)
    override fun loadInlineVideo(body: JsonObject, cacheKey: String) = apiService.fetchInlineVideo(body, cacheKey)
    override fun loadEmptyResourceCard(body: JsonObject, cacheKey: String) = apiService.fetchEmptyResourceCard(body, cacheKey)
    override fun loadPurchaseCourseCard(body: JsonObject, cacheKey: String) = apiService.fetchPurchaseCourse(body, cacheKey)
    override fun loadStatsTiles(body: JsonObject, cacheKey: String) = apiService.fetchStatsTiles(body, cacheKey)
    /**
     * shareAppNew calls fetchShareCardData while loadShareCard calls fetchShareCard; these are two
     * separate requests.
     */
    override fun shareAppNew(body: JsonObject, cacheKey: String) = apiService.fetchShareCardData(body, cacheKey)
    override fun loadShareCard(body: JsonObject, cacheKey: String) = apiService.fetchShareCard(body, cacheKey)
    override fun loadLiveClasses(body: JsonObject, cacheKey: String) = apiService.fetchLiveClassesMain(body, cacheKey)
    override fun loadLiveClassesNew(body: JsonObject, cacheKey: String) = apiService.fetchLiveClassesNew(body, cacheKey)
    override fun loadListingWithoutFilterSort(body: JsonObject, cacheKey: String) = apiService.fetchListingWithoutFilter(body, cacheKey)

    /**
     * Number of cards in the latest home response that fetchHomeCards emitted; 0 until one
     * arrives.
     */
    private var cardCount = 0

    /**
     * doOnNext updates the count for each emitted response: 7 cards give 7, and a missing data,
     * withAuth or cards list gives 0. An error leaves the previous count in place, and nothing
     * changes unless the Observable is subscribed.
     */
    override fun fetchHomeCards(body: JsonObject): Observable<FetchCardsResponseModel> =
        apiService.fetchCards(body).doOnNext { cardCount = it.data?.withAuth?.cards?.size ?: 0 }

    override fun getCardCount(): Int = cardCount

    override fun yourSchedule(body: JsonObject) = apiService.fetchItemYourScheduleCard(body)

    /**
     * Sends the body to whatever url the caller supplies, through updateUrlResource.
     */
    override fun submitSubCategories(token: String, url: String, body: JsonObject) =
        apiService.updateUrlResource(token, url, body)

    override fun getCurrentToken(): String = getToken()

    /**
     * Returns preferenceHelper.getStudentId() unchanged, with no -1 check of the kind
     * getCurrentUserId makes.
     */
    override fun getSId(): Int = preferenceHelper.getStudentId()
    /**
     * Returns the settings that fetchOrgSettingsLiveData last stored, or null.
     */
    override fun getCachedOrgSettings(): OrgSettingsResponse? = preferenceHelper.getOrgSettings()

    override fun sendOtp(body: JsonObject): Observable<GenerateOtp> = apiService.generateOtp(body)

    override fun resendOtpRequest(body: JsonObject): Observable<GenerateOtp> = apiService.retryOtp(body)

    override fun verifyOtpRequest(body: JsonObject): Observable<JsonObject> = apiService.verifyUser(body)

    override fun registerUserRequest(body: JsonObject): Observable<JsonObject> = apiService.registerUser(body)

    override fun getGuestToken(): String? = preferenceHelper.getRemovedGuestToken()

    /**
     * Transformations.map caches response.data in preferences each time the source emits, then
     * passes the response on unchanged. A response with null data leaves the cache alone. The
     * mapping runs only while the returned LiveData has an active observer.
     */
    override fun fetchOrgSettingsLiveData(countryCode: String, timeZone: String, orgId: Int, orgCode: String) =
        Transformations.map(apiService.getOrgLoginSettingsLiveData(countryCode, timeZone, orgId, orgCode)) { response ->
            response.data?.let { preferenceHelper.setOrgSettings(it) }
            response
        }

    override fun setDateTimeStamp(dateTimeStamp: String) = preferenceHelper.setDateTimeStamp(dateTimeStamp)

    override fun setTimeFormat(timeFormat: String) = preferenceHelper.setAppTimeFormat(timeFormat)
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

    /**
     * Unknown ids give -1; storeId makes an id read 0, and queueDownload makes it read its first
     * recorded progress. It takes the same lock the writers use.
     */
    override fun getCourseStatus(id: String): Int = synchronized(downloads) { downloads[id] ?: -1 }

    override fun couponQuery(body: JsonObject): Observable<CourseCouponsModel> = apiService.fetchCourseCoupons(body)

    override fun getOptimumCoupons(body: JsonObject): Observable<CourseMaxDiscountCouponModel> =
        apiService.fetchMaxDiscountCoupon(body)

    /**
     * This overload's third argument is storeEvent, where the other overload passes
     * appendOnboardingHash; maxDiscount may be null.
     */
    override fun getOverview(token: String, courseId: Int, storeEvent: Boolean, maxDiscount: Int?): Observable<GetOverviewModel> =
        apiService.getOnlineBatchOverview(token, courseId, storeEvent, maxDiscount)

    override fun getUpcomingClasses(token: String, courseId: Int, facultyClasses: Int?, limit: Int, offset: Int): Observable<UpcomingListResponseModel> =
        apiService.getUpcomingLiveClasses(token, courseId, facultyClasses, limit, offset)

    override fun apiMarkCourseStatus(token: String, body: JsonObject): Observable<LikeResponseModel> =
        apiService.updateLike(token, body)

    /**
     * putIfAbsent keeps the first progress recorded for an id, so queueing id a at 40 and then at
     * 70 leaves 40. The store still receives every item, outside the lock.
     */
    override fun queueDownload(item: DownloadItem) {
        synchronized(downloads) { downloads.putIfAbsent(item.id, item.progress) }
        downloadStore.add(item)
    }

    override fun storeId(id: String) {
        // Overwrites any recorded progress with 0, so after queueDownload at 40, storeId leaves
        // getCourseStatus reading 0.
        synchronized(downloads) { downloads[id] = 0 }
    }

    /** No setting turns the simplified overview on. */
    override fun simplifiedCourseOverviewEnable(): Boolean = false

    /**
     * Uses the raw stored id, so unlike getCurrentUser it returns a model even when the id is -1.
     */
    override fun getUser(): UserBaseModel =
        UserBaseModel(preferenceHelper.getUserId(), preferenceHelper.getUserName(), preferenceHelper.getUserType())

    /**
     * Held in memory only; getMaxCouponJson returns null until setMaxCouponJson is called on this
     * instance.
     */
    private var maxCouponJson: String? = null
    /**
     * Per-course view counts kept in memory. A course with no entry reads 0, and setViewCount
     * replaces the value rather than adding to it.
     */
    private val viewCounts = HashMap<Int, Int>()

    override fun getMaxCouponJson(): String? = maxCouponJson

    override fun setMaxCouponJson(json: String?) {
        maxCouponJson = json
    }

    override fun getViewCount(courseId: Int): Int = viewCounts[courseId] ?: 0

    override fun setViewCount(courseId: Int, count: Int) {
        viewCounts[courseId] = count
    }

    /**
     * The performance and tab calls pass every argument through unchanged, including the nullable
     * batchIds and courseIds.
     */
    override fun getUserPerformance(token: String, userId: Int, tabCategoryId: Int, subTabId: Int) =
        apiService.getUserPerformance(token, userId, tabCategoryId, subTabId)

    override fun getPerformanceDetails(
        token: String, userId: Int, tabCategoryId: Int, subTabId: Int, batchIds: String?, courseIds: String?,
        startDate: String, endDate: String, testTypes: String
    ) = apiService.getPerformanceDetails(token, userId, tabCategoryId, subTabId, batchIds, courseIds, startDate, endDate, testTypes)

    override fun getBatchProgressTab(token: String, userId: Int, tabCategoryId: Int) =
        apiService.getBatchProgressTab(token, userId, tabCategoryId)

    override fun getUserCoursesTab(token: String, userId: Int, tabCategoryId: Int) =
        apiService.getUserCoursesTab(token, userId, tabCategoryId)
}
