package app.data;

import com.google.gson.JsonObject;

import app.data.model.base.BaseResponseModel;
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
import app.prefs.PreferenceHelper;
import io.reactivex.Observable;

/** The app's one door to its data: the API and the stored settings. */
public interface DataManager extends PreferenceHelper {

    /** The logged-in user's id, or null when nobody is logged in. */
    Integer getCurrentUserId();

    /** The access token to send with API calls ("" when there is none). */
    String getToken();

    Observable<BaseResponseModel> deleteDevices(String token, JsonObject body);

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

    Observable<FetchCardsResponseModel> fetchHomeCards(JsonObject body);

    Observable<ItemYourScheduleCardResponseModel> yourSchedule(JsonObject body);

    Observable<BaseResponseModel> submitSubCAtegories(String token, String url, JsonObject body);

    String getCurrentToken();

    int getSId();

    /** The number of cards in the last home card list fetched. */
    int getCardCount();
}
