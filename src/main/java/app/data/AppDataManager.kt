package app.data

import app.data.model.base.BaseResponseModel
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
    override fun shareAppNew(body: JsonObject, cacheKey: String) = apiService.fetchShareCardData(body, cacheKey)
    override fun loadShareCard(body: JsonObject, cacheKey: String) = apiService.fetchShareCard(body, cacheKey)
    override fun loadLiveClasses(body: JsonObject, cacheKey: String) = apiService.fetchLiveClassesMain(body, cacheKey)
    override fun loadLiveClassesNew(body: JsonObject, cacheKey: String) = apiService.fetchLiveClassesNew(body, cacheKey)
    override fun loadListingWithoutFilterSort(body: JsonObject, cacheKey: String) = apiService.fetchListingWithoutFilter(body, cacheKey)

    private var cardCount = 0

    override fun fetchHomeCards(body: JsonObject): Observable<FetchCardsResponseModel> =
        apiService.fetchCards(body).doOnNext { cardCount = it.data?.withAuth?.cards?.size ?: 0 }

    override fun getCardCount(): Int = cardCount

    override fun yourSchedule(body: JsonObject) = apiService.fetchItemYourScheduleCard(body)

    override fun submitSubCAtegories(token: String, url: String, body: JsonObject) =
        apiService.updateUrlResource(token, url, body)

    override fun getCurrentToken(): String = getToken()

    override fun getSId(): Int = preferenceHelper.getStudentId()
}
