/*
 * Loads a screen's server-driven cards, one GraphQL request per card, and reports each result or
 * failure to the attached view by list position. Each card loader marks its slot failed on an
 * empty query or cache key, else wraps the query with buildGQLQueryParams, runs the DataManager
 * call on the io scheduler, observes on ui, and adds the subscription to the shared
 * CompositeDisposable. Success handlers forward non-null data with the response's newPosition;
 * error handlers mark the slot failed and give handleError a card type and a Bundle of query,
 * cache key and position. retryFailedRequest maps that type and Bundle back to the matching
 * loader.
 */
package app.wellenia

import android.os.Bundle

import app.MainApplication
import app.data.model.base.BaseResponseModel
import app.data.model.common.deeplink.DeeplinkModel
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
import app.data.model.wellenia.courseIn.SubCategoryModel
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
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants

import app.data.DataManager
import app.utils.SafetyNetVerifier
import app.utils.handleError
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Generic over V so every handler can call the card callbacks of WelleNiaView through
 * getMvpView(). The constructor arguments are passed on to BasePresenter; the dataManager and
 * schedulerProvider used below are reached through it, since they are not declared as properties
 * in this class.
 */
class WelleNiaPresenter<V : WelleNiaView>@Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), WelleNiaContract<V> {

    /**
     * Bundle keys shared by the error handlers and retryFailedRequest. QUERY, CACHE_KEY and
     * POSITION hold a card request. FETCH_HOME_QUERY holds the home-cards query.
     * FETCH_HOME_CARDS_API is the retry type for fetchHomeCards.
     */
    companion object {
        const val QUERY = "QUERY"
        const val CACHE_KEY = "CACHE_KEY"
        const val POSITION = "POSITION"
        const val FETCH_HOME_QUERY = "FETCH_HOME_QUERY"
        /**
         * retryFailedRequest tests this value in its first branch, so a card type string equal to
         * it would be routed to fetchHomeCards instead of to its own loader.
         */
        const val FETCH_HOME_CARDS_API = "FETCH_HOME_CARDS_API"
    }

    /**
     * Unlike the card loaders, this request has no list position: its result is stored and
     * verified rather than drawn, and a failure reaches onSafetyNetError without being packed into
     * a retry bundle.
     */
    override fun loadSafetyNet(query: String?, cacheKey: String?) {

        // Both inputs must be present; with no position to mark failed, a missing query or cache
        // key returns without any view call and without sending a request.
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty())
            return

