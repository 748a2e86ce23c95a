/*
 * Declares the callbacks a presenter uses to drive the home cards screen. setWelleNia hands over
 * the card list, loadCardByType asks for one card's data, and each on…Loaded method returns a
 * typed model for the card at a position. Every per-card callback takes a position and an optional
 * second index, newPosition. MvpView's showLoading and hideLoading get default bodies that map
 * onto the refresh state, so an implementer needs to write only showRefreshing and hideRefreshing.
 */
package app.wellenia

import app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.wellenia.CarouselEvents.CarouselEventsModel
import app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import app.data.model.wellenia.Continue.ContinueLearningModel
import app.data.model.wellenia.CourseListingCard.CourseListingCardModel
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.Fixed.FixedModel
import app.data.model.wellenia.FocusContent.FocusContentModel
import app.data.model.wellenia.Info.InfoTwoModel
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterModel
import app.data.model.wellenia.PaymentCarousel.PaymentCarouselCardModel
import app.data.model.wellenia.ShareCard.ShareCardModel
import app.data.model.wellenia.StaggeredText.StaggeredTextModel
import app.data.model.wellenia.StatsCard.StatsCardModel
import app.data.model.wellenia.TextList.TextListModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import app.data.model.wellenia.ezcred.EzCredCardModel
import app.data.model.wellenia.gamesListing.GamesModel
import app.data.model.wellenia.inlineVideo.InlineVideoModel
import app.data.model.wellenia.kycVideos.KycVideoModel
import app.data.model.wellenia.liveClasses.LiveClassesModel
import app.data.model.wellenia.liveClasses.LiveClassesModelNew
import app.data.model.wellenia.onboarding.OnboardingModel
import app.data.model.wellenia.purchaseCourse.PurchaseCourseDataModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.data.model.wellenia.revampModels.DynamicMyScheduleCardDataModel
import app.data.model.wellenia.statsTilesCards.StatsTilesData
import app.data.model.wellenia.webview.WebViewModel
import app.ui.base.MvpView

/**
 * The home cards screen as its presenter and adapter drive it: the card list, each card's data as it
 * loads or fails, and the list's refresh state.
 */
interface WelleNiaView : MvpView {
    /**
     * Takes the whole card list at once. Null is allowed, so an implementation has to handle the
     * case of no list.
     */
    fun setWelleNia(welleNia: ArrayList<WelleNiaModel>?)
    /**
     * Asks for the data of the single card at position, chosen by that card's type.
     */
    fun loadCardByType(position: Int)
    /**
     * newPosition defaults to null, so a caller that has only the requested index can leave it
     * out.
     */
    fun onCardLoadFailed(position: Int, newPosition: Int? = null)
    fun notifyItemChanged(position: Int)
    fun resetTabState()
    fun reloadTabData()
    fun refreshCardsWithEvent()
    fun showRefreshing()
    fun hideRefreshing()
    /** Offers the user to run a failed request again (for the card at position, if it is a card's). */
    fun showRetry(message: String?, position: Int?, retry: () -> Unit)
    /**
     * These default bodies send MvpView's generic loading calls to the refresh state. showLoading
     * and showRefreshing therefore show the same thing unless an implementer overrides one of
     * them.
     */
    override fun showLoading() = showRefreshing()
    override fun hideLoading() = hideRefreshing()
    /**
     * hideProgress is a third name for hideRefreshing, and reload is a second name for
     * reloadTabData. Overriding the target method changes every alias with it.
     */
    fun hideProgress() = hideRefreshing()
    fun reload() = reloadTabData()
    /**
     * Each on…Loaded callback pairs one card type's model with the position it was loaded for.
     * newPosition is nullable but has no default here, so every caller must pass it.
     */
    fun onFixedLoaded(data: FixedModel, position: Int, newPosition: Int?)
    fun onContinueLearningLoaded(data: ContinueLearningModel, position: Int, newPosition: Int?)
    fun onTextListLoaded(data: TextListModel, position: Int, newPosition: Int?)
    /**
     * Takes DynamicCardCommonDataModel, the same model the course view holders read from
     * WelleNiaModel.data.data.
     */
    fun onCommonCardLoaded(data: DynamicCardCommonDataModel, position: Int, newPosition: Int?)
    fun onGamesLoaded(data: GamesModel, position: Int, newPosition: Int?)
    fun onStaggeredTextLoaded(data: StaggeredTextModel, position: Int, newPosition: Int?)
    /**
     * onShareAppCardLoaded, onShareCardLoaded and onShareCardUpdated all take a ShareCardModel.
     * They are told apart only by which method is called, not by the data type.
     */
    fun onShareAppCardLoaded(data: ShareCardModel, position: Int, newPosition: Int?)
    fun onPaymentCarouselLoaded(data: PaymentCarouselCardModel, position: Int, newPosition: Int?)
    fun onFocusContentLoaded(data: FocusContentModel, position: Int, newPosition: Int?)
    fun onFeedbackLoaded(data: FeedbackModel, position: Int, newPosition: Int?)
    fun onInfoLoaded(cards: InfoTwoModel, position: Int, newPosition: Int?)
    fun onContentCarouselLoaded(cards: ContentCarouselModel, position: Int, newPosition: Int?)
    fun onCourseListingLoaded(data: CourseListingCardModel, position: Int, newPosition: Int?)
    fun onListingLoaded(data: ListingWithoutFilterModel, position: Int, newPosition: Int?)
    fun onCarouselTextLoaded(data: CarouselCardsWithTextModel, position: Int, newPosition: Int?)
    fun onActionCarouselLoaded(data: ActionCarouselModel, position: Int, newPosition: Int?)
    fun onCarouselEventsLoaded(data: CarouselEventsModel, position: Int, newPosition: Int?)
    /**
     * Takes the generic CardResponseModel, the same item type the carousel adapters bind.
     */
    fun onCardResponseLoaded(data: CardResponseModel, position: Int, newPosition: Int?)
    fun onStatsTilesLoaded(data: StatsTilesData, position: Int, newPosition: Int?)
    fun onWebViewLoaded(data: WebViewModel, position: Int, newPosition: Int?)
    fun onLiveClassesLoaded(data: LiveClassesModel, position: Int, newPosition: Int?)
    fun onLiveClassesNewLoaded(data: LiveClassesModelNew, position: Int, newPosition: Int?)
    fun onEzCredCardLoaded(data: EzCredCardModel, position: Int, newPosition: Int?)
    fun onStatsCardLoaded(data: StatsCardModel, position: Int, newPosition: Int?)
    fun onMyScheduleLoaded(data: DynamicMyScheduleCardDataModel, position: Int, newPosition: Int?)
    fun onShareCardLoaded(data: ShareCardModel, position: Int, newPosition: Int?)
    fun onOnboardingLoaded(data: OnboardingModel, position: Int, newPosition: Int?)
    fun onCarouselFeaturedLoaded(data: CarouselFeaturedCardModel, position: Int, newPosition: Int?)
    fun onCarouselNewLoaded(data: CarouselCardNew, position: Int, newPosition: Int?)
    fun onShareCardUpdated(data: ShareCardModel, position: Int, newPosition: Int?)
    fun onKycVideoLoaded(data: KycVideoModel, position: Int, newPosition: Int?)
    fun onInlineVideoLoaded(data: InlineVideoModel, position: Int, newPosition: Int?)
    fun onCourseFeedbackLoaded(data: CourseFeedbackModel, position: Int, newPosition: Int?)
    fun onPurchaseCourseLoaded(data: PurchaseCourseDataModel, position: Int, newPosition: Int?)
}
