/*
 * Declares the Retrofit interface the app uses to reach its backend, with each abstract method
 * mapping one HTTP verb and path to a typed response. Retrofit builds a proxy from the
 * annotations: arguments fill path placeholders, query strings, headers and bodies, and the
 * configured converter parses the reply JSON into the declared model. Most calls send the session
 * token in the x-access-token header and return an RxJava 2 Observable. Some return Call, LiveData
 * or Response, or are suspend functions, and that changes how the caller runs them and how errors
 * reach it. Many card and coupon lookups share one POST endpoint and differ only in the request
 * body and the model the reply is parsed into.
 */
package app.network.api

import androidx.lifecycle.LiveData

import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel
import app.data.model.attendance.GetAttendanceModel
import app.data.model.attendance.StudentAttendanceModel
import app.data.model.base.AddCoownerResponseV2
import app.data.model.base.AuthTokenModel
import app.data.model.base.BaseResponseModel
import app.data.model.base.ForceUpdateModel
import app.data.model.base.NameIdModel
import app.data.model.base.NameIdModelV1
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.list.BatchBaseListModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.list.BatchListModel
import app.data.model.batch.list.GetBatchesModel
import app.data.model.batch.list.ResourceStatusResponseModel
import app.data.model.batch.list.TotalBatchesModel
import app.data.model.batch.settings.BatchSettingsModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.batchV2.ArchiveBatchesResponse
import app.data.model.batchV2.BatchesListingModel
import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.bundlerecommendation.OrderStatusResponse
import app.data.model.bundlerecommendation.SignedPayloadResponse
import app.data.model.callnhelp.CallbackRequestResponse
import app.data.model.caretaker.GetCaretakersModel
import app.data.model.caretaker.GetTutorsModel
import app.data.model.chat.ChatContactApiModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.CategoryPostResponseModel
import app.data.model.chatV2.CategoryResponseModel
import app.data.model.chatV2.ChatUsersResponseModel
import app.data.model.chatV2.ConversationMessagesResponse
import app.data.model.chatV2.ConversationModelV2
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.model.chatV2.ReportAbusiveChat
import app.data.model.chatV2.ReportConversationModel
import app.data.model.chatV2.filters.FiltersData
import app.data.model.cms.solutions.TestSolutionResponse
import app.data.model.cms.submit.SubmitTestResponse
import app.data.model.cms.test.TestGetResponse
import app.data.model.cms.test.TestInstructionsResponse
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.data.model.counselling.CounsellingModel
import app.data.model.credit.CreditInfoModel
import app.data.model.credit.CreditsModel
import app.data.model.credit.SmsRechargeResponseModel
import app.data.model.dynamicStore.FetchStoreTabsResponseModel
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
import app.data.model.wellenia.courseIn.CategoryDataModel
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
import app.data.model.enquiry.EnquiryHistoryList
import app.data.model.enquiry.EnquiryListActivityModel
import app.data.model.enquiry.EnquiryListModel
import app.data.model.enquiry.GetTutorResponse
import app.data.model.feedback.CustomerFeedbackResponseModel
import app.data.model.freeresources.FolderDetailModel
import app.data.model.freeresources.MultilevelFolderResponse
import app.data.model.freeresources.NewAddedTagModel
import app.data.model.freeresources.TagsListModel
import app.data.model.gradingSetting.GradeResponse
import app.data.model.grow.common.PosterFilterTagsResponseModel
import app.data.model.grow.posters.PostersModel
import app.data.model.grow.videos.CreateVideoTemplateResponseModel
import app.data.model.grow.videos.GrowVideoTemplateFormModel
import app.data.model.grow.videos.MyVideosTemplatesModel
import app.data.model.grow.videos.VideoCollateralFiltersResponse
import app.data.model.grow.videos.VideoTemplates
import app.data.model.homework.AssignmentDetailModel
import app.data.model.homework.AssignmentStudentDetailModel
import app.data.model.homework.AssignmentStudentModel
import app.data.model.homework.CreateHomeworkResponseModel
import app.data.model.homework.HomeworkListModel
import app.data.model.jwplayer.JWSignatureData
import app.data.model.jwplayer.SubscriberUpdateResponse
import app.data.model.leaderboard.LeaderboardResponse
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.model.liveClasses.GetLiveSessionDetailsResponse
import app.data.model.liveClasses.LiveClassInfoResponseModel
import app.data.model.liveClasses.LiveClassListingResponseModel
import app.data.model.liveClasses.LiveDataResponseModel
import app.data.model.liveClasses.LiveStreamResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.liveClasses.courseList.CourseListResponseModel
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.login_signup_otp.OrgDetailsResponse
import app.data.model.notices.edit.NoticeHistoryEditModel
import app.data.model.notices.history.GetAnnouncementResponseModel
import app.data.model.notices.history.NoticeHistoryModel
import app.data.model.notifications.NotificationRecipientsModel
import app.data.model.notifications.NotificationResponseModel
import app.data.model.notifications.landing.LandingScreenBaseResponseModel
import app.data.model.offline.OfflineActivityResponse
import app.data.model.parent.searchstudent.SearchStudentModel
import app.data.model.payments.SendReminderModel
import app.data.model.payments.TutorBankDetailsModel
import app.data.model.payments.ezcredit.CreateLeadResponse
import app.data.model.payments.ezcredit.EzCreditSchemesResponse
import app.data.model.payments.feerecord.FeeRecordModel
import app.data.model.payments.settings.FeeSettingsModel
import app.data.model.payments.structure.FeeStructureModel
import app.data.model.payments.structure.FeeStructurePostModel
import app.data.model.payments.studentpayments.StudentSummaryModel
import app.data.model.payments.transactions.FeeTransactionModel
import app.data.model.payments.transactions.PaidSummaryModel
import app.data.model.payments.transactions.UnpaidSummaryModel
import app.data.model.payments.transactions.UpcomingSummaryModel
import app.data.model.resources.AddBatchVideoResponseModel
import app.data.model.resources.FreeResourceV2ApiModel
import app.data.model.resources.YoutubeItemModel
import app.data.model.s3Upload.UploadResponseModel
import app.data.model.s3Upload.UploadResponseModelProfile
import app.data.model.safetynet.DeviceAttestationResponse
import app.data.model.safetynet.SafetynetData
import app.data.model.signups.AllStudentsResponse
import app.data.model.signups.SignUpsModel
import app.data.model.sms.SmsCountModel
import app.data.model.sms.SmsDetailsModel
import app.data.model.splash.OrgSettingsResponse
import app.data.model.student.AddStudentErrorModel
import app.data.model.student.TestLinkModel
import app.data.model.student.dashboard.StudentBatchTestModel
import app.data.model.student.dashboard.StudentDashboardModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentlist.StudentsArrayModel
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.TabListResponseDataModel
import app.data.model.studentprofile.TabsResponseModel
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CoursesTabResponse
import app.data.model.studentprofile.info.InfoResponseModel
import app.data.model.studentprofile.payments.PaymentsResponseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.data.model.tabs.BottomTabsResponse
import app.data.model.tests.BatchTestModel
import app.data.model.tests.CreateTestOkModel
import app.data.model.tests.TopicsModel
import app.data.model.tests.practiceTest.CreatedPracticeTestResponse
import app.data.model.tests.stats.BatchStatsModel
import app.data.model.tests.student.StudentTestStatsModelv2
import app.data.model.tests.subjectiveTest.SubmitTestResponseModel
import app.data.model.timetable.TimetableEventModel
import app.data.model.tutorStudentdetails.StudentDetailsModel
import app.data.model.tutordashboard.AddFacultyContactsModel
import app.data.model.tutordashboard.TutorDashboardModel
import app.data.model.user.DeleteUserApiModel
import app.data.model.util.BlockedPackagesResponseModel
import app.data.model.videostore.categories.GetCategoriesModel
import app.data.model.videostore.categories.GetCategoryResponseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.data.model.videostore.contentupdates.GetCourseUpdatesModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.course.GetCourseDetailModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.PublishUnpublishResponseModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.data.model.videostore.overview.faculty.AllFacultiesResponseModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
import app.data.model.videostore.recommendCourse.RecommendUserResponseModel
import app.data.model.videostore.storetabs.TabsListModel
import app.ui.common.videostore.batchdetail.overview.AddShipmentAddressModel
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

import app.core.main.ui.common.store.course.overview.StudentAddressResponse
import app.core.main.ui.common.store.course.overview.StudentAddressSaveResponse
import app.core.main.ui.common.store.filters.CourseFiltersResponse
import app.core.main.ui.tutor.home.cards.DynamicCardResponse
import app.core.main.ui.tutor.home.cards.CardBaseResponse
import app.core.main.ui.tutor.home.cards.TextCardBaseResponse
import app.core.main.ui.tutor.home.dynamic.DynamicCardsResponse
import app.core.main.ui.tutor.payments.records.FeeRecordDetailResponse

import app.network.api.resource.ApiResponse