        getCompositeDisposable().add(
            dataManager.loadSafetyNet(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onSafetyNetLoaded(it)
                    },
                    {
                        onSafetyNetError(it)
                    }
                )
        )
    }

    /**
     * Runs only while a view is attached. hideLoading comes before the data check, so the loading
     * state ends even when data is null; a null data then skips both the store and the
     * verification.
     */
    private fun onSafetyNetLoaded(response: SafetyNetBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            // The model is placed on MainApplication.instance.safetyNetResponse first, so that
            // application field already holds the new value when SafetyNetVerifier.verify starts
            // on the next step.
            MainApplication.instance.safetyNetResponse = response.data!!
            // A null apiKey or nonce reaches the verifier as an empty string through orEmpty,
            // never as null.
            SafetyNetVerifier.verify(
                dataManager,
                it.apiKey.orEmpty(),
                it.nonce.orEmpty()
            )
        }
    }

    private fun onSafetyNetError(throwable: Throwable?) {
        if (checkViewAttached().not())
            return
    }

    /**
     * The result goes to onFocusContentLoaded and a failure to onFocusContentError; both receive
     * the same position, so the view updates the slot that made the request. The query and
     * cacheKey travel to the error path as well, so they can be stored in the retry bundle and
     * sent again unchanged.
     */
    override fun loadFocusContent(
        query: String?,
        position: Int,
        cacheKey: String?
    ) {
        // isNullOrEmpty treats null and "" alike. Either one missing ends the call with
        // onCardLoadFailed(position) and no request; every positional loader below repeats this
        // guard, and a retry whose bundle lost its query also ends here.
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        // Adding to the composite ties this request to it: disposing the composite disposes this
        // subscription, after which neither the success lambda nor the error lambda runs. Clearing
        // it earlier than the view's lifetime would therefore drop in-flight card results
        // silently.
        getCompositeDisposable().add(
            dataManager.loadFocusContentCards(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onFocusContentLoaded(position, it)
                    },
                    {
                        onFocusContentError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Requests through dataManager.loadFeedbackStars; data reaches the view through
     * onFeedbackLoaded. Failures are tagged FEEDBACK_STAR, which retryFailedRequest maps back to
     * this method with the saved query, position and cache key.
     */
    override fun loadFeedbackStar(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadFeedbackStars(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onFeedbackLoaded(position, it)
                    },
                    {
                        onFeedbackStarErrorHandler(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * The result type is KycVideoCardResposeModel, so success goes through onKycVideosLoaded and
     * then the view's onKycVideoLoaded. Errors are tagged LISTING_VIDEOS, the type
     * retryFailedRequest routes back to this loader.
     */
    override fun loadListingVideos(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }

        getCompositeDisposable().add(
            dataManager.loadListingVideos(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onKycVideosLoaded(position, it)
                    },
                    {
                        onKycVideosError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Fetched with dataManager.loadTextList and shown through onTextListLoaded; a failure is
     * tagged TEXT_LIST so a later retry comes back through this same method.
     */
    override fun loadTextList(
        query: String?,
        position: Int,
        cacheKey: String?
    ) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadTextList(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onTextListLoaded(position, it)
                    },
                    {
                        onTextListError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Course listings come back as CourseListingCardBaseResponseModel and go to the view's
     * onCourseListingLoaded. The failure type is COURSE_LISTING_FILTER_SORT_1, which
     * retryFailedRequest matches to call this loader again.
     */
    override fun loadCourseListingFilterSort(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCourseListingFilterSort(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCourseListingCardLoaded(position, it)
                    },
                    {
                        onCourseListingFilterSortError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * The response is a CarouselFeaturedCardBaseResponseModel, so the data is shown through
     * onCarouselFeaturedCardLoaded and the view's onCarouselFeaturedLoaded. Failures carry
     * COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG, which retryFailedRequest routes back here.
     */
    override fun loadCourseImageDescription(
        query: String?,
        position: Int,
        cacheKey: String?
    ) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCourseImageDescription(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCarouselFeaturedCardLoaded(position, it)
                    },
                    {
                        onCourseImageDescriptionError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Calls dataManager.loadCourseFeedbackRating; success goes to onCourseFeedbackLoaded. Errors
     * use FEEDBACK_CONTENT_RATING, a type separate from the FEEDBACK_STAR of loadFeedbackStar, so
     * each of the two feedback cards retries its own request.
     */
    override fun loadCourseFeedback(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCourseFeedbackRating(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCourseFeedbackLoaded(position, it)
                    },
                    {
                        onFeedbackContentRatingError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * The banner response is a ContentCarouselBaseResponseModel and is shown through
     * onContentCarouselLoaded. Only the error path names the banner: it is tagged BANNER_CAROUSEL,
     * and that is the type a retry matches.
     */
    override fun loadBannerCarousel(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadBannerCarousel(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onContentCarouselLoaded(position, it)
                    },
                    {
                        onBannerCarouselError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Events come back through onCarouselEventsLoaded; failures are tagged CAROUSEL_EVENTS and are
     * retried by this same method.
     */
    override fun loadCarouselEvents(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCarouselEvents(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCarouselEventsLoaded(position, it)
                    },
                    {
                        onCarouselEventsError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Shares dataManager.loadCarouselCardsWithText and the view callback onCarouselTextLoaded with
     * loadCarouselCardsWithText3. The two differ in their handlers and error type,
     * CAROUSEL_CARDS_WITH_TEXT_1 here, and that type decides which of them retryFailedRequest
     * calls.
     */
    override fun loadCarouselCardsWithText1(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCarouselCardsWithText(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCarouselCardsWithTextLoaded(position, it)
                    },
                    {
                        onCarouselCardsWithTextError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Loads a fixed card through dataManager.loadFixedCard; success goes to onFixedLoaded, failure
     * to onFixedError with type FIXED.
     */
    override fun loadFixedCard(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadFixedCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onFixedLoaded(position, it)
                    },
                    {
                        onFixedError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Staggered text arrives through onStaggeredTextLoaded; errors carry STAGGERED_TEXT so
     * retryFailedRequest can call this method again with the saved query, cache key and position.
     */
    override fun loadStaggeredText(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadStaggeredText(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onStaggeredTextLoaded(position, it)
                    },
                    {
                        onStaggeredTextError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Posts the chosen sub-categories instead of loading a card, so there is no empty-input guard
     * and no list position. The request carries the current token, item?.paramOne (null when item
     * is null) and the JSON body from buildSubCategoryParams.
     */
    override fun submitDeeplink(item: DeeplinkModel?, subCategoryModel: SubCategoryModel?, isSelected: Int) {
        getCompositeDisposable().add(
            dataManager.submitSubCategories(
                dataManager.currentToken,
                item?.paramOne,
                buildSubCategoryParams(subCategoryModel, isSelected)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        // On success the progress indicator is hidden and the view's reload is
                        // called.
                        onSubmitSuccess(it)
                    },
                    {
                        // A failure also hides the progress indicator before the error goes to
                        // onSubmitError.
                        onSubmitError(it)
                    }
                )
        )
    }

    /**
     * Calls dataManager.loadOnboardingProgress and forwards data to the view's onOnboardingLoaded.
     * Failures are tagged ONBOARDING_PROGESS, and retryFailedRequest compares against that same
     * constant to call this loader again.
     */
    override fun loadOnboarding(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadOnboardingProgress(
                buildGQLQueryParams(query),
                cacheKey
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onOnboardingLoaded(position, it)
                    },
                    {
                        onOnboardingError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Same request and same final view callback as loadCarouselCardsWithText1, but routed through
     * onCarouselCardsWithText3Loaded and tagged CAROUSEL_CARDS_WITH_TEXT_3 on failure, so a retry
     * returns to this method rather than to the _1 variant.
     */
    override fun loadCarouselCardsWithText3(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCarouselCardsWithText(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCarouselCardsWithText3Loaded(position, it)
                    },
                    {
                        onCarouselCardsWithText3Error(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * The response is a CarouselCardNewResponse shown through onCourseImageCarouselLoaded and the
     * view's onCarouselNewLoaded. Failures use COURSE_IMAGE_CAROUSEL_NEW, which retryFailedRequest
     * sends back here.
     */
    override fun loadCourseImageCarousel(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadCourseImageCarousel(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onCourseImageCarouselLoaded(position, it)
                    },
                    {
                        onCourseImageCarouselError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * dataManager.loadSimpleCta returns the share-card model, handled by onSimpleCtaLoaded.
     * Failures are tagged SIMPLE_CTA_HEADING rather than SHARE, so a retry calls this method and
     * not loadShareCard.
     */
    override fun loadSimpleCta(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadSimpleCta(
                buildGQLQueryParams(query),
                cacheKey
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onSimpleCtaLoaded(position, it)
                    },
                    {
                        onSimpleCtaError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Action carousel data goes to the view's onActionCarouselLoaded; errors carry ACTION_CAROUSEL
     * and are retried through this loader.
     */
    override fun loadActionCarousel(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadActionCarousel(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onActionCarouselLoaded(position, it)
                    },
                    {
                        onActionCarouselError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Info cards use dataManager.loadInfo and onInfoLoaded; the failure type is INFO_1.
     */
    override fun loadInfo(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadInfo(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onInfoLoaded(position, it)
                    },
                    {
                        onInfoError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Stats cards come from dataManager.loadStatsCard. The failure type is STATS, which is
     * separate from the STATS_TILES_CARD used by loadStatsTiles, so each stats request retries
     * itself.
     */
    override fun loadStatsCard(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadStatsCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onStatsCardLoaded(position, it)
                    },
                    {
                        onStatsCardError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Serves any card type whose data comes from dataManager.loadDynamicApi. cardType is not part
     * of the request; it only labels a failure, because onDynamicCardError passes it to
     * handleError as the type. A retry therefore follows whichever branch of retryFailedRequest
     * matches that string, and nothing is retried when no branch matches.
     */
    override fun loadDynamicCommonCard(cardType: String?, query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadDynamicApi(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onDynamicCardCommonLoaded(position, it)
                    },
                    {
                        // Named arguments matter here: onDynamicCardError takes query, cacheKey
                        // and then cardType, all String?, so a positional call written in this
                        // order would compile and silently swap the values.
                        onDynamicCardError(
                            position = position,
                            cardType = cardType,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Calls dataManager.loadMySchedule and shows the data through onMyScheduleLoaded. Failures are
     * tagged UPCOMING_LIVE_CLASSES, the same type string that loadLiveClassesNew reports on
     * failure.
     */
    override fun loadMySchedule(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadMySchedule(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onMyScheduleLoaded(position, it)
                    },
                    {
                        onMyScheduleError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Continue-learning data comes from dataManager.loadContinueLearning and is shown through
     * onContinueLearningLoaded; the failure type is CONTINUE.
     */
    override fun loadContinue(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadContinueLearning(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onContinueLoaded(position, it)
                    },
                    {
                        onContinueError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Fetched through dataManager.loadEzCredCard and forwarded to onEzCredCardLoaded; the error
     * path tags it EZ_CREDIT.
     */
    override fun loadEzCredCard(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadEzCredCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onEzCredLoaded(position, it)
                    },
                    {
                        onEzCreditError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Games use dataManager.loadGames and onGamesLoaded; failures carry GAMES_LISTING.
     */
    override fun loadGames(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadGames(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onGamesLoaded(position, it)
                    },
                    {
                        onGamesError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Requests dataManager.loadWebViewCards; the data goes to the view's onWebViewLoaded and
     * failures are tagged WEB_VIEW.
     */
    override fun loadWebViewCard(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadWebViewCards(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onWebViewLoaded(position, it)
                    },
                    {
                        onWebViewError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Payment carousel data goes to onPaymentCarouselLoaded; failures are tagged
     * PAYMENT_CAROUSEL_CARDS.
     */
    override fun loadPaymentCarousel(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadPaymentCarousel(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onPaymentCarouselLoaded(position, it)
                    },
                    {
                        onPaymentCarouselError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Inline video data comes back as InlineVideoResponseModel and reaches the view's
     * onInlineVideoLoaded; errors are tagged JW_INLINE_LIST.
     */
    override fun loadInlineVideo(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadInlineVideo(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onInlineVideoLoaded(position, it)
                    },
                    {
                        onInlineVideoError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Uses dataManager.loadEmptyResourceCard; its data goes to the view's generic
     * onCardResponseLoaded callback rather than a card-specific one. Failures are tagged
     * EMPTY_RESOURCE.
     */
    override fun loadEmptyResource(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadEmptyResourceCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onEmptyResourceLoaded(position, it)
                    },
                    {
                        onEmptyResourceError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Requests dataManager.loadPurchaseCourseCard; its success and error handlers follow directly
     * below. Failures are tagged PURCHASE_COURSE_DESIGN_CARD.
     */
    override fun loadPurchaseCourse(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadPurchaseCourseCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onPurchaseCourseLoaded(position, it)
                    },
                    {
                        onPurchaseCourseError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Same shape as every positional success handler: skip when no view is attached, end the
     * loading state, then either pass data with the position it was requested for plus the
     * response's own newPosition, or mark that position failed when data is null. Example: a
     * request for position 3 whose response carries newPosition 5 ends in
     * onPurchaseCourseLoaded(data, 3, 5).
     */
    private fun onPurchaseCourseLoaded(
        position: Int,
        response: PurchaseCourseResponseModel
    ) {
        // Returning here drops the response entirely, so a card that finishes after the view
        // detaches is neither shown nor marked failed.
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        // A null data counts as a failed card, not as an empty one; the view is told through
        // onCardLoadFailed with the requested position.
        response.data?.let {
            getMvpView().onPurchaseCourseLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Shared shape of the positional error handlers: mark the slot failed, then, only while a view
     * is attached, end loading and hand the error to handleError with a Bundle from which
     * retryFailedRequest can rebuild this exact request.
     */
    private fun onPurchaseCourseError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        // This call comes before the attachment check, so the failed slot is reported even when
        // the rest of the handler is skipped.
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        // The keys are the companion constants that retryFailedRequest reads back: QUERY and
        // CACHE_KEY as strings, POSITION as an Int. A null query or cacheKey is stored as null and
        // comes back as null.
        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        // The as? cast gives null for any throwable that is not a RetrofitException, such as a
        // parsing error, so in that case handleError gets no exception object but still receives
        // the type and the bundle.
        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD.type,
            bundle = bundle
        )
    }

    /**
     * Stats tiles use dataManager.loadStatsTiles and onStatsTilesLoaded; failures are tagged
     * STATS_TILES_CARD.
     */
    override fun loadStatsTiles(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadStatsTiles(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onStatsTilesLoaded(position, it)
                    },
                    {
                        onStatsTilesError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Success path of loadBannerCarousel; the data goes to the view's onContentCarouselLoaded.
     */
    private fun onContentCarouselLoaded(
        position: Int,
        response: ContentCarouselBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onContentCarouselLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadStatsTiles; data goes to onStatsTilesLoaded with the requested position
     * and the response's newPosition.
     */
    private fun onStatsTilesLoaded(
        position: Int,
        response: StatsTilesResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onStatsTilesLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadContinue; the view method is onContinueLearningLoaded, and a null data
     * marks the slot failed.
     */
    private fun onContinueLoaded(
        position: Int,
        response: ContinueBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onContinueLearningLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadStatsCard, forwarding to onStatsCardLoaded.
     */
    private fun onStatsCardLoaded(
        position: Int,
        response: StatsCardBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onStatsCardLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadCourseImageDescription, whose response is the featured-card model; the
     * view receives it in onCarouselFeaturedLoaded.
     */
    private fun onCarouselFeaturedCardLoaded(
        position: Int,
        response: CarouselFeaturedCardBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCarouselFeaturedLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadCourseListingFilterSort; data goes to onCourseListingLoaded.
     */
    private fun onCourseListingCardLoaded(
        position: Int,
        response: CourseListingCardBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCourseListingLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadEmptyResource, forwarding to onCardResponseLoaded.
     */
    private fun onEmptyResourceLoaded(
        position: Int,
        response: EmptyResourceBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCardResponseLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadInfo, forwarding to onInfoLoaded.
     */
    private fun onInfoLoaded(
        position: Int,
        response: InfoBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onInfoLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadFixedCard, forwarding to onFixedLoaded.
     */
    private fun onFixedLoaded(
        position: Int,
        response: FixedBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onFixedLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadWebViewCard, forwarding to onWebViewLoaded.
     */
    private fun onWebViewLoaded(
        position: Int,
        response: WebViewBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onWebViewLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadCarouselCardsWithText1; onCarouselCardsWithText3Loaded does the same for
     * the _3 loader, and both end in the view's onCarouselTextLoaded.
     */
    private fun onCarouselCardsWithTextLoaded(
        position: Int,
        response: CarouselCardsWithTextBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCarouselTextLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadListingVideos, whose model is KycVideoCardResposeModel; data goes to
     * onKycVideoLoaded.
     */
    private fun onKycVideosLoaded(
        position: Int,
        response: KycVideoCardResposeModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onKycVideoLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadEzCredCard, forwarding to onEzCredCardLoaded.
     */
    private fun onEzCredLoaded(
        position: Int,
        response: EzCredCardResposeModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onEzCredCardLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadGames, forwarding to onGamesLoaded.
     */
    private fun onGamesLoaded(
        position: Int,
        response: GamesCardResposeModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onGamesLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadPaymentCarousel, forwarding to onPaymentCarouselLoaded.
     */
    private fun onPaymentCarouselLoaded(
        position: Int,
        response: PaymentCarouselBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onPaymentCarouselLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadActionCarousel, forwarding to onActionCarouselLoaded.
     */
    private fun onActionCarouselLoaded(
        position: Int,
        response: ActionCarouselBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onActionCarouselLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadOnboarding; the view gets the data in onOnboardingLoaded.
     */
    private fun onOnboardingLoaded(
        position: Int,
        response: OnboardingProcessModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onOnboardingLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadFeedbackStar; the data goes to onFeedbackLoaded.
     */
    private fun onFeedbackLoaded(
        position: Int,
        response: FeedbackBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onFeedbackLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of every loadDynamicCommonCard call whatever its cardType; cardType is not
     * passed on, so onCommonCardLoaded receives only the data and the two positions.
     */
    private fun onDynamicCardCommonLoaded(
        position: Int,
        response: DynamicCardCommonResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCommonCardLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadMySchedule, forwarding to onMyScheduleLoaded.
     */
    private fun onMyScheduleLoaded(
        position: Int,
        response: DynamicScheduleCardResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onMyScheduleLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadFocusContent, forwarding to onFocusContentLoaded.
     */
    private fun onFocusContentLoaded(
        position: Int,
        response: FocusContentBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onFocusContentLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadShareCard, forwarding to onShareCardLoaded; onSimpleCtaLoaded and
     * onShareAppNewLoaded take the same model but call different view methods.
     */
    private fun onShareCardLoaded(
        position: Int,
        response: ShareCardBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onShareCardLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Uses the share-card model because that is what loadSimpleCta returns, but the data goes to
     * onShareCardUpdated.
     */
    private fun onSimpleCtaLoaded(
        position: Int,
        response: ShareCardBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onShareCardUpdated(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadCarouselEvents, forwarding to onCarouselEventsLoaded.
     */
    private fun onCarouselEventsLoaded(
        position: Int,
        response: CarouselEventsBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onCarouselEventsLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadInlineVideo, forwarding to onInlineVideoLoaded.
     */
    private fun onInlineVideoLoaded(
        position: Int,
        response: InlineVideoResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onInlineVideoLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadStaggeredText, forwarding to onStaggeredTextLoaded.
     */
    private fun onStaggeredTextLoaded(
        position: Int,
        response: StaggeredTextBaseResponseModel
    ) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        response.data?.let {
            getMvpView().onStaggeredTextLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Error path of loadStatsCard; the STATS type it reports is what retryFailedRequest compares
     * in order to call loadStatsCard again.
     */
    private fun onStatsCardError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return

        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.STATS.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadContinue, tagged CONTINUE so a retry calls loadContinue.
     */
    private fun onContinueError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.CONTINUE.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCarouselCardsWithText1. Keeping CAROUSEL_CARDS_WITH_TEXT_1 here, distinct
     * from the type in onCarouselCardsWithText3Error, is what sends a retry back to the right one
     * of the two loaders.
     */
    private fun onCarouselCardsWithTextError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_1.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadPaymentCarousel, tagged PAYMENT_CAROUSEL_CARDS.
     */
    private fun onPaymentCarouselError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.PAYMENT_CAROUSEL_CARDS.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadBannerCarousel, tagged BANNER_CAROUSEL even though its success side uses
     * the content-carousel model.
     */
    private fun onBannerCarouselError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.BANNER_CAROUSEL.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadListingVideos; the type LISTING_VIDEOS follows the loader, not the video
     * model it returns.
     */
    private fun onKycVideosError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.LISTING_VIDEOS.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadStaggeredText, tagged STAGGERED_TEXT.
     */
    private fun onStaggeredTextError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.STAGGERED_TEXT.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCarouselCardsWithText3, tagged CAROUSEL_CARDS_WITH_TEXT_3.
     */
    private fun onCarouselCardsWithText3Error(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_3.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadStatsTiles, tagged STATS_TILES_CARD.
     */
    private fun onStatsTilesError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.STATS_TILES_CARD.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadInlineVideo, tagged JW_INLINE_LIST.
     */
    private fun onInlineVideoError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.JW_INLINE_LIST.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadSimpleCta, tagged SIMPLE_CTA_HEADING.
     */
    private fun onSimpleCtaError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.SIMPLE_CTA_HEADING.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadActionCarousel, tagged ACTION_CAROUSEL.
     */
    private fun onActionCarouselError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.ACTION_CAROUSEL.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCarouselEvents, tagged CAROUSEL_EVENTS.
     */
    private fun onCarouselEventsError(
        position: Int,
        query: String?,
        cacheKey: String?,
        throwable: Throwable?
    ) {

        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.CAROUSEL_EVENTS.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadInfo, tagged INFO_1.
     */
    private fun onInfoError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.INFO_1.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadFixedCard, tagged FIXED.
     */
    private fun onFixedError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.FIXED.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadWebViewCard, tagged WEB_VIEW.
     */
    private fun onWebViewError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.WEB_VIEW.type,
            bundle = bundle
        )
    }

    /**
     * Success path of loadCourseFeedback; data goes to onCourseFeedbackLoaded with the requested
     * position and the response's newPosition.
     */
    private fun onCourseFeedbackLoaded(position: Int, response: CourseFeedbackBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onCourseFeedbackLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadCourseImageCarousel; the CarouselCardNewResponse data goes to
     * onCarouselNewLoaded.
     */
    private fun onCourseImageCarouselLoaded(position: Int, response: CarouselCardNewResponse) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onCarouselNewLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Error path of loadCourseImageCarousel, tagged COURSE_IMAGE_CAROUSEL_NEW.
     */
    private fun onCourseImageCarouselError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_NEW.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadFeedbackStar, tagged FEEDBACK_STAR.
     */
    private fun onFeedbackStarErrorHandler(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.FEEDBACK_STAR.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadFocusContent, tagged FOCUS_CONTENT.
     */
    private fun onFocusContentError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.FOCUS_CONTENT.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadEmptyResource, tagged EMPTY_RESOURCE.
     */
    private fun onEmptyResourceError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.EMPTY_RESOURCE.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadMySchedule. It reports UPCOMING_LIVE_CLASSES, the same type string that
     * onUpcomingLiveClassesError reports for loadLiveClassesNew; only the bundle's query, cache
     * key and position differ between the two.
     */
    private fun onMyScheduleError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.UPCOMING_LIVE_CLASSES.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadDynamicCommonCard. The type is whatever cardType the caller passed,
     * possibly null, instead of a fixed AppConstants value.
     */
    private fun onDynamicCardError(position: Int, query: String?, cacheKey: String?, cardType: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = cardType,
            bundle = bundle
        )
    }

    /**
     * Error path of loadEzCredCard, tagged EZ_CREDIT.
     */
    private fun onEzCreditError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.EZ_CREDIT.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadGames, tagged GAMES_LISTING.
     */
    private fun onGamesError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.GAMES_LISTING.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCourseFeedback, tagged FEEDBACK_CONTENT_RATING.
     */
    private fun onFeedbackContentRatingError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.FEEDBACK_CONTENT_RATING.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadTextList, tagged TEXT_LIST.
     */
    private fun onTextListError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.TEXT_LIST.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCourseListingFilterSort, tagged COURSE_LISTING_FILTER_SORT_1.
     */
    private fun onCourseListingFilterSortError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.COURSE_LISTING_FILTER_SORT_1.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadCourseImageDescription, tagged COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.
     */
    private fun onCourseImageDescriptionError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type,
            bundle = bundle
        )
    }

    /**
     * Success path of loadCarouselCardsWithText3; its body matches onCarouselCardsWithTextLoaded
     * and also ends in onCarouselTextLoaded.
     */
    private fun onCarouselCardsWithText3Loaded(position: Int, response: CarouselCardsWithTextBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onCarouselTextLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }

    }

    /**
     * Success path of loadTextList; data goes to onTextListLoaded.
     */
    private fun onTextListLoaded(position: Int, response: TextListBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onTextListLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadYourSchedule. Unlike the card handlers it touches neither the loading
     * state nor any position: it stamps responseStatus 0 on the response and hands it to the
     * caller's callback, which can tell success from failure by that field.
     */
    private fun onYourScheduleCardLoaded(
        callback: (ItemYourScheduleCardResponseModel) -> Unit,
        response: ItemYourScheduleCardResponseModel
    ) {
        if (checkViewAttached().not())
            return

        response.run {
            // Overwrites whatever responseStatus the parsed response carried, so the callback
            // always sees 0 on this path.
            responseStatus = 0
        }
        callback.invoke(response)
    }

    /**
     * Failure path of loadYourSchedule. The callback still receives a model, one with
     * responseStatus 1, and the view then shows a retry prompt using the RetrofitException's
     * errorMessage, or else throwable.message. Its action calls loadYourSchedule with the same
     * query and callback, so every retry can end in this handler again.
     */
    private fun onYourScheduleCardError(
        callback: (ItemYourScheduleCardResponseModel) -> Unit,
        query: String,
        throwable: Throwable
    ) {

        if (checkViewAttached().not())
            return

        // A freshly constructed model; nothing from the failed request is put into it apart from
        // responseStatus 1.
        var response = ItemYourScheduleCardResponseModel().run {
            this.responseStatus = 1
            this
        }
        // The callback runs before showRetry, so the caller sees status 1 before the retry prompt
        // appears.
        callback.invoke(response)

        // The retry runs loadYourSchedule again with this query and callback.
        getMvpView().showRetry((throwable as? RetrofitException)?.errorMessage ?: throwable.message, null) {
            loadYourSchedule(query, callback)
        }
    }

    /**
     * Error path of loadOnboarding, tagged ONBOARDING_PROGESS.
     */
    private fun onOnboardingError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.ONBOARDING_PROGESS.type,
            bundle = bundle
        )
    }

    /**
     * Completion of submitDeeplink. Its counterpart onSubmitError also calls hideProgress, so the
     * progress indicator ends on either outcome.
     */
    private fun onSubmitSuccess(model: BaseResponseModel?) {
        getMvpView().hideProgress()
        getMvpView().reload()
    }

    /**
     * No type and a null bundle go to handleError, so no request details are kept for replay;
     * retryFailedRequest returns at once on a null type or bundle.
     */
    private fun onSubmitError(error: Throwable?) {
        getMvpView().hideProgress()
        handleError(throwable = error as? RetrofitException, bundle = null)
    }

    /**
     * Error path of loadShareAppNew, tagged SHARE_APP_NEW.
     */
    private fun onShareAppNewError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.SHARE_APP_NEW.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadShareCard, tagged SHARE.
     */
    private fun onShareError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.SHARE.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadLiveClassesNew; it reports UPCOMING_LIVE_CLASSES, the type that
     * onMyScheduleError reports too.
     */
    private fun onUpcomingLiveClassesError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.UPCOMING_LIVE_CLASSES.type,
            bundle = bundle
        )
    }

    /**
     * Error path of loadLiveClasses, tagged LIVE.
     */
    private fun onLiveClassesError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.LIVE.type,
            bundle = bundle
        )
    }

    /**
     * Success path of loadLiveClasses; data goes to onLiveClassesLoaded.
     */
    private fun onLiveClassesLoaded(position: Int, response: LiveClassesMainResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onLiveClassesLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadLiveClassesNew; it uses its own model and the view's
     * onLiveClassesNewLoaded.
     */
    private fun onLiveClassesNewLoaded(position: Int, response: LiveClassesNewResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onLiveClassesNewLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Success path of loadShareAppNew. It reads the same ShareCardBaseResponseModel as
     * onShareCardLoaded but calls the view's onShareAppCardLoaded.
     */
    private fun onShareAppNewLoaded(position: Int, response: ShareCardBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onShareAppCardLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Error path of loadListingWithoutFilterSort, tagged LISTING_WITHOUT_FILTER_SORT.
     */
    private fun onListingWithoutFilterSortError(position: Int, query: String?, cacheKey: String?, throwable: Throwable?) {
        getMvpView().onCardLoadFailed(position)

        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()

        val bundle = Bundle()
        bundle.putString(QUERY, query)
        bundle.putString(CACHE_KEY, cacheKey)
        bundle.putInt(POSITION, position)

        handleError(
            throwable = throwable as? RetrofitException,
            type = AppConstants.WelleNia.LISTING_WITHOUT_FILTER_SORT.type,
            bundle = bundle
        )
    }

    /**
     * Success path of loadListingWithoutFilterSort; data goes to onListingLoaded.
     */
    private fun onListingWithoutFilterLoaded(position: Int, response: ListingWithoutFilterBaseResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        response.data?.let {
            getMvpView().onListingLoaded(it, position, response.newPosition)
        } ?: run {
            getMvpView().onCardLoadFailed(position)
        }
    }

    /**
     * Requested through dataManager.shareAppNew; handled by onShareAppNewLoaded and
     * onShareAppNewError, the latter tagging failures SHARE_APP_NEW.
     */
    override fun loadShareAppNew(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.shareAppNew(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onShareAppNewLoaded(position, it)
                    },
                    {
                        onShareAppNewError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Loads a share card through dataManager.loadShareCard; success goes to onShareCardLoaded and
     * failures are tagged SHARE.
     */
    override fun loadShareCard(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadShareCard(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onShareCardLoaded(position, it)
                    },
                    {
                        // Positional call: the order position, query, cacheKey, throwable must
                        // match onShareError's parameter list, and since query and cacheKey are
                        // both String? a swap would still compile.
                        onShareError(position, query, cacheKey, it)
                    }
                )
        )
    }

    /**
     * Calls dataManager.loadLiveClasses; the data goes to onLiveClassesLoaded and a failure to
     * onLiveClassesError with type LIVE.
     */
    override fun loadLiveClasses(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadLiveClasses(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onLiveClassesLoaded(position, it)
                    },
                    {
                        onLiveClassesError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Uses dataManager.loadLiveClassesNew and LiveClassesNewResponseModel; its failure handler is
     * onUpcomingLiveClassesError.
     */
    override fun loadLiveClassesNew(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadLiveClassesNew(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onLiveClassesNewLoaded(position, it)
                    },
                    {
                        onUpcomingLiveClassesError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Fetched with dataManager.loadListingWithoutFilterSort; data goes through
     * onListingWithoutFilterLoaded and failures are tagged LISTING_WITHOUT_FILTER_SORT.
     */
    override fun loadListingWithoutFilterSort(query: String?, position: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            getMvpView().onCardLoadFailed(position)
            return
        }
        getCompositeDisposable().add(
            dataManager.loadListingWithoutFilterSort(buildGQLQueryParams(query), cacheKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onListingWithoutFilterLoaded(position, it)
                    },
                    {
                        onListingWithoutFilterSortError(
                            position = position,
                            query = query,
                            cacheKey = cacheKey,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Delivers through a callback instead of view methods and has no cache key and no empty-query
     * guard: the query is non-null by type and goes straight into buildGQLQueryParams. Each call,
     * including each retry started from onYourScheduleCardError, adds a new subscription to the
     * composite.
     */
    override fun loadYourSchedule(
        query: String,
        callback: (ItemYourScheduleCardResponseModel) -> Unit
    ) {
        getCompositeDisposable().add(
            dataManager.yourSchedule(buildGQLQueryParams(query))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onYourScheduleCardLoaded(
                            callback = callback,
                            response = it
                        )
                    },
                    {
                        onYourScheduleCardError(
                            callback = callback,
                            query = query,
                            throwable = it
                        )
                    }
                )
        )
    }

    /**
     * Builds the body every request here sends: the GraphQL text under "query" and the object from
     * buildAuthParams under "variables". Example: query "{cards}", token "abc" and student id 42
     * give {"query":"{cards}","variables":{"token":"abc","studentId":"42"}}. Gson's addProperty
     * writes a null query as JSON null rather than omitting the key.
     */
    fun buildGQLQueryParams(query: String?): JsonObject {
        return JsonObject().apply {
            addProperty("query", query)
            // The auth object is rebuilt on every call, so each request carries the token and
            // student id current at the time it is sent.
            add("variables", buildAuthParams())
        }
    }

    /**
     * Loads the list of cards itself, as opposed to the per-card loaders. It uses no cache key or
     * position, and its error path saves only the query, under FETCH_HOME_QUERY.
     */
    override fun fetchHomeCards(query: String) {
        // Loading is shown before subscribing; onHomeCardsFetched and onHomeCardsFetchError each
        // hide it again.
        mvpView.showLoading()
        getCompositeDisposable().add(
            dataManager.fetchHomeCards(buildGQLQueryParams(query))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        onHomeCardsFetched(it)
                    },
                    {
                        onHomeCardsFetchError(query, it)
                    }
                )
        )
    }

    /**
     * Reads dataManager.cardCount on every call; the presenter keeps no count of its own.
     */
    override fun getCardCount(): Int {
        return dataManager.cardCount
    }

    /**
     * Passes response.data?.withAuth?.cards to the view as is, so a missing data or withAuth level
     * reaches setWelleNia as null instead of going down the error path.
     */
    private fun onHomeCardsFetched(response: FetchCardsResponseModel) {
        if (checkViewAttached().not())
            return
        getMvpView().hideLoading()
        getMvpView().setWelleNia(response.data?.withAuth?.cards)
    }

    /**
     * Only the query is stored: retryFailedRequest needs nothing else to call fetchHomeCards
     * again, and the type FETCH_HOME_CARDS_API selects that branch.
     */
    private fun onHomeCardsFetchError(query: String, throwable: Throwable) {
        if (checkViewAttached().not())
            return
        mvpView.hideLoading()
        val bundle = Bundle()
        bundle.putString(FETCH_HOME_QUERY, query)
        handleError(throwable = throwable as? RetrofitException, type = FETCH_HOME_CARDS_API, bundle = bundle)
    }

    /**
     * Variables object for every GraphQL request: always the current token, and studentId only
     * when hasStudentId() is true. dataManager.sId is sent as a string through toString, so an id
     * of 42 becomes "42".
     */
    fun buildAuthParams(): JsonObject {
        return JsonObject().apply {
            addProperty("token", dataManager.currentToken)
            if (hasStudentId())
                addProperty("studentId", dataManager.sId.toString())
        }
    }

    /**
     * Body for submitSubCategories. A null item gives null for the three top-level properties and
     * no subCategoryList.
     */
    fun buildSubCategoryParams(item: SubCategoryModel?, isSelected : Int): JsonObject {
        return JsonObject().apply {
            addProperty("addCategory", item?.addCategory)
            addProperty("addSubCategory", item?.addSubCategory)
            addProperty("editScreenName", item?.editScreenName)

            // Entries are collected first and attached only if any were added. Example: two
            // sub-categories with ids 5 and 7, parentId 1 and isSelected 1 give subCategoryList
            // [{"id":5,"parentId":1,"isSelected":1},{"id":7,"parentId":1,"isSelected":1}].
            val subCategoryList = JsonArray()
           item?.subCategoryList?.let {
                for(subCat in it){
                    val subCategory = JsonObject()
                    subCategory.addProperty("id", subCat.id)
                    subCategory.addProperty("parentId", subCat.parentId)
                    // Every entry gets the same "isSelected" value, the isSelected argument of
                    // submitDeeplink.
                    subCategory.addProperty("isSelected", isSelected)
                    subCategoryList.add(subCategory)
                }
            }

            // A null or empty subCategoryList leaves the key out of the body entirely instead of
            // sending an empty array.
            if(subCategoryList.size() > 0)
                add("subCategoryList", subCategoryList)
            }
    }

    /**
     * Rebuilds a failed request from the type and bundle an error handler gave to handleError.
     * Both must be non-null; then QUERY, POSITION and CACHE_KEY are read and the when runs the
     * first branch whose type matches, calling that loader, which applies its own empty-input
     * guard again. A type that matches no branch does nothing and makes no view call.
     */
    override fun retryFailedRequest(bundle: Bundle?, type: String?) {

        if (type == null)
            return
        if (bundle == null)
            return

        // These reads happen before the type is checked, so they also run for a home-cards retry,
        // whose bundle holds only FETCH_HOME_QUERY; getString then returns null for both strings.
        val query = bundle.getString(QUERY)
        // getInt returns 0 when POSITION is absent, so a bundle without it would retry the card at
        // position 0.
        val position = bundle.getInt(POSITION)
        val cacheKey = bundle.getString(CACHE_KEY)

        when {

            type == FETCH_HOME_CARDS_API -> {
                // Defaults to an empty string when the key is absent, because fetchHomeCards takes
                // a non-null String.
                val homeQuery = bundle.getString(FETCH_HOME_QUERY, "")
                fetchHomeCards(homeQuery)
            }

            // Each branch below calls the loader whose error handler reports that type, passing
            // the saved query, position and cache key unchanged.
            type == AppConstants.WelleNia.TEXT_LIST.type -> {
                loadTextList(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.STAGGERED_TEXT.type -> {
                loadStaggeredText(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.INFO_1.type -> {
                loadInfo(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.FEEDBACK_CONTENT_RATING.type -> {
                loadCourseFeedback(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.FEEDBACK_STAR.type -> {
                loadFeedbackStar(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.COURSE_LISTING_FILTER_SORT_1.type -> {
                loadCourseListingFilterSort(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.CONTINUE.type -> {
                loadContinue(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.FIXED.type -> {
                loadFixedCard(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.SHARE.type -> {
                loadShareCard(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.FOCUS_CONTENT.type -> {
                loadFocusContent(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type -> {
                loadCourseImageDescription(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.LISTING_WITHOUT_FILTER_SORT.type -> {
                loadListingWithoutFilterSort(query, position, cacheKey)
            }

            // The _3 and _1 branches call loaders that send the same DataManager request; the type
            // decides only which success handler and which error type the retried request uses.
            type == AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_3.type -> {
                loadCarouselCardsWithText3(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_1.type -> {
                loadCarouselCardsWithText1(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.PAYMENT_CAROUSEL_CARDS.type -> {
                loadPaymentCarousel(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.EMPTY_RESOURCE.type -> {
                loadEmptyResource(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.STATS.type -> {
                loadStatsCard(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.ACTION_CAROUSEL.type -> {
                loadActionCarousel(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.CAROUSEL_EVENTS.type -> {
                loadCarouselEvents(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.BANNER_CAROUSEL.type -> {
                loadBannerCarousel(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.WEB_VIEW.type -> {
                loadWebViewCard(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.EZ_CREDIT.type -> {
                loadEzCredCard(query, position, cacheKey)
            }

            type == AppConstants.WelleNia.ONBOARDING_PROGESS.type -> {
                loadOnboarding(query, position, cacheKey)
            }
            // SHARE_APP_NEW and SHARE are separate types, retrying loadShareAppNew and
            // loadShareCard respectively.
            type == AppConstants.WelleNia.SHARE_APP_NEW.type -> {
                loadShareAppNew(query, position, cacheKey)
            }
            type == AppConstants.WelleNia.GAMES_LISTING.type -> {
                loadGames(query, position, cacheKey)
            }
            type == AppConstants.WelleNia.SIMPLE_CTA_HEADING.type -> {
                loadSimpleCta(query, position, cacheKey)
            }
            type == AppConstants.WelleNia.LISTING_VIDEOS.type -> {
                loadListingVideos(query, position, cacheKey)
            }
            type == AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_NEW.type -> {
                loadCourseImageCarousel(query, position, cacheKey)
            }
            type == AppConstants.WelleNia.STATS_TILES_CARD.type -> {
                loadStatsTiles(query, position, cacheKey)
            }
        }
    }

}
