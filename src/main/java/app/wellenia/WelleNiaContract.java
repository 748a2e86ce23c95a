/*
 * Declares the presenter side of the home cards screen, bound to a WelleNiaView through
 * MvpPresenter. The screen first passes the card-list query to fetchHomeCards, then calls the load
 * method for each card's type with that card's query, its position in the list and its cache key.
 * The position is what lets a result be matched to its card, since the view's on…Loaded callbacks
 * take a position back with the data.
 */
package app.wellenia;

import android.os.Bundle;

import app.data.DataManager;
import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.wellenia.courseIn.SubCategoryModel;
import app.data.model.wellenia.revampModels.ItemYourScheduleCardResponseModel;
import app.ui.base.MvpPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What the home cards screen asks of its presenter: the card list, each card type's data, and the retries. */
public interface WelleNiaContract<V extends WelleNiaView> extends MvpPresenter<V> {

    DataManager getDataManager();

    V getMvpView();

    int getUserStatus();

    boolean canRefreshCards();

    void trackFunnelEvent(String eventId, String screenName, String tab, String viewTag, Object extra);

    /**
     * Takes the card-list query, such as HomeActivity's HOME_QUERY, which asks for each card's
     * type, query and cacheKey; those three values are what the load methods below take.
     */
    void fetchHomeCards(String query);

    int getCardCount();

    /**
     * Runs a failed request again from what the bundle holds; type says which request that was.
     */
    void retryFailedRequest(Bundle bundle, String type);

    void submitDeeplink(DeeplinkModel item, SubCategoryModel subCategoryModel, int isSelected);

    /**
     * Unlike the other loads, this one takes no position and hands its result to the given
     * callback, so the caller decides where the schedule data goes.
     */
    void loadYourSchedule(String query, Function1<? super ItemYourScheduleCardResponseModel, Unit> callback);

    /**
     * Takes no position, unlike the loads below, so its result is not tied to a card index.
     */
    void loadSafetyNet(String query, String cacheKey);
    /**
     * Each of these loads takes a card's query and cache key from the card list, plus that card's
     * position in the list.
     */
    void loadFocusContent(String query, int position, String cacheKey);
    void loadFeedbackStar(String query, int position, String cacheKey);
    void loadListingVideos(String query, int position, String cacheKey);
    void loadTextList(String query, int position, String cacheKey);
    void loadCourseListingFilterSort(String query, int position, String cacheKey);
    void loadCourseImageDescription(String query, int position, String cacheKey);
    void loadCourseFeedback(String query, int position, String cacheKey);
    void loadBannerCarousel(String query, int position, String cacheKey);
    void loadCarouselEvents(String query, int position, String cacheKey);
    void loadCarouselCardsWithText1(String query, int position, String cacheKey);
    void loadFixedCard(String query, int position, String cacheKey);
    void loadStaggeredText(String query, int position, String cacheKey);
    void loadOnboarding(String query, int position, String cacheKey);
    void loadCarouselCardsWithText3(String query, int position, String cacheKey);
    void loadCourseImageCarousel(String query, int position, String cacheKey);
    void loadSimpleCta(String query, int position, String cacheKey);
    void loadActionCarousel(String query, int position, String cacheKey);
    void loadInfo(String query, int position, String cacheKey);
    void loadStatsCard(String query, int position, String cacheKey);
    /**
     * The only load that also takes the card's type, so one method serves whichever type is passed
     * in.
     */
    void loadDynamicCommonCard(String cardType, String query, int position, String cacheKey);
    void loadMySchedule(String query, int position, String cacheKey);
    void loadContinue(String query, int position, String cacheKey);
    void loadEzCredCard(String query, int position, String cacheKey);
    void loadGames(String query, int position, String cacheKey);
    void loadWebViewCard(String query, int position, String cacheKey);
    void loadPaymentCarousel(String query, int position, String cacheKey);
    void loadInlineVideo(String query, int position, String cacheKey);
    void loadEmptyResource(String query, int position, String cacheKey);
    void loadPurchaseCourse(String query, int position, String cacheKey);
    void loadStatsTiles(String query, int position, String cacheKey);
    void loadShareAppNew(String query, int position, String cacheKey);
    void loadShareCard(String query, int position, String cacheKey);
    void loadLiveClasses(String query, int position, String cacheKey);
    void loadLiveClassesNew(String query, int position, String cacheKey);
    void loadListingWithoutFilterSort(String query, int position, String cacheKey);
}