import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * orgCode is percent-encoded into the path and versionName goes out as a query parameter. The
     * Observable emits the parsed ForceUpdateModel once and then completes, or it signals onError
     * with an HttpException when the status is not 2xx.
     */
    @GET("orgs/{orgCode}/forceUpdate")
    fun getForceUpdate(@Header("x-access-token") authToken: String, @Path(value = "orgCode") code: String, @Query("versionName") versionName: String): Observable<ForceUpdateModel>

    /**
     * The JsonObject body is the entire request to the shared graph endpoint, and the method adds
     * no token header of its own. What comes back depends on what the body asks for. The declared
     * type only tells the converter how to parse the reply.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItemNext(@Body requestbody: JsonObject): Observable<CardBaseResponse>

    /**
     * Same verb, path, body type and response type as fetchGraphItemNext. Only the Kotlin name
     * differs, so the result depends entirely on the JsonObject the caller builds.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItemExtra(@Body requestbody: JsonObject): Observable<CardBaseResponse>

    /**
     * Another CardBaseResponse call to the graph endpoint. Choosing between this and its siblings
     * changes nothing on the wire.
     */
    @POST("/cams/graph-api")
    fun fetchGraphMoreItem(@Body requestbody: JsonObject): Observable<CardBaseResponse>

    /**
     * Like the other CardBaseResponse graph calls, this one has no cacheKey parameter, so the URL
     * is the bare graph path.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItemLast(@Body requestbody: JsonObject): Observable<CardBaseResponse>

    /**
     * Same graph endpoint, but the reply is parsed as TextCardBaseResponse. If the body requests
     * data shaped for another card, Gson fills only the fields whose names match and leaves the
     * rest unset.
     */
    @POST("/cams/graph-api")
    fun fetchGraphTextCard(@Body requestbody: JsonObject): Observable<TextCardBaseResponse>

    /**
     * The fixed Content-Type header is sent with the request. Neither this call nor retryOtp takes
     * a token header, so both work without a stored session.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/otp/generate")
    fun generateOtp(@Body requestbody: JsonObject): Observable<GenerateOtp>

    /**
     * Posts to a different path from generateOtp but uses the same body type and GenerateOtp
     * result, so one response handler can serve both the first request and the retry.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/otp/retry")
    fun retryOtp(@Body requestbody: JsonObject): Observable<GenerateOtp>

    /**
     * Returns a raw Gson JsonObject rather than a model. The caller reads fields by name and has
     * to handle missing keys itself.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUser(@Body requestbody: JsonObject): Observable<JsonObject>

    /**
     * Same request as verifyUser, returned as a Retrofit Call. execute() blocks and must not run
     * on the main thread, while enqueue() calls back asynchronously. A non-2xx status arrives as a
     * Response whose isSuccessful is false, not as an exception.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/users/verify")
    fun verifyUserCall(@Body requestbody: JsonObject): Call<JsonObject>

    /**
     * The leading slash makes the path resolve from the host root, not under the base URL's path.
     * The result is an untyped JsonObject, like the verify calls.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/users/register")
    fun registerUser(@Body requestbody: JsonObject): Observable<JsonObject>

    /**
     * Sends lead details without a token header. Success or failure is read from the returned
     * BaseResponseModel.
     */
    @Headers("Content-Type: application/json")
    @POST("users/leads")
    fun createUserLead(@Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * The user record comes back as an untyped JsonObject, so the caller picks out fields by name.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/users/details")
    fun getUserDetails(@Header("x-access-token") token: String): Observable<JsonObject>

    /**
     * The PATCH body is whatever the caller puts in the JsonObject. Retrofit sends it as is, so
     * the caller decides which profile fields are included.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfile(@Header("x-access-token") token: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * Same PATCH as updateProfile, plus a userId query parameter. Because userId is a non-null Int
     * it is always added: userId = 42 produces profiles?userId=42.
     */
    @Headers("Content-Type: application/json")
    @PATCH("profiles")
    fun updateProfileForUser(@Header("x-access-token") token: String,
                             @Body requestbody: JsonObject,
                             @Query("userId") userId: Int): Observable<BaseResponseModel>

    /**
     * Sends the answer payload to the v3 feedback path. The reply only signals the outcome, so the
     * next question is fetched separately through getChildFeedbackQuestion.
     */
    @POST("v3/customerFeedback/answer")
    fun submitCustomerFeedbackAnswer(@Header("x-access-token") token: String, @Body payload: JsonObject): Observable<BaseResponseModel>

    /**
     * childQuestionId is a String placed in the path with Retrofit's default encoding, so reserved
     * characters in it are percent-encoded rather than read as URL structure.
     */
    @GET("v3/customerFeedback/question/{childQuestionId}")
    fun getChildFeedbackQuestion(@Header("x-access-token") token: String, @Path("childQuestionId") childQuestionId: String): Observable<CustomerFeedbackResponseModel>

    /**
     * Registers a device under the token. deleteDevices and deleteDevicesCall send the same kind
     * of body to the same path using DELETE.
     */
    @Headers("Content-Type: application/json")
    @POST("users/devices")
    fun registerDevice(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteDevices(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * Call form of deleteDevices, for code that must run the request with execute() or enqueue()
     * instead of subscribing to an Observable.
     */
    @HTTP(method = "DELETE", path = "users/devices", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteDevicesCall(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Call<BaseResponseModel>

    /**
     * Sends no x-access-token header, so whatever identifies the session to be refreshed has to be
     * inside the JsonObject body.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessToken(@Body requestbody: JsonObject): Observable<AuthTokenModel>

    /**
     * Call form of the token refresh. execute() on a background thread returns the new
     * AuthTokenModel before the calling code continues, which the Observable form does not allow.
     */
    @POST("users/refreshAccessToken")
    fun refreshAccessTokenCall(@Body requestbody: JsonObject): Call<AuthTokenModel>

    /**
     * PATCH on the user's settings. Only the keys present in the body are sent, and the reply
     * carries just a status model.
     */
    @PATCH("users/settings")
    @Headers("Content-Type: application/json")
    fun updateUserSettings(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * A suspend function returning Response does not throw on a non-2xx status. The caller checks
     * isSuccessful and reads body() or errorBody(). Network and conversion failures still throw
     * from the suspending call. fcmId goes out as a query parameter.
     */
    @GET("v3/getStatus")
    suspend fun getDeviceStatus(@Header("x-access-token") authToken: String, @Query(value = "fcmId") fcmId: String): Response<DeviceAttestationResponse>

    /**
     * The SafetynetData object is serialized by the configured converter as the JSON body. The
     * result type matches getDeviceStatus, so one handler can process both replies.
     */
    @POST("v3/verifyDevice")
    suspend fun verifyDevice(@Header("x-access-token") authToken: String, @Body payload: SafetynetData): Response<DeviceAttestationResponse>

    /**
     * Store tabs from the graph endpoint. fetchStoreTabsAlt sends the same kind of request and
     * parses it into the same model.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabs(@Body requestbody: JsonObject): Observable<FetchStoreTabsResponseModel>

    /**
     * cacheKey is added as a query parameter next to the JSON body. The path is identical across
     * the graph methods, so the query string is the only part of the URL that can differ between
     * them.
     */
    @POST("/cams/graph-api")
    fun fetchOnboardingProcess(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<OnboardingProcessModel>

    /**
     * Unlike most card lookups on this endpoint, this one has no cacheKey, so every request goes
     * to the plain graph path.
     */
    @POST("/cams/graph-api")
    fun fetchCards(@Body requestbody: JsonObject): Observable<FetchCardsResponseModel>

    /**
     * The reply is parsed as EmptyResourceBaseResponseModel. The body must request data in that
     * shape, or Gson leaves the non-matching fields unset.
     */
    @POST("/cams/graph-api")
    fun fetchEmptyResourceCard(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<EmptyResourceBaseResponseModel>

    /**
     * Follows the cacheKey pattern. Only the response model separates this from the neighbouring
     * card fetches.
     */
    @POST("/cams/graph-api")
    fun fetchKycVideoCard(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<KycVideoCardResposeModel>

    /**
     * Info card fetch. Body and cacheKey are passed through untouched.
     */
    @POST("/cams/graph-api")
    fun fetchInfoCard(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<InfoBaseResponseModel>

    /**
     * Text list card. Same request mechanics as the other cacheKey graph calls.
     */
    @POST("/cams/graph-api")
    fun fetchTextList(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<TextListBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchGamesCard(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<GamesCardResposeModel>

    @POST("/cams/graph-api")
    fun fetchEzCredCard(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<EzCredCardResposeModel>

    /**
     * The purchase course card comes from the graph endpoint rather than from a course path, so
     * the body, not the URL, selects the course data.
     */
    @POST("/cams/graph-api")
    fun fetchPurchaseCourse(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<PurchaseCourseResponseModel>

    /**
     * Parses LiveClassesNewResponseModel. fetchLiveClassesMain uses the same endpoint with a
     * different model.
     */
    @POST("/cams/graph-api")
    fun fetchLiveClassesNew(@Body requestbody: JsonObject, @Query(value = "cacheKey") cacheKey: String): Observable<LiveClassesNewResponseModel>

    /**
     * Returns GetExistingSessionResponseModel, the same model as getExistingLiveSession, so a
     * created session and an existing one can be handled by the same code. The parameter keeps its
     * spelling rquestBody.
     */
    @POST("v2/live/create/student")
    fun createStudentLiveSession(@Header("x-access-token") authToken: String, @Body rquestBody: JsonObject): Observable<GetExistingSessionResponseModel>

    /**
     * Posts to v2/live/classes/student but parses CreateLiveSessionResponseModel, unlike
     * createStudentLiveSession, which uses the v2/live/create/student path and a different model.
     */
    @POST("v2/live/classes/student")
    fun createStudentOVLiveSession(@Header("x-access-token") authToken: String, @Body rquestBody: JsonObject): Observable<CreateLiveSessionResponseModel>

    /**
     * Shares its path with updateLiveSession. POST here creates and PATCH there updates, and both
     * parse CreateLiveSessionResponseModel.
     */
    @POST("/v2/live/classes/createSession")
    fun createLiveSession(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<CreateLiveSessionResponseModel>

    /**
     * Parses CreateOVLiveSessionResponseModel, the model also returned by
     * updateScheduledLiveSession and startLiveSession, so these three calls yield one shape.
     */
    @POST("v2/live/create/new")
    fun createOvLiveSession(@Header("x-access-token") authToken: String, @Body rquestBody: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    /**
     * Scheduled creation lives under its own schedule path but returns the same model as immediate
     * creation through createLiveSession.
     */
    @POST("/v2/live/classes/schedule/createSession")
    fun createScheduledLiveSession(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<CreateLiveSessionResponseModel>

    /**
     * No session ID appears in this URL, so any ID identifying the session to update has to travel
     * in the JSON body.
     */
    @PATCH("/v2/live/classes/createSession")
    fun updateLiveSession(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<CreateLiveSessionResponseModel>

    /**
     * A PUT with the whole JsonObject as body. The reply uses the OV model rather than the one
     * returned by updateLiveSession.
     */
    @PUT("v2/live/schedule/update")
    fun updateScheduledLiveSession(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    @PATCH("v2/live/classes/session/start/{sessionId}")
    fun startLiveSessionStatus(@Header("x-access-token") authToken: String,
                               @Path("sessionId") sessionId: Int): Observable<BaseResponseModel>

    /**
     * tutorOffline is optional. tutorOffline = 1 produces session/end/15?tutorOffline=1, and null
     * produces session/end/15 with no query string. The reply is parsed as
     * SessionEndResponseModel.
     */
    @PATCH("v2/live/classes/session/end/{sessionId}")
    fun endLiveSessionStatus(@Header("x-access-token") authToken: String,
                             @Path("sessionId") sessionId: Int,
                             @Query("tutorOffline") tutorOffline: Int?): Observable<SessionEndResponseModel>

    /**
     * Unlike startLiveSessionStatus, this start call carries a JSON body and returns the OV
     * session model.
     */
    @PUT("v2/live/start/{sessionId}")
    fun startLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int,
                         @Body body: JsonObject): Observable<CreateOVLiveSessionResponseModel>

    @Headers("Content-Type:application/json")
    @PUT("v2/live/end/{sessionId}")
    fun endLiveSession(@Header("x-access-token") authToken: String, @Path("sessionId") sessionId: Int,
                       @Query("tutorOffline") tutorOffline: Int?): Observable<EndLiveClassResponseModel>

    /**
     * The leading slash resolves the v3 path from the host root. assignmentId goes into the path,
     * and the attachment details go in the JSON body.
     */
    @POST("/v3/student/homework/addattachment/{assignmentId}")
    fun addHomeworkAttachment(@Header("x-access-token") authToken: String,
                              @Path("assignmentId") assignmentId: Int,
                              @Body body: JsonObject): Observable<BaseResponseModel>

    @DELETE("/v2/live/classes/createSession/{sessionId}")
    fun deleteLiveSessionById(@Header("x-access-token") authToken: String,
                              @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    /**
     * Creates a conversation from the JSON body. The returned model is the same type as the result
     * of checkConversation.
     */
    @POST("/v2/chats/conversations/add")
    fun createConversation(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CreateConversationResponse>

    /**
     * Updates a chat message described entirely by the body. No message ID appears in the URL.
     */
    @POST("/v2/chats/message/update")
    fun updateChatMessage(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    @Headers("Content-Type: application/json")
    @POST("students/batches/{batchCode}/requests")
    fun postStudentBatchRequest(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Query("studentId") studentId: Int?): Observable<BaseResponseModel>

    /**
     * PATCH of the join requests for the batch named by batchCode. The decisions travel in the
     * body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/requests")
    fun updateBatchRequests(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Batch permissions are patched by batchCode, and the changes come from the JSON body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("batches/{batchCode}/permissions")
    fun updateBatchPermissions(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Sends a broadcast payload under the tutor token. The reply is just a status model.
     */
    @Headers("Content-Type: application/json")
    @POST("tutor/broadcast")
    fun sendTutorBroadcast(@Header("x-access-token") authToken: String, @Body payload: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns a Call whose body parses as NoticeHistoryModel, the same model getBatchAnnouncements
     * returns, so the reply can be merged into an existing list.
     */
    @POST("batches/{batchCode}/announcements")
    fun postBatchAnnouncement(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Body body: JsonObject): Call<NoticeHistoryModel>

    /**
     * Both batchCode and announcementId are needed to build the path. announcementId is a non-null
     * Int.
     */
    @DELETE("batches/{batchCode}/announcements/{announcementId}")
    fun deleteBatchAnnouncement(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Path("announcementId") announcementId: Int): Observable<BaseResponseModel>

    /**
     * Unversioned edit path returning only a status. updateBatchAnnouncementEdit uses the v2 path
     * and returns the edited record.
     */
    @PATCH("batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncement(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Path("announcementId") announcementId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * announcementId is nullable in the signature, but a null value here makes Retrofit throw when
     * the call is created. The Call body parses as NoticeHistoryEditModel.
     */
    @PATCH("v2/batches/{batchCode}/announcements/{announcementId}")
    fun updateBatchAnnouncementEdit(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String,
                                    @Path("announcementId") announcementId: Int?, @Body body: JsonObject): Call<NoticeHistoryEditModel>

    //TEST TAB

    @GET("tests/chapters/{chapterId}/batchId/{batchId}")
    @Headers("Content-Type: application/json")
    fun getChapterTopics(@Header("x-access-token") authToken: String, @Path("chapterId") chapterId: Int, @Path("batchId") batchId: Int): Observable<TopicsModel>

    /**
     * Creates a batch test from the JSON body. The result is parsed as CreateTestOkModel.
     */
    @POST("v2/batches/tests")
    fun createBatchTest(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CreateTestOkModel>

    /**
     * Returns NameIdModel, the model used by the course, subject and chapter lookups, so the new
     * subject can be fed into the same pickers.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batch/subject")
    fun createBatchSubject(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<NameIdModel>

    /**
     * Creates a class entry. updateBatchClass uses the same path with PATCH.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batch/class")
    fun createBatchClass(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * PATCH on the same class path as createBatchClass. The class to update is identified only
     * through the body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batch/class")
    fun updateBatchClass(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * classId is a non-null Int placed in the path. The request has no body, and the reply is a
     * status model.
     */
    @Headers("Content-Type: application/json")
    @DELETE("v2/batch/class/{classId}")
    fun deleteBatchClass(@Header("x-access-token") authToken: String,
                         @Path("classId") classId: Int): Observable<BaseResponseModel>

    /**
     * categoryId is sent as a query parameter. The list of name/ID pairs comes back as
     * NameIdModel.
     */
    @GET("v2/batch/courses")
    @Headers("Content-Type: application/json")
    fun getBatchCourses(@Header("x-access-token") authToken: String, @Query("categoryId") categoryId: Int): Observable<NameIdModel>

    /**
     * The Kotlin parameter named categoryId is sent under the query name courseId, so the value
     * passed must be a course ID. Both parameters are non-null and always added.
     */
    @GET("v2/batch/subjects")
    @Headers("Content-Type: application/json")
    fun getBatchSubjects(@Header("x-access-token") authToken: String, @Query("courseId") categoryId: Int, @Query("batchId") batchId: Int): Observable<NameIdModel>

    /**
     * Here the argument called categoryId fills the subjectId query parameter, and batchId is
     * added next to it.
     */
    @GET("v2/tests/chapters")
    @Headers("Content-Type: application/json")
    fun getSubjectChapters(@Header("x-access-token") authToken: String, @Query("subjectId") categoryId: Int, @Query("batchId") batchId: Int): Observable<NameIdModel>

    /**
     * The argument called categoryId fills the batchId query parameter. day is a non-null Int and
     * is always sent.
     */
    @GET("v2/batch/class/")
    @Headers("Content-Type: application/json")
    fun getBatchClassTiming(@Header("x-access-token") authToken: String, @Query("batchId") categoryId: Int, @Query("day") day: Int): Observable<BatchTimingModel>

    /**
     * limit and offset page the listing. With limit 20, offset 40 asks for the third page.
     * studentId and isArchive are left out of the URL when they are null.
     */
    @GET("v2/batches/details")
    fun getBatchesDetails(@Header("x-access-token") authToken: String, @Query("limit") limit: Int, @Query("offset") offset: Int,
                          @Query("search") search: String, @Query("sortBy") sortBy: String, @Query("studentId") studentId: Int?,
                          @Query("isArchive") isArchive: Int?): Observable<BatchesListingModel>

    /**
     * Batch details for the token's owner with no filters. The reply is parsed as BatchListModel.
     */
    @GET("tutors/batches/details")
    fun getTutorBatchDetails(@Header("x-access-token") authToken: String): Observable<BatchListModel>

    /**
     * Settings are looked up by batchCode. The fixed Content-Type header is sent with the GET.
     */
    @GET("batches/{batchCode}/settings")
    @Headers("Content-Type: application/json")
    fun getBatchSettings(@Header("x-access-token") authToken: String,
                         @Path(value = "batchCode") batchCode: String): Observable<BatchSettingsModel>

    /**
     * The generic type BatchDetailResponseModel<BatchList> is kept in the method signature, so the
     * converter can parse the nested type argument rather than an erased one.
     */
    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverview(@Header("x-access-token") authToken: String,
                         @Path(value = "batchCode") batchCode: String): Observable<BatchDetailResponseModel<BatchList>>

    /**
     * Same overview path as getBatchOverview, plus studentId, which is added only when it is
     * non-null. With a null studentId the two requests are identical.
     */
    @GET("v2/batches/{batchCode}/overview")
    fun getBatchOverviewForStudent(@Header("x-access-token") authToken: String,
                                   @Path(value = "batchCode") batchCode: String,
                                   @Query("studentId") studentId: Int?): Observable<BatchDetailResponseModel<BatchList>>

    /**
     * Deletes the batch named in the path. The request has no body.
     */
    @Headers("Content-Type: application/json")
    @DELETE("batches/{batchCode}")
    fun deleteBatch(@Header("x-access-token") authToken: String,
                    @Path(value = "batchCode") batchCode: String): Observable<BaseResponseModel>

    /**
     * Returns an untyped JsonObject, so the caller inspects the reply by key.
     */
    @Headers("Content-Type: application/json")
    @GET("batches/{batchCode}/check")
    fun checkBatch(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String): Observable<JsonObject>

    /**
     * PATCH to the same path that markBatchAttendance reaches with POST. The verb is the only
     * difference on the wire.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/markAttendance/{batchId}")
    fun markAttendance(@Header("x-access-token") authToken: String, @Path(value = "batchId") batchId: Int,
                       @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Remarks are patched through the body alone. The URL names no batch or student.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/attendance/remarks")
    fun updateAttendanceRemarks(@Header("x-access-token") authToken: String,
                                @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * POST counterpart of markAttendance on the same path and with the same kinds of arguments.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/markAttendance/{batchId}")
    fun markBatchAttendance(@Header("x-access-token") authToken: String, @Path(value = "batchId") batchId: Int,
                            @Body body: JsonObject): Observable<BaseResponseModel>


    /**
     * attDate is passed through as given, so its format is whatever the caller supplies. classId
     * is omitted when it is null.
     */
    @GET("v2/batches/attendance/history/{batchId}")
    @Headers("Content-Type: application/json")
    fun getAttendanceHistory(@Header("x-access-token") authToken: String, @Path(value = "batchId") code: Int,
                             @Query("attDate") attDate: String,
                             @Query("classId") classId: Int?): Observable<GetAttendanceModel>

    /**
     * myClasses is a String here, unlike in getTimetableEvents where it is an Int. The value is
     * sent as given, and search is always present.
     */
    @GET("v2/attendance/tab/{batchId}")
    @Headers("Content-Type: application/json")
    fun getAttendanceTab(@Header("x-access-token") authToken: String, @Path(value = "batchId") code: Int,
                         @Query("attDate") attDate: String,
                         @Query("myClasses") myClasses: String,
                         @Query("limit") limit: Int,
                         @Query("offset") offset: Int,
                         @Query("search") search: String): Observable<BatchTimingModel>


    @GET("v2/attendance/tab/{batchId}")
    fun getAttendanceTabForBatch(@Header("x-access-token") authToken: String,
                                 @Path(value = "batchId") code: Int?,
                                 @Query("studentId") studentId: Int?,
                                 @Query("month") month: Int?,
                                 @Query("year") year: Int?,
                                 @Query("limit") limit: Int,
                                 @Query("offset") offset: Int): Observable<StudentAttendanceModel>


    /**
     * Student-specific variant under v2/attendance/tab/student. It has the same parameter rules as
     * getAttendanceTabForBatch and the same response model.
     */
    @GET("v2/attendance/tab/student/{batchId}")
    fun getStudentAttendance(@Header("x-access-token") authToken: String,
                             @Path(value = "batchId") code: Int?,
                             @Query("studentId") studentId: Int?,
                             @Query("month") month: Int?,
                             @Query("year") year: Int?,
                             @Query("limit") limit: Int,
                             @Query("offset") offset: Int): Observable<StudentAttendanceModel>

    /**
     * type is always sent, and studentId only when it is non-null. limit and offset page the
     * results.
     */
    @GET("v2/notifications")
    fun getNotifications(@Header("x-access-token") authToken: String, @Query("limit") limit: Int,
                         @Query("offset") offset: Int,
                         @Query("type") type: String,
                         @Query("studentId") studentId: Int?): Observable<NotificationResponseModel>

    /**
     * PATCH of a single notification by ID, with the change in the body.
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotification(@Header("x-access-token") authToken: String, @Path(value = "notificationId") notificationId: Int,
                           @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Call form of updateNotification for code that runs it with execute() or enqueue().
     */
    @PATCH("v2/notifications/{notificationId}")
    fun updateNotificationCall(@Header("x-access-token") authToken: String, @Path(value = "notificationId") notificationId: Int,
                               @Body body: JsonObject): Call<BaseResponseModel>


    @PUT("v2/notifications/{notificationId}")
    fun markNotificationRead(@Header("x-access-token") authToken: String, @Path(value = "notificationId") notificationId: Int): Observable<BaseResponseModel>

    /**
     * Same verb as markNotificationRead but with no ID in the path, so the request targets the
     * notifications collection rather than one entry.
     */
    @PUT("v2/notifications")
    fun markNotificationsRead(@Header("x-access-token") authToken: String): Observable<BaseResponseModel>

    /**
     * Deletes one notification by ID. The request has no body.
     */
    @DELETE("v2/notifications/{notificationId}")
    fun deleteNotification(@Header("x-access-token") authToken: String, @Path(value = "notificationId") notificationId: Int): Observable<BaseResponseModel>

    /**
     * Creates a notification from the JSON body and returns an Observable.
     */
    @POST("v2/notifications")
    fun createNotification(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Call form of createNotification, with the same path and body.
     */
    @POST("v2/notifications")
    fun createNotificationCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    @GET
    fun fetchBaseResponseByUrl(@Url url: String): Observable<BaseResponseModel>

    /**
     * date, search and filter are always sent. studentId is sent only when non-null. myClasses is
     * a non-null Int, so it is always in the query.
     */
    @GET("v2/events")
    fun getTimetableEvents(@Header("x-access-token") authToken: String, @Query("date") date: String,
                           @Query("studentId") studentId: Int?,
                           @Query("limit") limit: Int, @Query("offset") offset: Int,
                           @Query("search") search: String, @Query("filter") filter: String, @Query("myClasses") myClasses: Int): Observable<TimetableEventModel>

    /**
     * type selects which receivers are listed. The caller supplies the value as a String.
     */
    @GET("v2/notifications/receivers/data")
    fun getNotificationReceivers(@Header("x-access-token") authToken: String, @Query("type") type: String): Observable<NotificationRecipientsModel>

    /**
     * Creates an attachment record described in the body.
     */
    @POST("v2/attachments")
    fun createAttachment(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Posts deeplink data in the body and gets back a status model.
     */
    @POST("v2/storeDeeplink")
    fun createStoreDeeplink(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>


    @HTTP(method = "DELETE", path = "v2/attachments", hasBody = true)
    fun deleteAttachments(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/folders", hasBody = true)
    fun deleteFolders(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * Here the fixed Content-Type header overrides the media type the converter would set for the
     * body.
     */
    @HTTP(method = "DELETE", path = "v2/videos/folders", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideoFolders(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * Video deletion by body. The IDs are not in the URL.
     */
    @HTTP(method = "DELETE", path = "v2/videos", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteVideos(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * batchCode goes in the path and the resources to delete go in the body, so both are required.
     */
    @HTTP(method = "DELETE", path = "v2/resources/{batchCode}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchResources(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    /**
     * Document deletion through a DELETE body. There is no fixed Content-Type header.
     */
    @HTTP(method = "DELETE", path = "v2/documents", hasBody = true)
    fun deleteDocuments(@Header("x-access-token") authToken: String, @Body requestbody: JsonObject): Observable<BaseResponseModel>

    @HTTP(method = "DELETE", path = "v2/users")
    fun deleteUsers(@Header("x-access-token") authToken: String, @Query("userIds") code: String): Observable<BaseResponseModel>

    /**
     * folderId is a non-null Int path segment. The new folder values come from the body.
     */
    @PATCH("v2/videos/folders/{folderId}")
    fun updateVideoFolder(@Header("x-access-token") authToken: String, @Path(value = "folderId") folderId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    @PATCH("/v2/videos/{resourceID}")
    fun updateVideoResource(@Header("x-access-token") authToken: String, @Path(value = "resourceID") resourceId: Int?, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Updates a resource folder by ID. The path has no v2/videos prefix, so this is a different
     * endpoint from updateVideoFolder.
     */
    @PATCH("v2/folders/{folderId}")
    fun updateFolder(@Header("x-access-token") authToken: String, @Path(value = "folderId") folderId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Both batchCode and folderId shape the path. The body carries the update.
     */
    @PATCH("v2/resources/{batchCode}/{folderId}")
    fun updateBatchFolderResources(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Path("folderId") folderId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Updates one resource inside a batch. deleteBatchResource targets the same path.
     */
    @PATCH("batches/{batchCode}/resources/{videoId}")
    fun updateBatchResource(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Path("videoId") videoId: Int, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * DELETE on the same path as updateBatchResource, without a body.
     */
    @DELETE("batches/{batchCode}/resources/{videoId}")
    fun deleteBatchResource(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String, @Path("videoId") videoId: Int): Observable<BaseResponseModel>

    /**
     * Creates a video record and returns AddBatchVideoResponseModel, the same model as
     * createBatchResource.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/videos")
    fun createBatchVideo(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<AddBatchVideoResponseModel>

    @POST("v2/videos/folder/{parentFolderId}")
    fun createVideoFolderIn(@Header("x-access-token") authToken: String, @Path(value = "parentFolderId") parentFolderId: Int?,
                            @Body requestBody: JsonObject): Observable<FreeResourceV2ApiModel>

    /**
     * Adds a resource to the batch named in the path. The result model is shared with
     * createBatchVideo.
     */
    @Headers("Content-Type: application/json")
    @POST("batches/{batchCode}/resources")
    fun createBatchResource(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String,
                            @Body requestBody: JsonObject): Observable<AddBatchVideoResponseModel>

    /**
     * Returns FreeResourceV2ApiModel, as createVideoFolderIn and createStudentResources do.
     * parentFolderId must be non-null at runtime.
     */
    @POST("v2/resourcesV2/{batchCode}/{parentFolderId}")
    fun createResourceV2(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String,
                         @Path("parentFolderId") parentFolderId: Int?, @Body requestBody: JsonObject): Observable<FreeResourceV2ApiModel>

    @PUT
    fun uploadToUrl(@Url url: String, @Body body: RequestBody, @Header("Content-Type") contentType: String): Call<ResponseBody>


    /**
     * Adds students to several batches at once, with batch and student lists in the body.
     */
    @POST("batches/students/multiple")
    fun addStudentsToBatches(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns AddStudentErrorModel, so the reply carries any problems with the students that were
     * added.
     */
    @POST("batches/{batchCode}/students")
    fun addBatchStudents(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String,
                         @Body requestBody: JsonObject): Observable<AddStudentErrorModel>

    /**
     * The argument named pcVersion is sent as the pcIds query parameter.
     */
    @GET("/v2/orgCat/get")
    fun getOrgCategories(@Header("x-access-token") authToken: String, @Query("pcIds") pcVersion: String): Observable<CategoryResponseModel>

    /**
     * code is sent as the categoryId query parameter. The result is GetCategoriesModel.
     */
    @GET("v2/course/categoryList/get")
    fun getCategoryList(@Header("x-access-token") authToken: String, @Query("categoryId") code: String): Observable<GetCategoriesModel>

    /**
     * The fixed level=1 query written into the path is kept, and Retrofit appends categoryId after
     * it, giving ...get?level=1&categoryId=7 for code "7".
     */
    @GET("v2/course/categoryList/get?level=1")
    fun getTopLevelCategoryList(@Header("x-access-token") authToken: String, @Query("categoryId") code: String): Observable<GetCategoriesModel>


    /**
     * Each entry of both QueryMaps becomes a query parameter. A key present in both maps is sent
     * twice, and a null key or value makes Retrofit throw IllegalArgumentException.
     */
    @GET("v2/courses")
    fun getCourses(@Header("x-access-token") authToken: String, @Query("offset") offset: Int, @Query("limit") limit: Int,
                   @Query("search") search: String, @QueryMap sortBy: HashMap<String, String>, @QueryMap filter: HashMap<String, String>): Observable<CourseListModel>

    /**
     * tabCategoryId and sortId are left out when they are null. filterId and categoryId are
     * non-null Strings and are always present.
     */
    @GET("v2/courses")
    fun getCoursesFiltered(@Header("x-access-token") authToken: String, @Query("tabCategoryId") tabCategoryId: String?, @Query("search") search: String, @Query("sortId") sortId: Int?,
                           @Query("filterId") filterId: String, @Query("categoryId") categoryId: String,
                           @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<CourseListModel>


    /**
     * Same path as getOnlineBatchOverview, parsed into GetCourseDetailModel instead of
     * GetOverviewModel.
     */
    @GET("v2/course/{courseId}")
    fun getCourseDetail(@Header("x-access-token") authToken: String, @Path("courseId") code: Int): Observable<GetCourseDetailModel>


    /**
     * Lists co-owners of the course in pages. search is always sent, even when it is empty.
     */
    @GET("v2/course/coowner/{courseId}")
    fun getCourseCoowners(@Header("x-access-token") authToken: String,
                          @Path("courseId") code: Int,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String): Observable<AllFacultiesResponseModel>

    /**
     * Adds co-owners from the body and returns FacultyAddedResponseModel for the additions.
     */
    @POST("v2/course/coowner/{courseId}")
    fun addCourseCoowner(@Header("x-access-token") authToken: String,
                         @Path("courseId") code: Int,
                         @Body body: JsonObject): Observable<FacultyAddedResponseModel>


    /**
     * PUT on the same path as addCourseCoowner, returning only a status.
     */
    @PUT("v2/course/coowner/{courseId}")
    fun updateCourseCoowner(@Header("x-access-token") authToken: String,
                            @Path("courseId") code: Int,
                            @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * The fixed type=1 in the path is kept, and the other parameters follow it. isNew, limit,
     * offset and signedUp are each dropped when they are null.
     */
    @GET("v2/users?type=1")
    fun getSignUps(@Header("x-access-token") authToken: String,
                   @Query("newStudents") isNew: Int?,
                   @Query("limit") limit: Int?,
                   @Query("offset") offset: Int?,
                   @Query("search") search: String,
                   @Query("signedUp") signedUp: Int?): Observable<SignUpsModel>

    /**
     * Same path and fixed type as getSignUps, but adds batchIdColl and parses AllStudentsResponse,
     * so each method's model must match what the server returns for its parameters.
     */
    @GET("v2/users?type=1")
    fun getAllStudents(@Header("x-access-token") authToken: String,
                   @Query("limit") limit: Int?,
                   @Query("offset") offset: Int?,
                   @Query("search") search: String,
                   @Query("batchIdColl") batchIdColl: String): Observable<AllStudentsResponse>

    /**
     * limit, offset and tutorId are each optional and left out when they are null. enquiryId is a
     * required path segment.
     */
    @GET("/enquiries/{enquiryId}/history")
    fun getEnquiryHistory(
        @Header("x-access-token") token: String,
        @Path("enquiryId") enquiryId: Int,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("tutorId") tutorId: Int?
    ): Observable<EnquiryHistoryList>

    /**
     * Returns GetTutorResponse, the model also used by getEnquirySources and getTutor.
     */
    @GET("/v2/enquiries/subjects")
    fun getEnquirySubjects(
        @Header("x-access-token") token: String,
    ): Observable<GetTutorResponse>

    /**
     * The trailing comma after the single token parameter is accepted Kotlin syntax and changes
     * nothing in the request.
     */
    @GET("v2/enquiry/caretaker/tutors")
    fun getEnquiryCaretakerTutors(
        @Header("x-access-token") token: String,
    ): Observable<GetTutorsModel>

    /**
     * Caretakers list with a leading-slash path, resolved from the host root.
     */
    @GET("/v2/enquiry/caretakers")
    fun getEnquiryCaretakers(
        @Header("x-access-token") token: String,
    ): Observable<GetCaretakersModel>

    /**
     * Enquiry sources share their model with the subject and tutor lookups.
     */
    @GET("/v2/enquiries/sources")
    fun getEnquirySources(
            @Header("x-access-token") token: String,
    ): Observable<GetTutorResponse>

    /**
     * Tutor list. Only the token is sent.
     */
    @GET("/v2/tutors/get")
    fun getTutor(
        @Header("x-access-token") token: String,
    ): Observable<GetTutorResponse>

    /**
     * Bulk form of caretaker assignment. The payload lists the entries.
     */
    @POST("/v2/enquiries/caretaker/multiple")
    fun addEnquiryCaretakersMultiple(@Header("x-access-token") token: String, @Body payload: JsonObject): Observable<BaseResponseModel>

    /**
     * Singular caretaker add on the enquiry caretaker path. It returns AddFacultyContactsModel
     * rather than a plain status.
     */
    @POST("/v2/enquiry/caretakers")
    fun addEnquiryCaretakers(@Header("x-access-token") token: String, @Body payload: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * The argument is named enquiryId but fills the caretakerTutorId path placeholder, so a
     * caretaker-tutor ID must be passed.
     */
    @DELETE("/v2/enquiry/caretakers/{caretakerTutorId}")
    fun deleteEnquiryCaretaker(@Header("x-access-token") token: String, @Path("caretakerTutorId") enquiryId: Int): Observable<BaseResponseModel>

    /**
     * tutorId is optional and is dropped when it is null. The enquiry itself is the body.
     */
    @POST("/enquiries")
    fun createEnquiry(@Header("x-access-token") token: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Every String filter is always sent, so an empty String still appears as a key with no value,
     * for example search=. limit, offset and tutorId are the only parameters dropped when they are
     * null.
     */
    @GET("v2/enquiries")
    fun getEnquiries(
            @Header("x-access-token") token: String,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?,
            @Query("sort") sort: String,
            @Query("search") search: String,
            @Query("followUpType") followUpType: String,
            @Query("status") status: String,
            @Query("tutorId") tutorId: Int?,
            @Query("startDate") startDate: String,
            @Query("endDate") endDate: String,
            @Query("source") source: String,
            @Query("activitystatus") activitystatus: String,
            @Query("assignedLead") assignedLead: String,
            @Query("subject") subject: String
    ): Observable<EnquiryListModel>

    /**
     * Same PATCH path, body type and parameters as updateEnquiryStatus. The two differ only by
     * name, so the body decides what changes.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiryActivity(@Header("x-access-token") token: String, @Path("enquiryId") enquiryId: Int, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Sends exactly the same shape of request as updateEnquiryActivity.
     */
    @PATCH("/enquiries/{enquiryId}")
    fun updateEnquiryStatus(@Header("x-access-token") token: String, @Path("enquiryId") enquiryId: Int, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Deletes an enquiry. tutorId is dropped when it is null, and enquiryId is required.
     */
    @DELETE("/enquiries/{enquiryId}")
    fun deleteEnquiry(@Header("x-access-token") token: String, @Path(value = "enquiryId") enquiryId: Int, @Query(value = "tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * The fixed status=created query stays in the path, and tutorId is appended after it when it
     * is non-null.
     */
    @GET("v2/enquiries/{enquiryId}/activities?status=created")
    fun getEnquiryActivities(
            @Header("x-access-token") token: String,
            @Path("enquiryId") enquiryId: Int,
            @Query("tutorId") tutorId: Int?
    ): Observable<EnquiryListActivityModel>

    /**
     * Creates an activity under the enquiry. tutorId follows the same null rule as the other
     * enquiry calls.
     */
    @POST("/enquiries/{enquiryId}/activities")
    fun createEnquiryActivity(@Header("x-access-token") token: String, @Path("enquiryId") enquiryId: Int, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Both enquiryId and activityId are needed to build the path. The new status goes in the body.
     */
    @PATCH("/enquiries/{enquiryId}/activities/{activityId}")
    fun updateActivityStatus(@Header("x-access-token") token: String, @Path("enquiryId") enquiryId: Int, @Path("activityId") activityId: Int, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Message text goes in the body, and the enquiry ID goes in the path.
     */
    @POST("v2/enquiry/{enquiryId}/message")
    fun postEnquiryMessage(@Header("x-access-token") token: String, @Path(value = "enquiryId") enquiryId: Int, @Query(value = "tutorId") tutorId: Int?, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Lists the profile tabs for a user. The tabCategoryId values used by the data calls below
     * come from these tabs.
     */
    @GET("/v2/profiles/users/tabs")
    fun getProfileTabs(@Header("x-access-token") authToken: String, @Query("userId") code: Int): Observable<TabsResponseModel>

    /**
     * The profile data endpoint is shared by several methods. tabCategoryId decides what the
     * server returns, and each method parses it into its own model, so the caller must pair the
     * tab ID with the matching method.
     */
    @GET("/v2/profiles/users/data")
    fun getUserInfo(@Header("x-access-token") authToken: String,
                    @Query("userId") userCode: Int,
                    @Query("tabCategoryId") tabCategoryId: Int): Observable<InfoResponseModel>

    /**
     * Adds subTabId to the profile data request. All three parameters are non-null and always
     * sent.
     */
    @GET("/v2/profiles/users/data")
    fun getUserPerformance(@Header("x-access-token") authToken: String,
                           @Query("userId") userCode: Int,
                           @Query("tabCategoryId") tabCategoryId: Int,
                           @Query("subTabId") subTabId: Int): Observable<PerformanceResponseModel>

    /**
     * Payments tab, parsed as PaymentsResponseModel.
     */
    @GET("/v2/profiles/users/data")
    fun getUserPayments(@Header("x-access-token") authToken: String, @Query("userId") userCode: Int,
                        @Query("tabCategoryId") tabCategoryId: Int): Observable<PaymentsResponseModel>

    @GET("/v2/profiles/users/data")
    fun getUserCoursesTab(@Header("x-access-token") authToken: String,
                          @Query("userId") userCode: Int,
                          @Query("tabCategoryId") tabCategoryId: Int): Observable<CoursesTabResponse>

    /**
     * The generic TabListResponseDataModel<BatchProgressModel> gives the converter the element
     * type for the list.
     */
    @GET("/v2/profiles/users/data")
    fun getBatchProgressTab(@Header("x-access-token") authToken: String, @Query("userId") userCode: Int,
                            @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<BatchProgressModel>>

    /**
     * Assignment tab without filters. getAssignmentTab adds date and test filters.
     */
    @GET("/v2/profiles/users/data")
    fun getAssignmentTabSimple(@Header("x-access-token") authToken: String, @Query("userId") userCode: Int,
                               @Query("tabCategoryId") tabCategoryId: Int): Observable<TabListResponseDataModel<AssignmentModel>>

    /**
     * batchIdColl and courses are dropped when they are null. startDate, endDate and testType are
     * non-null and always sent.
     */
    @GET("/v2/profiles/users/data")
    fun getAssignmentTab(@Header("x-access-token") authToken: String, @Query("userId") userCode: Int,
                         @Query("tabCategoryId") tabCategoryId: Int,
                         @Query("batchIdColl") batchIdColl: String?,
                         @Query("courses") courses: String?,
                         @Query("startDate") startDate: String,
                         @Query("endDate") endDate: String,
                         @Query("testType") testType: String): Observable<TabListResponseDataModel<AssignmentModel>>


    /**
     * A filtered form of getUserPerformance with the same optional and required rules as
     * getAssignmentTab.
     */
    @GET("/v2/profiles/users/data")
    fun getPerformanceDetails(@Header("x-access-token") authToken: String, @Query("userId") userCode: Int,
                              @Query("tabCategoryId") tabCategoryId: Int,
                              @Query("subTabId") subTabId: Int,
                              @Query("batchIdColl") batchIdColl: String?,
                              @Query("courses") courses: String?,
                              @Query("startDate") startDate: String,
                              @Query("endDate") endDate: String,
                              @Query("testType") testType: String): Observable<PerformanceResponseModel>


    /**
     * folderId, courseId and freeContent are optional query parameters. limit, offset and search
     * are always sent.
     */
    @GET("v2/course/content/get")
    fun getCourseContent(@Header("x-access-token") authToken: String,
                         @Query("folderId") folderId: Int?,
                         @Query("limit") limit: Int,
                         @Query("offset") offset: Int,
                         @Query("search") search: String,
                         @Query("courseId") courseId: Int?,
                         @Query("freeContent") freeContent: Int?): Observable<GetBatchContentModel>


    /**
     * endSession defaults to null, so Kotlin callers can omit it and Retrofit then leaves
     * endSession out of the URL. storeEvent is a nullable Boolean and, when set, is sent as true
     * or false.
     */
    @GET("v2/course/{courseId}")
    fun getOnlineBatchOverview(@Header("x-access-token") authToken: String,
                               @Path("courseId") courseId: Int?,
                               @Query("storeEvent") storeEvent: Boolean?,
                               @Query("endSession") endSession: Int? = null
    ): Observable<GetOverviewModel>


    /**
     * Course feedback card from the graph endpoint, with cacheKey in the query.
     */
    @POST("/cams/graph-api")
    fun fetchCourseFeedback(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CourseFeedbackBaseResponseModel>

    /**
     * Parsed as DynamicCardsResponse. The body alone decides which cards are requested.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItem(@Body reqBody: JsonObject): Observable<DynamicCardsResponse>

    /**
     * Stats card. The path and cacheKey mechanics are shared with the other card fetches.
     */
    @POST("/cams/graph-api")
    fun fetchStatsCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<StatsCardBaseResponseModel>

    /**
     * Same request shape as the other CardBaseResponse graph calls.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItemAlt(@Body reqBody: JsonObject): Observable<CardBaseResponse>

    /**
     * Parses DynamicCardResponse, which is singular, unlike fetchGraphItem's DynamicCardsResponse.
     */
    @POST("/cams/graph-api")
    fun fetchGraphItemTyped(@Body reqBody: JsonObject): Observable<DynamicCardResponse>

    /**
     * Same request and model as fetchStoreTabs.
     */
    @POST("/cams/graph-api")
    fun fetchStoreTabsAlt(@Body reqBody: JsonObject): Observable<FetchStoreTabsResponseModel>

    /**
     * New-style featured carousel. It differs from fetchCarouselFeatured only in the response
     * model.
     */
    @POST("/cams/graph-api")
    fun fetchCarouselCardNew(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CarouselCardNewResponse>

    @POST("/cams/graph-api")
    fun fetchCarouselCardsWithText(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CarouselCardsWithTextBaseResponseModel>

    /**
     * Content carousel card. Body and cacheKey are passed through unchanged.
     */
    @POST("/cams/graph-api")
    fun fetchContentCarousel(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ContentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchActionCarousel(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ActionCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselEvents(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CarouselEventsBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCarouselFeatured(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CarouselFeaturedCardBaseResponseModel>

    /**
     * Payment carousel, again distinguished only by the model the reply is parsed into.
     */
    @POST("/cams/graph-api")
    fun fetchPaymentCarousel(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<PaymentCarouselBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchFixedCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<FixedBaseResponseModel>

    /**
     * Continue card. Gson maps whatever JSON the body's request produces onto
     * ContinueBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchContinueCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ContinueBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchFeedbackCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<FeedbackBaseResponseModel>

    /**
     * ShareCardBaseResponseModel is also returned by fetchShareCardCompact and fetchShareCardData,
     * which send the same kind of request.
     */
    @POST("/cams/graph-api")
    fun fetchShareCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ShareCardBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchStaggeredText(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<StaggeredTextBaseResponseModel>

    /**
     * Schedule card model from the revamp set. fetchItemYourScheduleCard reaches the same endpoint
     * without cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchDynamicScheduleCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<DynamicScheduleCardResponseModel>

    @POST("/cams/graph-api")
    fun fetchLiveClassesMain(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<LiveClassesMainResponseModel>

    /**
     * Listing card parsed as ListingWithoutFilterBaseResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchListingWithoutFilter(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ListingWithoutFilterBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchCourseListingCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<CourseListingCardBaseResponseModel>

    /**
     * The web view card's data arrives as JSON like the other cards. The model decides which
     * fields are read.
     */
    @POST("/cams/graph-api")
    fun fetchWebViewCard(@Body reqBody: JsonObject, @Query("cacheKey") cacheKey: String): Observable<WebViewBaseResponseModel>

    /**
     * Inline video card. The parameter here is named body instead of reqBody, which does not
     * affect the request.
     */
    @POST("/cams/graph-api")
    fun fetchInlineVideo(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<InlineVideoResponseModel>

    @POST("/cams/graph-api")
    fun fetchFocusContent(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<FocusContentBaseResponseModel>

    /**
     * Coupon listing through the graph endpoint, without a token header or cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchCoupon(@Body body: JsonObject): Observable<CouponListingBaseModel>

    /**
     * Coupon history. The request shape is the same as fetchCoupon.
     */
    @POST("/cams/graph-api")
    fun fetchCouponHistory(@Body body: JsonObject): Observable<CouponHistoryBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponStudent(@Body body: JsonObject): Observable<CouponStudentBaseModel>

    /**
     * Redemption data. Only the response model separates it from the other coupon calls.
     */
    @POST("/cams/graph-api")
    fun fetchCouponRedemption(@Body body: JsonObject): Observable<CouponRedemptionBaseModel>

    /**
     * fetchCouponBaseAlt sends the same request and parses the same CouponBaseModel.
     */
    @POST("/cams/graph-api")
    fun fetchCouponBase(@Body body: JsonObject): Observable<CouponBaseModel>

    @POST("/cams/graph-api")
    fun fetchCouponBaseAlt(@Body body: JsonObject): Observable<CouponBaseModel>

    /**
     * Same model as fetchCouponStudent, so either method's reply fits one handler.
     */
    @POST("/cams/graph-api")
    fun fetchCouponStudentDetails(@Body body: JsonObject): Observable<CouponStudentBaseModel>

    /**
     * The body has to identify the course for the maximum-discount coupon lookup, since nothing
     * else in the request does.
     */
    @POST("/cams/graph-api")
    fun fetchMaxDiscountCoupon(@Body body: JsonObject): Observable<CourseMaxDiscountCouponModel>

    /**
     * Applying a coupon is a POST to the shared graph endpoint rather than to a course path, so it
     * also sends no token header.
     */
    @POST("/cams/graph-api")
    fun applyCourseCoupon(@Body body: JsonObject): Observable<CourseCouponApplyModel>

    /**
     * Parsed as SafetyNetBaseResponseModel, a card model distinct from the
     * DeviceAttestationResponse of the device status calls.
     */
    @POST("/cams/graph-api")
    fun fetchSafetyNetCard(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<SafetyNetBaseResponseModel>

    @POST("/cams/graph-api")
    fun fetchShareCardCompact(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ShareCardBaseResponseModel>

    /**
     * Identical in request shape to fetchShareCardCompact.
     */
    @POST("/cams/graph-api")
    fun fetchShareCardData(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<ShareCardBaseResponseModel>

    /**
     * The leading slash resolves from the host root. The feature and its status travel in the
     * body.
     */
    @POST("/v2/course/feature/status/update")
    fun updateFeatureStatus(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Subscribes the cart described in the body. The reply is parsed as
     * SubscribeCartResponseModel.
     */
    @POST("v2/course/cart/subscribe")
    fun subscribeCart(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SubscribeCartResponseModel>

    /**
     * Like updates return LikeResponseModel rather than a bare status.
     */
    @POST("/v2/course/like/update")
    fun updateLike(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<LikeResponseModel>

    /**
     * The body is an org.json JSONObject, not Gson's JsonObject, so callers build it with the
     * org.json API. The Call is run with execute() or enqueue().
     */
    @POST("v2/users/youtube/subscriberActivity")
    fun postYoutubeSubscriberActivity(@Header("x-access-token") authToken: String, @Body body: JSONObject): Call<BaseResponseModel>

    /**
     * Suspend form returning the body directly, so a non-2xx status throws HttpException from the
     * suspending call instead of returning a Response.
     */
    @POST("v2/users/youtube/subscriberActivity")
    suspend fun postYoutubeSubscriberActivitySuspend(@Header("x-access-token") authToken: String, @Body body: JSONObject): BaseResponseModel

    /**
     * Posts a store event to track. Only a status comes back.
     */
    @POST("v2/course/storeEvent/track")
    fun trackStoreEvent(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns SubscriberUpdateResponse. updateSubscriberActivityCall sends the same request as a
     * Call.
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivity(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SubscriberUpdateResponse>

    /**
     * Call form of updateSubscriberActivity, for code that needs execute() or enqueue().
     */
    @POST("v2/course/content/updateSubscriberActivity")
    fun updateSubscriberActivityCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<SubscriberUpdateResponse>

    /**
     * Posts activity recorded offline as a Call. The reply is parsed as OfflineActivityResponse.
     */
    @POST("/v2/course/content/activity/offline")
    fun postOfflineActivity(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<OfflineActivityResponse>


    //=================================================================================== Announcement Start ================================================================

    @GET("v2/course/announcement/get/{courseId}")
    fun getCourseAnnouncements(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int,
                               @Query("search") search: String): Observable<GetAnnouncementResponseModel>

    /**
     * Both courseId and announcementId are required path segments for the deletion.
     */
    @DELETE("v2/course/announcement/delete/{courseId}/{announcementId}")
    fun deleteCourseAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int,
                                 @Path("announcementId") announcementId: Int): Observable<BaseResponseModel>


    /**
     * PATCH with the changed announcement fields in the body.
     */
    @PATCH("v2/course/announcement/update/{courseId}/{announcementId}")
    fun updateCourseAnnouncement(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int,
                                 @Path("announcementId") announcementId: Int,
                                 @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns a Call, unlike the Observable-based announcement reads, so the caller runs it
     * directly.
     */
    @POST("/v2/course/announcement/add/{courseId}")
    fun addCourseAnnouncement(@Header("x-access-token") authToken: String,
                              @Path("courseId") courseId: Int,
                              @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * Leaving a conversation identifies it only through the body.
     */
    @POST("/v2/chats/conversations/leave")
    fun leaveConversation(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>
    //=================================================================================== Announcement End ================================================================

    // Live videos
    @GET("/v2/course/live/videos")
    fun getLiveVideos(@Header("x-access-token") authToken: String,
                      @Query("sessionId") sessionId: Int?, @Query("isAgora") isAgora: Int?): Observable<LiveClassInfoResponseModel>

    /**
     * id is a non-null Int path segment. No body is sent.
     */
    @DELETE("v2/live/video/delete/{id}")
    fun deleteLiveVideo(@Header("x-access-token") authToken: String,
                        @Path("id") id: Int): Observable<BaseResponseModel>

    // Live videos End

    //live video list
    @GET("/v2/course/live/list/videos")
    fun getLiveVideosList(@Header("x-access-token") authToken: String, @Query("type") courseType: Int?,
                          @Query("entityId") courseId: Int?,
                          @Query("search") search: String,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int): Observable<LiveClassListingResponseModel>

    /**
     * type and entityId are each dropped when they are null, so with both null the request is the
     * bare path.
     */
    @GET("/v2/live/classes/before")
    fun getLiveClassesBefore(@Header("x-access-token") authToken: String,
                             @Query("type") type: Int?,
                             @Query("entityId") entityId: Int?): Observable<LiveDataResponseModel>

    /**
     * courseId is a String here, although most course IDs in this interface are Ints.
     */
    @GET("v2/course/recommended/courses")
    fun getRecommendedBundles(@Header("x-access-token") authToken: String,
                              @Query("courseId") courseId: String): Observable<BaseBundleModel>

    //live Class recorded video listing
    @GET("/v2/live/classes/{sessionId}")
    fun getLiveSessionDetails(@Header("x-access-token") authToken: String,
                              @Path("sessionId") sessionId: Int?): Observable<GetLiveSessionDetailsResponse>

    /**
     * Same parameters and model as getLiveVideosList, but under the live/classes path.
     */
    @GET("/v2/live/classes/list/videos")
    fun getLiveClassVideos(@Header("x-access-token") authToken: String, @Query("type") courseType: Int?,
                           @Query("entityId") courseId: Int?,
                           @Query("search") search: String,
                           @Query("limit") limit: Int,
                           @Query("offset") offset: Int): Observable<LiveClassListingResponseModel>
    //Live Class Recorded video listing End

    @GET("v3/student/homeworks/{batchId}")
    fun getStudentHomeworks(@Header("x-access-token") authToken: String,
                            @Path(value = "batchId") batchId: Int,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("search") search: String,
                            @Query("studentId") studentId: Int?): Observable<HomeworkListModel>


    /**
     * testId is a String and courseId and contentId are Ints, all in the path. studentId is added
     * only when it is non-null.
     */
    @GET("v2/course/content/testStats/{courseId}/{testId}/{contentId}")
    @Headers("Content-Type: application/json")
    fun getCourseTestStats(@Header("x-access-token") authToken: String,
                           @Path(value = "courseId") courseId: Int,
                           @Path(value = "testId") testId: String,
                           @Path(value = "contentId") contentId: Int,
                           @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>

    /**
     * batchTestId and batchIdArray are Strings sent as query parameters, so the caller chooses
     * their format.
     */
    @GET("/v2/leaderboard/batches/tests/stats/{testId}")
    fun getBatchTestLeaderboard(@Header("x-access-token") authToken: String,
                                @Path(value = "testId") testId: Int,
                                @Query("limit") limit: Int,
                                @Query("offset") offset: Int,
                                @Query("batchTestId") batchTestId: String,
                                @Query("batchIdArray") batchIdArray: String): Observable<LeaderboardResponse>

    /**
     * Content leaderboard. courseId is a required query parameter and contentId is in the path.
     */
    @GET("/v2/course/content/leaderboard/{contentId}")
    fun getContentLeaderboard(@Header("x-access-token") authToken: String, @Path("contentId") contentId: Int,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("courseId") courseId: Int): Observable<LeaderboardResponse>

    /**
     * Homework detail by ID, parsed as AssignmentDetailModel.
     */
    @GET("v3/homework/{homeworkId}")
    fun getHomeworkDetail(@Header("x-access-token") authToken: String,
                          @Path(value = "homeworkId") homeworkId: Int): Observable<AssignmentDetailModel>

    /**
     * studentId is optional here. getStudentHomeworkById puts it in the path and returns the same
     * model.
     */
    @GET("v3/student/homework/{homeworkId}")
    fun getStudentHomeworkDetail(@Header("x-access-token") authToken: String,
                                 @Path(value = "homeworkId") homeworkId: Int,
                                 @Query("studentId") studentId: Int?): Observable<AssignmentStudentDetailModel>

    @FormUrlEncoded
    @POST("v3/homework/notifyGenerate")
    fun notifyHomeworkGenerate(@Header("x-access-token") authToken: String,
                               @Field(value = "assignmentId") assignmentId: Int,
                               @Field(value = "selectedStudent") selectedStudent: Int): Observable<BaseResponseModel>

    /**
     * Both IDs are required path segments. The result model matches getStudentHomeworkDetail.
     */
    @GET("v3/homework/{homeworkId}/{studentId}")
    fun getStudentHomeworkById(@Header("x-access-token") authToken: String,
                               @Path(value = "homeworkId") homeworkId: Int,
                               @Path(value = "studentId") studentId: Int): Observable<AssignmentStudentDetailModel>

    /**
     * Test calls use the x-cms-access-token header instead of x-access-token, so they need that
     * separate token.
     */
    @GET("test/{testId}/student/{studentTestId}/solutions")
    fun getTestSolutions(@Header("x-cms-access-token") authToken: String, @Path(value = "testId") testId: String,
                         @Path(value = "studentTestId") studentTestId: String): Observable<TestSolutionResponse>

    /**
     * Starting a test returns TestGetResponse. Submitting goes through evaluateTest with the same
     * header.
     */
    @POST("test/start")
    fun startTest(@Header("x-cms-access-token") authToken: String, @Body body: JsonObject): Observable<TestGetResponse>

    /**
     * Evaluation returns SubmitTestResponse under the same separate token header.
     */
    @POST("test/evaluate")
    fun evaluateTest(@Header("x-cms-access-token") authToken: String, @Body body: JsonObject): Observable<SubmitTestResponse>

    /**
     * Instructions are fetched by testId under the same separate token header.
     */
    @GET("test/{testId}/instructions")
    fun getTestInstructions(@Header("x-cms-access-token") authToken: String, @Path(value = "testId") testId: String): Observable<TestInstructionsResponse>

    /**
     * screenName is always sent. The other course-filter methods reuse this path with more
     * parameters.
     */
    @GET("v2/course/filters")
    fun getCourseFilters(@Header("x-access-token") authToken: String,
                         @Query("screenName") screenName: String)
            : Observable<CourseFiltersResponse>

    /**
     * typeId, offset, limit and tabCategoryId are dropped when they are null. search and
     * screenName are always present.
     */
    @GET("v2/course/filters")
    fun getFiltersFull(
            @Header("x-access-token") authToken: String,
            @Query("typeId") typeId: Int?,
            @Query("search") search: String,
            @Query("offset") offset: Int?,
            @Query("limit") limit: Int?,
            @Query("screenName") screenName: String,
            @Query("tabCategoryId") tabCategoryId: Int?
    ): Observable<CourseFiltersResponse>

    /**
     * Adds only tabCategoryId to getCourseFilters, and drops it when it is null.
     */
    @GET("v2/course/filters")
    fun getCourseFiltersWithTab(@Header("x-access-token") authToken: String,
                                @Query("screenName") screenName: String,
                                @Query("tabCategoryId") tabCategoryId: Int?
    ): Observable<CourseFiltersResponse>

    /**
     * encoded = true means Retrofit does not percent-encode selectedCourses, so the caller must
     * pass an already encoded value. The other parameters are encoded normally.
     */
    @GET("v2/courses/list")
    fun getCourseList(@Header("x-access-token") authToken: String,
                      @Query(value = "selectedCourses", encoded = true) selectedCourses: String,
                      @Query("sortOrder") sortOrder: Int?,
                      @Query("limit") limit: Int?,
                      @Query("offset") offset: Int?,
                      @Query("search") search: String): Observable<CourseListResponseModel>


    /**
     * Resubmission posts new content for the assignment in the body.
     */
    @POST("/v3/student/homework/resubmit/{assignmentId}")
    fun resubmitHomework(@Header("x-access-token") authToken: String,
                         @Path("assignmentId") assignmentId: Int,
                         @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Updates one student's homework status. Both IDs are in the path.
     */
    @PATCH("v3/homework/updateStatus/{homeworkId}/{studentId}")
    fun updateHomeworkStatus(@Header("x-access-token") authToken: String,
                             @Path(value = "homeworkId") homeworkId: Int,
                             @Path(value = "studentId") studentId: Int,
                             @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Edits a homework named in the path with an Observable. editHomeworkCall uses a different,
     * ID-free path.
     */
    @PATCH("v3/homework/edit/{homeworkId}")
    fun editHomework(@Header("x-access-token") authToken: String,
                     @Path(value = "homeworkId") homeworkId: Int,
                     @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * No homework ID in the URL, so the body has to identify what to edit.
     */
    @PATCH("v2/homeworks/edit")
    fun editHomeworkCall(@Header("x-access-token") authToken: String,
                         @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * Marks a homework complete, with any extra data carried in the body.
     */
    @PATCH("v2/homeworks/complete/{homeworkId}")
    fun completeHomework(@Header("x-access-token") authToken: String,
                         @Path(value = "homeworkId") homeworkId: Int,
                         @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * The fixed catFormat=deeplink query is kept, and tabCategoryId is appended when it is
     * non-null.
     */
    @GET("v2/course/category/get?catFormat=deeplink")
    fun getCategories(@Header("x-access-token") authToken: String,
                      @Query("tabCategoryId") tabCategoryId: Int?): Observable<GetCategoryResponseModel>

    /**
     * Token header plus a caller-supplied URL. An absolute URL bypasses the base URL completely.
     */
    @GET
    fun getCourseListByUrl(@Header("x-access-token") authToken: String, @Url url: String): Observable<CourseListModel>

    @GET
    fun getCategoryByUrl(@Header("x-access-token") authToken: String, @Url url: String): Observable<CategoryDataModel>

    /**
     * Sends DELETE to whatever URL is given, without a token header or body.
     */
    @DELETE
    fun deleteUrlResource(@Url url: String): Observable<BaseResponseModel>

    @PUT
    fun putUrlResource(@Url url: String): Observable<BaseResponseModel>

    /**
     * POST to the given URL with an empty body and no token header.
     */
    @POST
    fun postUrlResource(@Url url: String): Observable<BaseResponseModel>

    /**
     * Unlike putUrlResource, this adds the token header and a JSON body.
     */
    @PUT
    fun updateUrlResource(@Header("x-access-token") authToken: String, @Url url: String, @Body body: JsonObject): Observable<BaseResponseModel>

    @GET("v2/live/get/existing/{sessionId}")
    fun getExistingLiveSession(@Header("x-access-token") authToken: String,
                               @Path(value = "sessionId") sessionId: Int?): Observable<GetExistingSessionResponseModel>

    /**
     * tutorId is dropped when it is null.
     */
    @GET("v2/tutors/batches")
    fun getTutorBatchesByTutor(@Header("x-access-token") authToken: String,
                               @Query("tutorId") tutorId: Int?
    ): Observable<GetBatchesModel>

    /**
     * Study material is posted to the batch path with details in the body.
     */
    @POST("v2/batches/{batchCode}/study-material")
    fun postStudyMaterial(@Header("x-access-token") authToken: String,
                          @Path(value = "batchCode") batchCode: String,
                          @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * youtubeKey goes in the path. type and orgId are required query parameters.
     */
    @GET("v3/resource/video/status/{youtubeKey}")
    fun getVideoResourceStatus(@Header("x-access-token") authToken: String,
                               @Path(value = "youtubeKey") youtubeKey: String,
                               @Query(value = "type") type: String,
                               @Query(value = "orgId") orgId: Int): Observable<ResourceStatusResponseModel>

    /**
     * Same path as getVideoResourceStatus but scoped by batchCode instead of type and orgId.
     */
    @GET("v3/resource/video/status/{youtubeKey}")
    fun getVideoStatusByBatch(@Header("x-access-token") authToken: String,
                              @Path(value = "youtubeKey") youtubeKey: String,
                              @Query(value = "batchCode") batchCode: String): Observable<ResourceStatusResponseModel>

    /**
     * parentFolderId must be non-null at runtime. The result model is shared with the other
     * resource-v2 creators.
     */
    @POST("v2/students/resources/{batchCode}/{parentFolderId}")
    fun createStudentResources(@Header("x-access-token") authToken: String,
                               @Path(value = "batchCode") batchCode: String,
                               @Path("parentFolderId") parentFolderId: Int?,
                               @Body requestBody: JsonObject): Observable<FreeResourceV2ApiModel>

    /**
     * Folder contents are fetched by ID, parsed as FolderDetailModel.
     */
    @GET("v2/attachments/{folderId}")
    fun getFolderDetail(@Header("x-access-token") authToken: String, @Path(value = "folderId") folderId: Int): Observable<FolderDetailModel>

    /**
     * Organization details for the token's organization.
     */
    @GET("v2/org/details")
    fun getOrgDetails(@Header("x-access-token") authToken: String): Observable<OrgDetailsResponse>

    @GET("tutors/dashboard")
    fun getTutorDashboard(@Header("x-access-token") authToken: String): Observable<TutorDashboardModel>

    /**
     * batchId is the first path segment after v3, not a named prefix, which gives paths like
     * v3/12/homeworks.
     */
    @GET("v3/{batchId}/homeworks")
    fun getHomeworksWithStatus(@Header("x-access-token") authToken: String,
                               @Path(value = "batchId") batchId: Int,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int,
                               @Query("search") search: String): Observable<HomeworkListModel>

    /**
     * Creates a homework under the batch in the path. The reply is parsed as
     * CreateHomeworkResponseModel.
     */
    @POST("v3/{batchId}/homework")
    fun createHomework(@Header("x-access-token") authToken: String,
                       @Path(value = "batchId") batchId: Int,
                       @Body body: JsonObject): Observable<CreateHomeworkResponseModel>

    /**
     * status is a non-null String and is always sent. limit and offset page the student list.
     */
    @GET("v3/homework/{homeworkId}/students")
    fun getAssignmentStudents(@Header("x-access-token") authToken: String,
                              @Path(value = "homeworkId") homeworkId: Int,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("search") search: String,
                              @Query("status") status: String,
    ): Observable<AssignmentStudentModel>

    /**
     * Deletes a homework by ID, with no body.
     */
    @DELETE("v3/homework/delete/{homeworkId}")
    fun deleteHomework(@Header("x-access-token") authToken: String, @Path(value = "homeworkId") homeworkId: Int): Observable<BaseResponseModel>

    /**
     * Unlike most creators here, the new batch's code is in the path while its details go in the
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/create/{batchCode}")
    fun createBatch(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Path(value = "batchCode") batchCode: String): Observable<BaseResponseModel>

    @DELETE("v2/course/student/address/{id}")
    fun deleteStudentAddress(@Header("x-access-token") authToken: String, @Path(value = "id") id: Int?): Observable<BaseResponseModel>

    /**
     * The body is a typed AddShipmentAddressModel, serialized by the converter rather than built
     * by hand as a JsonObject.
     */
    @PUT("v2/course/student/address/{id}")
    fun updateStudentAddress(@Header("x-access-token") authToken: String, @Path(value = "id") id: Int?, @Body body: AddShipmentAddressModel): Observable<StudentAddressSaveResponse>

    /**
     * Same body type as updateStudentAddress, without an ID, for creating a new address.
     */
    @POST("v2/course/student/address")
    fun addStudentAddress(@Header("x-access-token") authToken: String, @Body body: AddShipmentAddressModel): Observable<StudentAddressSaveResponse>

    /**
     * Lists the stored addresses for the token's user.
     */
    @GET("v2/course/student/address")
    fun getStudentAddress(@Header("x-access-token") authToken: String): Observable<StudentAddressResponse>

    /**
     * Fetches the initial cart payload. createSignedPayload returns the same model.
     */
    @GET("v2/course/cart/initiatePayload")
    fun getCartInitiatePayload(@Header("x-access-token") authToken: String): Observable<SignedPayloadResponse>

    /**
     * Posts cart data and receives a SignedPayloadResponse.
     */
    @POST("v2/course/cart/signedPayload")
    fun createSignedPayload(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SignedPayloadResponse>

    /**
     * Sends a recommendation notification described in the body.
     */
    @POST("/v2/course/recommend/notify")
    fun notifyRecommendation(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * orderId is a String path segment and is percent-encoded by Retrofit.
     */
    @GET("v2/course/cart/orderStatus/{orderId}")
    fun getOrderStatus(@Header("x-access-token") authToken: String, @Path(value = "orderId") orderId: String): Observable<OrderStatusResponse>

    /**
     * Takes no token. All four query parameters are non-null and always sent.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgLoginSettings(@Query("appCountryCode") appCountryCode: String,
                            @Query("appTimeZone") appTimeZone: String,
                            @Query("orgId") orgId: Int,
                            @Query("orgCode") orgCode: String): Observable<OrgSettingsResponse>

    /**
     * Same request as getOrgLoginSettings, but returns LiveData. Retrofit has no built-in adapter
     * for that type, so the Retrofit instance must have a call adapter factory that produces
     * LiveData<ApiResponse<...>>.
     */
    @GET("v2/org/settings/login")
    @Headers("Content-Type: application/json")
    fun getOrgLoginSettingsLiveData(@Query("appCountryCode") appCountryCode: String,
                                    @Query("appTimeZone") appTimeZone: String,
                                    @Query("orgId") orgId: Int,
                                    @Query("orgCode") orgCode: String): LiveData<ApiResponse<OrgSettingsResponse>>

    /**
     * studentId and batchCode are both path segments, with studentId first.
     */
    @GET("students/{studentId}/batches/{batchCode}/details")
    fun getStudentBatchDetails(@Header("x-access-token") authToken: String,
                               @Path(value = "studentId") studentId: Int,
                               @Path(value = "batchCode") batchCode: String): Observable<StudentDetailsModel>

    /**
     * isActive, limit and offset are dropped when they are null. type and search are always sent.
     */
    @GET("v2/batches/{batchCode}/students")
    @Headers("Content-Type: application/json")
    fun getBatchStudents(@Header("x-access-token") authToken: String,
                         @Path(value = "batchCode") batchCode: String,
                         @Query("isActive") isActive: Int?,
                         @Query("type") type: String,
                         @Query("limit") limit: Int?,
                         @Query("offset") offset: Int?,
                         @Query("search") search: String): Observable<StudentListModel>

    /**
     * Course students, paged with required limit and offset.
     */
    @GET("v2/course/students/{courseId}")
    @Headers("Content-Type: application/json")
    fun getCourseStudents(@Header("x-access-token") authToken: String,
                          @Path(value = "courseId") courseId: Int,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int,
                          @Query("search") search: String): Observable<StudentListModel>

    /**
     * A GET that passes studentId and isActive as required query parameters to change a student's
     * state.
     */
    @GET("/v2/tutors/student/makeInactive")
    fun makeStudentInactive(@Header("x-access-token") authToken: String, @Query("studentId") studentId: Int,
                            @Query("isActive") isActive: Int): Observable<BaseResponseModel>

    /**
     * Tab order for a batch, parsed as BatchTabsOrderSettings.
     */
    @GET("v2/batch/tabs/{batchCode}")
    fun getBatchTabs(@Header("x-access-token") authToken: String, @Path("batchCode") batchCode: String): Observable<BatchTabsOrderSettings>

    /**
     * Returns the same settings model as getBatchTabs. courseId must be non-null at runtime.
     */
    @GET("v2/course/courseTabList/{courseId}")
    fun getCourseTabOrder(@Header("x-access-token") authToken: String,
                          @Path("courseId") courseId: Int?)
            : Observable<BatchTabsOrderSettings>

    /**
     * The body comes before the path argument in the signature. Retrofit binds by annotation, so
     * the order does not matter.
     */
    @PATCH("v2/batch/tabs/{batchCode}")
    fun updateBatchTabs(@Header("x-access-token") authToken: String, @Body body: JsonObject,
                        @Path("batchCode") batchCode: String): Observable<BaseResponseModel>


    /**
     * filterId is dropped when it is null. search is always sent.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationList(@Header("x-access-token") authToken: String,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("search") search: String,
                            @Query("filterId") filterId: Int?): Observable<ConversationModelV2>


    /**
     * Same path as getConversationList without search.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationListFiltered(@Header("x-access-token") authToken: String,
                                    @Query("limit") limit: Int,
                                    @Query("offset") offset: Int,
                                    @Query("filterId") filterId: Int?): Observable<ConversationModelV2>

    /**
     * Reuses the list path with only _conversationId, so a single conversation comes back in the
     * list model.
     */
    @GET("v2/chats/conversationList/get")
    fun getConversationById(@Header("x-access-token") authToken: String,
                            @Query("_conversationId") conversationId: String): Observable<ConversationModelV2>

    /**
     * _lastMessageId is always sent, so the caller passes the reference message for the page it
     * wants.
     */
    @GET("/v2/chats/conversations/get")
    fun getConversationMessages(@Header("x-access-token") authToken: String,
                                @Query("_conversationId") conversationId: String,
                                @Query("_lastMessageId") lastMessageId: String): Observable<ConversationMessagesResponse>

    /**
     * Report metadata for chat, parsed as ReportConversationModel.
     */
    @GET("v2/chats/report/meta/get")
    fun getReportMeta(@Header("x-access-token") authToken: String): Observable<ReportConversationModel>

    /**
     * Participants of a conversation, searchable and paged.
     */
    @GET("/v2/chats/participants/get")
    fun getConversationParticipants(@Header("x-access-token") authToken: String,
                            @Query("_conversationId") conversationId: String,
                            @Query("search") search: String,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int): Observable<ParticipantsResponseModel>

    /**
     * Participant changes travel in the body. The URL names no conversation.
     */
    @POST("/v2/chats/participants/update")
    fun updateChatParticipants(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Permission changes are described entirely by the body.
     */
    @POST("/v2/chats/permissions/update")
    fun updateChatPermissions(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * limit and offset are dropped when they are null. type and search are always sent.
     */
    @GET("/v2/chats/filter/get")
    fun getChatFilters(@Header("x-access-token") authToken: String,
                       @Query("type") type: String,
                       @Query("search") search: String,
                       @Query("limit") limit: Int?,
                       @Query("offset") offset: Int?): Observable<FiltersData>

    /**
     * The body is the typed ReportAbusiveChat, serialized by the converter.
     */
    @POST("v2/chats/report/conversation/new")
    fun reportConversation(@Header("x-access-token") authToken: String, @Body body: ReportAbusiveChat): Observable<BaseResponseModel>

    /**
     * Conversation updates go through the body alone.
     */
    @POST("/v2/chats/conversations/update")
    fun updateConversation(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>


    /**
     * The fixed conversationType=1 query is kept, and participantUserId is appended. The result
     * model matches createConversation.
     */
    @GET("/v2/chats/conversations/check?conversationType=1")
    fun checkConversation(@Header("x-access-token") authToken: String,
                          @Query("participantUserId") participantUserId: Int): Observable<CreateConversationResponse>

    /**
     * Every filter here is a non-null String or Int and is always sent, so unused filters appear
     * with empty values.
     */
    @GET("/v2/chats/users/get")
    fun getChatUsers(@Header("x-access-token") authToken: String,
                     @Query("_idleConversationId") idleConversationId: String,
                     @Query("search") search: String,
                     @Query("batchId") batchId: String,
                     @Query("courseId") courseId: String,
                     @Query("appDownloads") appDownloads: String,
                     @Query("userType") userType: String,
                     @Query("limit") limit: Int,
                     @Query("offset") offset: Int): Observable<ChatUsersResponseModel>

    /**
     * Maps categories from the payload and returns CategoryPostResponseModel.
     */
    @POST("/v2/orgCat/map")
    fun mapOrgCategory(@Header("x-access-token") authToken: String, @Body payload: JsonObject): Observable<CategoryPostResponseModel>

    /**
     * manageAnnouncements is a required Int query parameter.
     */
    @GET("v2/chats/batchList")
    fun getChatBatchList(@Header("x-access-token") authToken: String,
                         @Query("manageAnnouncements") manageAnnouncements: Int): Observable<GetBatchesModel>

    /**
     * Registers a tutor from the body.
     */
    @POST("v2/tutors/register")
    fun registerTutor(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Posts template export data and receives a status.
     */
    @POST("v3/captureTemplateExport")
    fun postTemplateExport(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Same path as getBatchesDetails but parsed as TotalBatchesModel. tutorId is a required
     * String, and batchType is dropped when it is null.
     */
    @GET("v2/batches/details")
    fun getTotalBatches(@Header("x-access-token") authToken: String,
                        @Query("tutorId") tutorId: String,
                        @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * Same as getTotalBatches without tutorId.
     */
    @GET("v2/batches/details")
    fun getBatchesByType(@Header("x-access-token") authToken: String,
                         @Query("batchType") batchType: Int?): Observable<TotalBatchesModel>

    /**
     * Archiving returns ArchiveBatchesResponse rather than a plain status.
     */
    @PATCH("v2/batches/archive")
    fun archiveBatches(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<ArchiveBatchesResponse>

    @POST("/v2/fees/ezCred/lead/create")
    fun createEzCredLead(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CreateLeadResponse>

    /**
     * Fetches the schemes list with only the token.
     */
    @GET("v2/fees/ezCred/emi/schemes")
    fun getEzCreditSchemes(@Header("x-access-token") authToken: String): Observable<EzCreditSchemesResponse>

    /**
     * Grade stats are patched through the payload.
     */
    @PATCH("/v2/batches/tests/grades/update/stats")
    fun updateGradeStats(@Header("x-access-token") authToken: String, @Body payload: JsonObject): Observable<BaseResponseModel>

    /**
     * Reads grade settings as GradeResponse.
     */
    @GET("/v2/batches/tests/grades/stats")
    fun getGradeStats(@Header("x-access-token") authToken: String): Observable<GradeResponse>

    //Practice Test
    @POST("v3/batches/tests/create")
    fun createPracticeTest(@Header("x-access-token") authToken: String,
                           @Body body: JsonObject): Observable<CreatedPracticeTestResponse>

    /**
     * batchTestId is a required path segment. The reply model matches createPracticeTest.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v3/batches/tests/update/{batchTestId}")
    fun updatePracticeTest(@Header("x-access-token") authToken: String,
                           @Path("batchTestId") batchTestId: Int,
                           @Body body: JsonObject): Observable<CreatedPracticeTestResponse>

    @HTTP(method = "DELETE", path = "tests/{batchTestId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchTest(@Header("x-access-token") authToken: String,
                        @Path("batchTestId") batchTestId: Int,
                        @Body params: JsonObject
    ): Observable<BaseResponseModel>

    // Practice Test

    @POST("v2/course/content/test/subjective/submit")
    fun submitSubjectiveTest(@Header("x-access-token") token: String, @Body body: JsonObject?)
            : Observable<SubmitTestResponseModel>

    /**
     * filter is always sent, and batchType only when it is non-null.
     */
    @GET("tutors/batches")
    fun getTutorBatchList(@Header("x-access-token") authToken: String, @Query("filter") filter: String, @Query("batchType") batchType: Int?): Observable<BatchBaseListModel>

    /**
     * Same path as getTutorBatchList with an optional tutorId. With tutorId null the two requests
     * are identical.
     */
    @GET("tutors/batches")
    fun getTutorBatches(@Header("x-access-token") authToken: String, @Query("filter") filter: String, @Query("batchType") batchType: Int?, @Query("tutorId") tutorId: Int?): Observable<BatchBaseListModel>

    /**
     * tutorId is dropped when it is null.
     */
    @GET("/fees/settings")
    fun getFeeSettings(@Header("x-access-token") authToken: String, @Query("tutorId") tutorId: Int?): Observable<FeeSettingsModel>

    /**
     * Same PATCH request as patchFeeSettings. Only the method names differ.
     */
    @PATCH("/fees/settings")
    fun updateFeeSettings(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Identical in verb, path and parameters to updateFeeSettings.
     */
    @PATCH("/fees/settings")
    fun patchFeeSettings(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    @GET("v2/fees/caretaker/tutors")
    fun getCaretakerTutorsV2(@Header("x-access-token") authToken: String): Observable<GetTutorsModel>

    /**
     * Fee caretakers for the token's owner.
     */
    @GET("v2/fees/caretakers")
    fun getFeeCaretakers(@Header("x-access-token") token: String): Observable<GetCaretakersModel>

    /**
     * Returns AddFacultyContactsModel. createFeeCaretakers posts to the same endpoint under a
     * relative path and returns only a status.
     */
    @POST("/v2/fees/caretakers")
    fun addFeeCaretaker(@Header("x-access-token") token: String, @Body body: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * The relative path resolves under the base URL's path, while addFeeCaretaker's leading slash
     * resolves from the host root. With a base path other than the root, the two reach different
     * URLs.
     */
    @POST("v2/fees/caretakers")
    fun createFeeCaretakers(@Header("x-access-token") token: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * caretakerTutorId is a required path segment.
     */
    @DELETE("v2/fees/caretakers/{caretakerTutorId}")
    fun deleteFeeCaretaker(@Header("x-access-token") authToken: String, @Path("caretakerTutorId") caretakerTutorId: Int): Observable<BaseResponseModel>

    @POST("/v2/resource/{resourceID}")
    fun updateResource(@Header("x-access-token") authToken: String, @Path("resourceID") resourceId: Int?, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * studentId is in the path, and tutorId is dropped when it is null.
     */
    @GET("/fees/student/{studentId}/summary")
    fun getStudentFeeSummary(@Header("x-access-token") authToken: String, @Path(value = "studentId") studentId: Int, @Query("tutorId") tutorId: Int?): Observable<StudentSummaryModel>

    /**
     * type is always sent, and tutorId only when it is non-null.
     */
    @GET("/fees/student/{studentId}/transactions")
    fun getStudentTransactions(@Header("x-access-token") authToken: String, @Path(value = "studentId") studentId: Int, @Query("type") type: String, @Query("tutorId") tutorId: Int?): Observable<FeeTransactionModel>

    /**
     * Fee record by ID, parsed as FeeRecordModel.
     */
    @GET("/fees/record/{recordId}")
    fun getFeeRecord(@Header("x-access-token") authToken: String, @Path(value = "recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<FeeRecordModel>

    /**
     * PATCH of a record returns FeeRecordDetailResponse, the same model createFeeRecord returns.
     */
    @PATCH("/fees/record")
    fun patchFeeRecord(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<FeeRecordDetailResponse>

    /**
     * POST counterpart of patchFeeRecord, with the same body and query rules.
     */
    @POST("/fees/record")
    fun createFeeRecord(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<FeeRecordDetailResponse>

    /**
     * Deletes a record by ID. tutorId is dropped when it is null.
     */
    @DELETE("/fees/record/{recordId}")
    fun deleteFeeRecord(@Header("x-access-token") authToken: String, @Path(value = "recordId") recordId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * limit, offset and tutorId are each optional.
     */
    @GET("/fees/structure")
    fun getFeeStructures(@Header("x-access-token") authToken: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("tutorId") tutorId: Int?): Observable<FeeStructureModel>

    /**
     * The body is a Gson JsonElement, so a JSON array is accepted as well as an object.
     */
    @POST("/fees/structure")
    fun createFeeStructure(@Header("x-access-token") authToken: String, @Body body: com.google.gson.JsonElement, @Query("tutorId") tutorId: Int?): Observable<FeeStructurePostModel>

    /**
     * Also takes a JsonElement body, matching createFeeStructure.
     */
    @PATCH("/fees/structure")
    fun updateFeeStructure(@Header("x-access-token") authToken: String, @Body body: com.google.gson.JsonElement, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Deletes a structure by ID.
     */
    @DELETE("/fees/structure/{structureId}")
    fun deleteFeeStructure(@Header("x-access-token") authToken: String, @Path(value = "structureId") structureId: Int, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Only tutorId is optional. Every other parameter is always present, including empty date
     * strings.
     */
    @GET("/fees/transactions")
    fun getFeeTransactions(@Header("x-access-token") authToken: String,
                           @Query("type") type: String,
                           @Query("search") search: String,
                           @Query("limit") limit: Int,
                           @Query("offset") offset: Int,
                           @Query("startDate") startDate: String,
                           @Query("endDate") endDate: String,
                           @Query("tutorId") tutorId: Int?,
                           @Query("batchIds") batchIds: String): Observable<FeeTransactionModel>

    /**
     * The fixed type=paid stays in the path, and the other parameters are appended after it.
     */
    @GET("/fees/summary?type=paid")
    fun getPaidFeeSummary(@Header("x-access-token") authToken: String,
                          @Query("search") search: String,
                          @Query("startDate") startDate: String,
                          @Query("endDate") endDate: String,
                          @Query("tutorId") tutorId: Int?,
                          @Query("batchIds") batchIds: String): Observable<PaidSummaryModel>

    /**
     * Same parameters as getPaidFeeSummary with a fixed type=unpaid.
     */
    @GET("/fees/summary?type=unpaid")
    fun getUnpaidFeeSummary(@Header("x-access-token") authToken: String,
                            @Query("search") search: String,
                            @Query("startDate") startDate: String,
                            @Query("endDate") endDate: String,
                            @Query("tutorId") tutorId: Int?,
                            @Query("batchIds") batchIds: String): Observable<UnpaidSummaryModel>

    /**
     * Same parameters with a fixed type=upcoming.
     */
    @GET("/fees/summary?type=upcoming")
    fun getUpcomingFeeSummary(@Header("x-access-token") authToken: String,
                              @Query("search") search: String,
                              @Query("startDate") startDate: String,
                              @Query("endDate") endDate: String,
                              @Query("tutorId") tutorId: Int?,
                              @Query("batchIds") batchIds: String): Observable<UpcomingSummaryModel>

    /**
     * The student side of fee transactions. studentId is dropped when it is null.
     */
    @GET("students/fees/transactions")
    fun getStudentFeeTransactions(@Header("x-access-token") authToken: String,
                                  @Query("type") type: String,
                                  @Query("search") search: String,
                                  @Query("limit") limit: Int,
                                  @Query("offset") offset: Int,
                                  @Query("startDate") startDate: String,
                                  @Query("endDate") endDate: String,
                                  @Query("studentId") studentId: Int?): Observable<FeeTransactionModel>

    /**
     * Student paid summary. The fixed type query comes first.
     */
    @GET("students/fees/summary?type=paid")
    fun getStudentPaidSummary(@Header("x-access-token") authToken: String,
                              @Query("search") search: String,
                              @Query("startDate") startDate: String,
                              @Query("endDate") endDate: String,
                              @Query("studentId") studentId: Int?): Observable<PaidSummaryModel>

    /**
     * Student unpaid summary, with the same rules as the paid one.
     */
    @GET("students/fees/summary?type=unpaid")
    fun getStudentUnpaidSummary(@Header("x-access-token") authToken: String,
                                @Query("search") search: String,
                                @Query("startDate") startDate: String,
                                @Query("endDate") endDate: String,
                                @Query("studentId") studentId: Int?): Observable<UnpaidSummaryModel>

    /**
     * Student upcoming summary.
     */
    @GET("students/fees/summary?type=upcoming")
    fun getStudentUpcomingSummary(@Header("x-access-token") authToken: String,
                                  @Query("search") search: String,
                                  @Query("startDate") startDate: String,
                                  @Query("endDate") endDate: String,
                                  @Query("studentId") studentId: Int?): Observable<UpcomingSummaryModel>

    /**
     * A GET on a reminder sub-path for the record and instalment. The reply is parsed as
     * SendReminderModel.
     */
    @GET("/fees/record/{recordId}/instalment/{instalmentId}/reminder")
    fun getInstalmentReminder(@Header("x-access-token") authToken: String,
                              @Path(value = "recordId") recordId: Int,
                              @Path(value = "instalmentId") instalmentId: Int,
                              @Query("tutorId") tutorId: Int?): Observable<SendReminderModel>

    /**
     * Records a payment from the body. tutorId is dropped when it is null.
     */
    @POST("/fees/record/payment")
    fun payFeeRecord(@Header("x-access-token") authToken: String, @Body body: JsonObject, @Query("tutorId") tutorId: Int?): Observable<BaseResponseModel>

    /**
     * Returns AddCoownerResponseV2. The fixed Content-Type header overrides the converter's media
     * type.
     */
    @POST("batches/{batchCode}/coowners")
    @Headers("Content-Type: application/json")
    fun addBatchCoowners(@Header("x-access-token") authToken: String,
                         @Path(value = "batchCode") batchCode: String,
                         @Body params: JsonObject): Observable<AddCoownerResponseV2>

    /**
     * The v2 co-owner path puts batchCode last and returns AddFacultyContactsModel.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/batches/coowners/{batchCode}")
    fun addBatchFacultyContactsV2(@Header("x-access-token") authToken: String, @Path(value = "batchCode") batchCode: String,
                                  @Body requestBody: JsonObject): Observable<AddFacultyContactsModel>

    /**
     * Recharge details travel in the body.
     */
    @POST("v2/org/smsRecharge")
    fun rechargeOrgSms(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns TestLinkModel for the batch test in the path.
     */
    @GET("students/tests/{batchTestId}/appear")
    fun getTestAppearLink(@Header("x-access-token") authToken: String, @Path(value = "batchTestId") batchTestId: Int): Observable<TestLinkModel>

    /**
     * SMS recharge details for the organization.
     */
    @GET("v2/org/details/smsRecharge")
    fun getSmsRechargeDetails(@Header("x-access-token") authToken: String): Observable<SmsDetailsModel>

    /**
     * ownership and tutorId are dropped when they are null. search and batchIdColl are always
     * sent.
     */
    @GET("/tutors/students")
    fun searchTutorStudents(@Header("x-access-token") authToken: String,
                            @Query("limit") limit: Int?,
                            @Query("offset") offset: Int?,
                            @Query("search") search: String,
                            @Query("ownership") ownership: Int?,
                            @Query("tutorId") tutorId: Int?,
                            @Query("batchIdColl") batchIdColl: String): Observable<SearchStudentModel>

    /**
     * studentId is dropped when it is null.
     */
    @GET("students/dashboard/batches/{batchCode}")
    fun getStudentDashboardBatch(@Header("x-access-token") authToken: String,
                                 @Path(value = "batchCode") batchCode: String,
                                 @Query("studentId") studentId: Int?): Observable<StudentBatchTestModel>

    /**
     * Creates a tag and returns NewAddedTagModel.
     */
    @POST("v2/tags")
    fun createTag(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<NewAddedTagModel>

    /**
     * All three filters are optional. A call with every filter null requests v2/tags with no query
     * string.
     */
    @GET("v2/tags")
    fun getTags(@Header("x-access-token") authToken: String,
                @Query("default") default: Int?,
                @Query("batchCode") batchCode: String?,
                @Query("batchFreeResource") batchFreeResource: Int?): Observable<TagsListModel>

    /**
     * PUT of course status, returning PublishUnpublishResponseModel.
     */
    @PUT("v2/course/status")
    fun updateCourseStatus(@Header("x-access-token") authToken: String, @Body requestBody: JsonObject): Observable<PublishUnpublishResponseModel>

    /**
     * Paged with required limit and offset.
     */
    @GET("v2/changemakers")
    fun getChangemakers(@Header("x-access-token") authToken: String,
                        @Query("limit") limit: Int,
                        @Query("offset") offset: Int): Observable<CounsellingModel>

    /**
     * Deletes a course by ID, without a body.
     */
    @DELETE("v2/course/delete/{courseId}")
    fun deleteCourse(@Header("x-access-token") authToken: String,
                     @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    /**
     * Course updates are paged by required limit and offset.
     */
    @GET("v2/course/content/updates/get/{courseId}")
    fun getCourseUpdates(
            @Header("x-access-token") authToken: String,
            @Path("courseId") courseId: Int,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int

    ): Observable<GetCourseUpdatesModel>

    /**
     * Attendance feedback is posted in the body.
     */
    @POST("v2/attendance/feedback")
    fun submitAttendanceFeedback(
            @Header("x-access-token") authToken: String,
            @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * PUT of course edits from the body.
     */
    @PUT("/v2/course/edit")
    fun editOfflineCourseOffering(
            @Header("x-access-token") authToken: String,
            @Body body: JsonObject
    ): Observable<BaseResponseModel>

    /**
     * Event tracking without a token header.
     */
    @POST("/track/event")
    fun trackEvent(@Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Announcements are paged, and search is always sent.
     */
    @GET("batches/{batchCode}/announcements")
    fun getBatchAnnouncements(@Header("x-access-token") authToken: String,
                              @Path(value = "batchCode") batchCode: String,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("search") search: String): Observable<NoticeHistoryModel>

    /**
     * Call form that creates a folder.
     */
    @POST("v2/folders")
    fun createFolderCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * The student variant is under students/{batchCode}. studentId is dropped when it is null.
     */
    @GET("students/{batchCode}/announcements")
    fun getStudentBatchAnnouncements(@Header("x-access-token") authToken: String,
                                     @Path(value = "batchCode") batchCode: String,
                                     @Query("limit") limit: Int,
                                     @Query("offset") offset: Int,
                                     @Query("search") search: String,
                                     @Query("studentId") studentId: Int?): Observable<NoticeHistoryModel>

    /**
     * facultyClasses is dropped when it is null. courseId is required.
     */
    @GET("v2/course/live/upcoming")
    fun getUpcomingLiveClasses(@Header("x-access-token") authToken: String,
                               @Query("courseId") courseId: Int,
                               @Query("facultyClasses") facultyClasses: Int?,
                               @Query("limit") limit: Int,
                               @Query("offset") offset: Int): Observable<UpcomingListResponseModel>

    /**
     * accept is a required Int query parameter and no body is sent, so Retrofit posts an empty
     * body.
     */
    @POST("/v2/course/announcement/reseller/update/{courseId}/{announcementId}")
    fun updateResellerAnnouncement(@Header("x-access-token") authToken: String,
                                   @Path("courseId") courseId: Int,
                                   @Path("announcementId") announcementId: Int,
                                   @Query("accept") accept: Int): Observable<BaseResponseModel>

    /**
     * Returns SmsRechargeResponseModel.
     */
    @POST("v3/redeemCoins/smsRecharge")
    fun redeemCoinsForSmsRecharge(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SmsRechargeResponseModel>

    /**
     * POST with no body, so an empty body is sent.
     */
    @POST("/v2/course/content/updates/accept/{courseId}")
    fun acceptCourseContentUpdates(@Header("x-access-token") authToken: String, @Path("courseId") courseId: Int): Observable<BaseResponseModel>

    /**
     * No token is sent. The reply is an untyped JsonObject.
     */
    @POST("v3/guest/login")
    fun guestLogin(@Body body: JsonObject): Observable<JsonObject>

    /**
     * The alert details are in the body.
     */
    @POST("v2/course/installment/alert")
    fun sendInstallmentAlert(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Batch test stats are patched on the v3 path.
     */
    @PATCH("v3/batches/tests/stats/update")
    fun updateBatchTestStatsV3(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * ownerType is dropped when it is null. The reply is NameIdModel.
     */
    @GET("v2/batch/coowner/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchCoowners(@Header("x-access-token") authToken: String,
                         @Path(value = "batchCode") batchCode: String,
                         @Query("ownerType") ownerType: Int?): Observable<NameIdModel>

    /**
     * No token header is sent. The Call returns UploadResponseModelProfile.
     */
    @POST("v2/users/getS3SignedProfileUrl")
    fun getS3SignedProfileUrl(@Body body: JsonObject): Call<UploadResponseModelProfile>

    /**
     * sortType is a nullable Boolean, sent as true or false when it is set. batchTestId must be
     * non-null at runtime.
     */
    @GET("v3/batch/tests/stats/{batchTestId}")
    @Headers("Content-Type: application/json")
    fun getBatchTestStats(@Header("x-access-token") authToken: String,
                          @Path("batchTestId") batchTestId: Int?,
                          @Query("limit") limit: Int?,
                          @Query("offset") offset: Int?,
                          @Query("sortBy") sortBy: String,
                          @Query("sortType") sortType: Boolean?): Observable<BatchStatsModel>

    /**
     * Creates a video folder from the body.
     */
    @POST("v2/videos/folders")
    fun createVideoFolder(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * url is sent as a query parameter and encoded by Retrofit.
     */
    @GET("cams/uploader/video/jw-signed-url")
    fun getJwSignedUrl(@Header("x-access-token") authToken: String, @Query("url") url: String): Observable<JWSignatureData>

    /**
     * Posts stats to the unversioned tests path.
     */
    @Headers("Content-Type: application/json")
    @POST("tests/stats")
    fun postTestStats(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Edits the batch named in the path.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/{batchCode}/edit")
    fun editBatch(@Header("x-access-token") authToken: String,
                  @Path(value = "batchCode") batchCode: String,
                  @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Notification landing pages.
     */
    @GET("v2/notifications/landingPages")
    fun getNotificationLandingPages(@Header("x-access-token") authToken: String): Observable<LandingScreenBaseResponseModel>

    /**
     * Returns a Call with UploadResponseModel. It sends the token, unlike getS3SignedProfileUrl.
     */
    @POST("v2/users/getS3SignedUrl")
    fun getS3SignedUrl(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<UploadResponseModel>

    /**
     * The check details are in the body. The reply is parsed as YoutubeItemModel.
     */
    @POST("v2/youtubeCheck")
    fun checkYoutubeVideo(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<YoutubeItemModel>

    /**
     * Graph call without cacheKey, parsed as ItemYourScheduleCardResponseModel.
     */
    @POST("/cams/graph-api")
    fun fetchItemYourScheduleCard(@Body body: JsonObject): Observable<ItemYourScheduleCardResponseModel>

    /**
     * Call form of user tracking.
     */
    @POST("v2/users/userTrack")
    fun trackUserCall(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * The fixed type=1 stays in the path, and studentId is appended when it is non-null.
     */
    @POST("students/fees/transactions/pay?type=1")
    fun payStudentFeeTransaction(@Header("x-access-token") authToken: String,
                                 @Query("studentId") studentId: Int?,
                                 @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * A POST that reads a folder tree, with folderId in the path and options in the body.
     */
    @POST("v2/folder/{folderId}")
    fun getMultilevelFolder(@Header("x-access-token") authToken: String,
                            @Path("folderId") folderId: Int,
                            @Body body: JsonObject): Observable<MultilevelFolderResponse>

    /**
     * Filter categories for video templates.
     */
    @GET("v3/marketingVideoCollateral/templateCategories")
    fun getVideoCollateralFilters(@Header("x-access-token") authToken: String): Observable<VideoCollateralFiltersResponse>

    /**
     * batchId is a String here, unlike the Int batch IDs elsewhere.
     */
    @POST("v2/folders/{batchId}")
    fun createBatchFolder(@Header("x-access-token") authToken: String,
                          @Path("batchId") batchId: String,
                          @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Adds resources to a batch.
     */
    @POST("v2/resources/{batchCode}")
    fun addBatchResources(@Header("x-access-token") authToken: String,
                          @Path(value = "batchCode") batchCode: String,
                          @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Course coupons through the graph endpoint, parsed as CourseCouponsModel.
     */
    @POST("/cams/graph-api")
    fun fetchCourseCoupons(@Body body: JsonObject): Observable<CourseCouponsModel>

    /**
     * The parent details are in the body, and studentId is in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/students/{studentId}/parents")
    fun addStudentParents(@Header("x-access-token") authToken: String,
                          @Body body: JsonObject,
                          @Path("studentId") studentId: Int): Observable<BaseResponseModel>

    /**
     * attachmentId must be non-null at runtime.
     */
    @POST("/v2/folder/file/{attachmentId}")
    fun updateFolderFile(@Header("x-access-token") authToken: String,
                         @Path("attachmentId") attachmentId: Int?,
                         @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Adds a student from the parent side.
     */
    @Headers("Content-Type: application/json")
    @POST("parents/students")
    fun addParentStudent(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Deletes a tutor event by ID.
     */
    @DELETE("tutors/events/{id}")
    fun deleteTutorEvent(@Header("x-access-token") authToken: String, @Path("id") id: Int): Observable<BaseResponseModel>

    /**
     * Path placeholders are filled by name, so studentId comes before batchCode in the signature
     * while the URL has batchCode first.
     */
    @DELETE("students/batches/{batchCode}/{studentId}")
    fun removeStudentFromBatch(@Header("x-access-token") authToken: String,
                               @Path("studentId") studentId: Int,
                               @Path("batchCode") batchCode: String): Observable<BaseResponseModel>

    /**
     * PUT of shared course permissions.
     */
    @PUT("v2/course/shared/permissions/{courseId}")
    fun updateSharedCoursePermissions(@Header("x-access-token") authToken: String,
                                      @Path("courseId") courseId: Int,
                                      @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * filters is a QueryMap, so each entry is added as a query parameter, and a null key or value
     * throws.
     */
    @GET("/v2/course/recommend/users")
    fun getRecommendedUsers(@Header("x-access-token") authToken: String,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int,
                            @Query("recommendCourseId") recommendCourseId: Int,
                            @Query("search") search: String,
                            @QueryMap filters: Map<String, String>): Observable<RecommendUserResponseModel>

    /**
     * Live recharge details.
     */
    @GET("v2/org/details/liveRecharge")
    fun getLiveRechargeDetails(@Header("x-access-token") authToken: String): Observable<LiveStreamResponseModel>

    /**
     * Courses tab list.
     */
    @GET("v2/course/coursesTabList")
    fun getCoursesTabList(@Header("x-access-token") authToken: String): Observable<TabsListModel>

    /**
     * PATCH of a batch test by ID.
     */
    @Headers("Content-Type: application/json")
    @PATCH("v2/batches/tests/{batchTestId}")
    fun updateBatchTest(@Header("x-access-token") authToken: String,
                        @Path("batchTestId") batchTestId: Int,
                        @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Credits list with required paging.
     */
    @GET("credits")
    fun getCredits(@Header("x-access-token") authToken: String,
                   @Query("limit") limit: Int,
                   @Query("offset") offset: Int): Observable<CreditsModel>

    /**
     * Creates a tutor event. updateTutorEvent uses the same path with PATCH.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/events")
    fun createTutorEvent(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns NameIdModel for the new subcategory.
     */
    @POST("/v2/course/subcategory")
    fun createCourseSubcategory(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<NameIdModel>

    /**
     * courseId must be non-null at runtime.
     */
    @POST("v2/event/{courseId}")
    fun postCourseEvent(@Header("x-access-token") authToken: String,
                        @Path("courseId") courseId: Int?,
                        @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Adds a course to the library from the body.
     */
    @POST("/v2/course/shared/addCourseToLibrary")
    fun addCourseToLibrary(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * type, limit and offset are all required.
     */
    @GET("v3/marketingVideoCollateral/templates")
    fun getVideoTemplates(@Header("x-access-token") authToken: String,
                          @Query("type") type: String,
                          @Query("limit") limit: Int,
                          @Query("offset") offset: Int): Observable<VideoTemplates>

    /**
     * Video recharge details in the body.
     */
    @POST("v2/org/liveVideoRecharge")
    fun rechargeLiveVideo(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * categoryId, limit and offset are all required.
     */
    @GET("v3/marketingCollateral")
    fun getPosters(@Header("x-access-token") authToken: String,
                   @Query("categoryId") categoryId: Int,
                   @Query("limit") limit: Int,
                   @Query("offset") offset: Int): Observable<PostersModel>

    /**
     * Deletes an instalment through a POST body.
     */
    @POST("v2/course/installment/delete")
    fun deleteInstallment(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * batchTestId must be non-null at runtime.
     */
    @GET("v2/batches/tests/students/{batchCode}/{batchTestId}")
    fun getBatchTestStudents(@Header("x-access-token") authToken: String,
                             @Path("batchCode") batchCode: String,
                             @Path("batchTestId") batchTestId: Int?): Observable<StudentsArrayModel>

    /**
     * Both IDs are path segments, with studentId first.
     */
    @DELETE("v2/tutors/remove/parent/{studentId}/{parentId}")
    fun removeStudentParent(@Header("x-access-token") authToken: String,
                            @Path("studentId") studentId: Int,
                            @Path("parentId") parentId: Int): Observable<BaseResponseModel>

    /**
     * Posts app download data for several batches at once.
     */
    @POST("/v2/batches/multiple/appDownloads")
    fun postMultipleAppDownloads(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Credit info, parsed as CreditInfoModel.
     */
    @GET("/credits/info")
    fun getCreditInfo(@Header("x-access-token") authToken: String): Observable<CreditInfoModel>

    /**
     * Poster filter tags.
     */
    @GET("v3/posterTemplateCategories")
    fun getPosterFilterTags(@Header("x-access-token") authToken: String): Observable<PosterFilterTagsResponseModel>

    /**
     * Batch test stats are posted on the v2 path.
     */
    @POST("v2/batches/tests/stats")
    fun postBatchTestStats(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Same path as addEnquiryCaretakers but returns only a status.
     */
    @POST("/v2/enquiry/caretakers")
    fun createEnquiryCaretakers(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Returns CallbackRequestResponse.
     */
    @POST("v3/receiveCallBack")
    fun requestCallback(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CallbackRequestResponse>

    /**
     * Bulk approval for the assignment in the path.
     */
    @POST("/v3/homework/bulkapprove/{assignmentId}")
    fun bulkApproveHomework(@Header("x-access-token") authToken: String,
                            @Path("assignmentId") assignmentId: Int,
                            @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Creates a document.
     */
    @POST("v2/documents")
    fun createDocument(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * userId is a required query parameter, and the body is JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/profiles/users/details/update")
    fun updateUserProfileDetails(@Header("x-access-token") authToken: String,
                                 @Query("userId") userId: Int,
                                 @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Bottom tabs for the organization.
     */
    @GET("/v2/org/home/tabs")
    fun getBottomTabs(@Header("x-access-token") authToken: String): Observable<BottomTabsResponse>

    /**
     * Enquiry messages are sent in bulk through the body.
     */
    @POST("v2/enquiries/message")
    fun sendEnquiriesMessage(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Profile update posted in the body.
     */
    @POST("/v3/zoom/profile")
    fun updateZoomProfile(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * PUT of the active instalment.
     */
    @PUT("v2/course/installment/active")
    fun updateActiveInstallment(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Adds an item to the cart and returns CartResponseModel.
     */
    @POST("v2/course/cart/addNew")
    fun addToCart(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CartResponseModel>

    /**
     * studentId, limit and offset are each optional. search is always sent.
     */
    @GET("v3/batch/tests/{batchCode}")
    @Headers("Content-Type: application/json")
    fun getBatchTests(@Header("x-access-token") authToken: String,
                      @Path("batchCode") batchCode: String,
                      @Query("studentId") studentId: Int?,
                      @Query("search") search: String,
                      @Query("limit") limit: Int?,
                      @Query("offset") offset: Int?): Observable<BatchTestModel>

    /**
     * Conversation contacts.
     */
    @GET("conversationContacts")
    fun getConversationContacts(@Header("x-access-token") authToken: String): Observable<ChatContactApiModel>

    /**
     * Both path IDs are required, and studentId is optional.
     */
    @GET("v2/students/batches/{batchCode}/tests/{batchTestId}/stats")
    @Headers("Content-Type: application/json")
    fun getStudentBatchTestStats(@Header("x-access-token") authToken: String,
                                 @Path("batchCode") batchCode: String,
                                 @Path("batchTestId") batchTestId: Int,
                                 @Query("studentId") studentId: Int?): Observable<StudentTestStatsModelv2>

    /**
     * Tutor profile update.
     */
    @POST("tutors/update/profile")
    fun updateTutorProfile(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Patches test stats on the unversioned path.
     */
    @Headers("Content-Type: application/json")
    @PATCH("tests/stats/update")
    fun updateTestStats(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * Batch student status changes are in the body.
     */
    @PATCH("v2/batches/student/changeStatus")
    fun changeBatchStudentStatus(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * limit, offset and signedUp are optional. type and search are always sent.
     */
    @GET("v2/users")
    fun getUsers(@Header("x-access-token") authToken: String,
                 @Query("limit") limit: Int?,
                 @Query("offset") offset: Int?,
                 @Query("type") type: String,
                 @Query("search") search: String,
                 @Query("signedUp") signedUp: Int?): Observable<DeleteUserApiModel>

    /**
     * Bank details for the token's owner.
     */
    @GET("payments/accounts")
    fun getTutorBankDetails(@Header("x-access-token") authToken: String): Observable<TutorBankDetailsModel>

    /**
     * sessionId must be non-null at runtime.
     */
    @DELETE("v2/live/delete/{sessionId}")
    fun deleteOvLiveSession(@Header("x-access-token") authToken: String,
                            @Path("sessionId") sessionId: Int?): Observable<BaseResponseModel>

    /**
     * Stats tiles from the graph endpoint, with cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchStatsTiles(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<StatsTilesResponseModel>

    /**
     * videoId is a String path segment.
     */
    @DELETE("v3/marketingVideoCollateral/video/delete/{videoId}")
    fun deleteMarketingVideo(@Header("x-access-token") authToken: String,
                             @Path("videoId") videoId: String): Observable<BaseResponseModel>

    /**
     * Returns NameIdModelV1 rather than NameIdModel.
     */
    @Headers("Content-Type: application/json")
    @POST("tutors/courses")
    fun createTutorCourse(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<NameIdModelV1>

    /**
     * Returns CreateVideoTemplateResponseModel.
     */
    @POST("v3/marketingVideoCollateral/video/create")
    fun createMarketingVideo(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<CreateVideoTemplateResponseModel>

    /**
     * studentId is dropped when it is null.
     */
    @GET("students/dashboard")
    fun getStudentDashboard(@Header("x-access-token") authToken: String,
                            @Query("studentId") studentId: Int?): Observable<StudentDashboardModel>

    /**
     * Posts text to count SMS length and returns SmsCountModel.
     */
    @POST("/v3/utilities/sms_length")
    fun getSmsCount(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SmsCountModel>

    /**
     * Common dynamic card with cacheKey.
     */
    @POST("/cams/graph-api")
    fun fetchDynamicCardCommon(@Body body: JsonObject, @Query("cacheKey") cacheKey: String): Observable<DynamicCardCommonResponseModel>

    /**
     * Blocked packages list.
     */
    @GET("/v2/blockedPackages")
    fun getBlockedPackages(@Header("x-access-token") authToken: String): Observable<BlockedPackagesResponseModel>

    /**
     * All three query parameters are required Strings.
     */
    @GET("v2/org/monkey")
    fun getSurveyMonkeyHash(@Header("x-access-token") authToken: String,
                            @Query("orgCode") orgCode: String,
                            @Query("screen") screen: String,
                            @Query("screenParam") screenParam: String): Observable<SurveyMonkeyHash>

    /**
     * Announcements for several batches at once, returned as a Call.
     */
    @POST("v2/batches/announcements/multiple")
    fun postMultipleBatchAnnouncements(@Header("x-access-token") authToken: String, @Body body: JsonObject): Call<BaseResponseModel>

    /**
     * templateId is in the path. courseId and batchId are required Strings.
     */
    @GET("v3/marketingVideoCollateral/template/{templateId}")
    fun getVideoTemplateForm(@Header("x-access-token") authToken: String,
                             @Path("templateId") templateId: String,
                             @Query("courseId") courseId: String,
                             @Query("batchId") batchId: String): Observable<GrowVideoTemplateFormModel>

    @HTTP(method = "DELETE", path = "v2/batches/coowner/{batchId}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteBatchCoowner(@Header("x-access-token") authToken: String,
                           @Path("batchId") batchId: Int,
                           @Body body: JsonObject): Observable<BaseResponseModel>

    /**
     * A search through a POST body, returning SearchStudentModel.
     */
    @Headers("Content-Type: application/json")
    @POST("parents/students/search")
    fun searchParentStudents(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<SearchStudentModel>

    /**
     * Deletes a live class by ID.
     */
    @DELETE("v2/live/classes/{id}")
    fun deleteLiveClass(@Header("x-access-token") authToken: String, @Path("id") id: Int): Observable<BaseResponseModel>

    /**
     * Paged list of the user's video templates.
     */
    @GET("v3/marketingVideoCollateral/video/list")
    fun getMyVideoTemplates(@Header("x-access-token") authToken: String,
                            @Query("limit") limit: Int,
                            @Query("offset") offset: Int): Observable<MyVideosTemplatesModel>

    /**
     * PATCH on the same path that createTutorEvent reaches with POST.
     */
    @PATCH("tutors/events")
    fun updateTutorEvent(@Header("x-access-token") authToken: String, @Body body: JsonObject): Observable<BaseResponseModel>

}
