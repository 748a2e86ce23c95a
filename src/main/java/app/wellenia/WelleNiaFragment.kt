/*
 * Shows one tab of server-defined cards in a RecyclerView and fills each card in on its own.
 * presenter.fetchHomeCards(tabQuery) returns the card list to setWelleNia, which replaces
 * welleNiaModels and the adapter rows. loadCardByType then picks a presenter loader by card type,
 * passing the row position. The presenter answers through an on*Loaded or onCardLoadFailed
 * callback carrying that same position, which writes into welleNiaModels and posts a row refresh.
 * Swipe-to-refresh, rx bus events and an onResume flag refetch the list, category bottom sheets
 * submit sub-category choices, and a coroutine timer refreshes the schedule card as stored
 * timestamps pass.
 */
package app.wellenia

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.common.utils.StatusUtils
import app.data.DataManager
import app.data.analytics.AnalyticsTracker
import app.wellenia.bottomsheets.CategoryBottomSheet
import app.wellenia.bottomsheets.SubCategoryBottomSheet
import app.tabs.callhelp.CallHelpBottomSheet
import app.utils.DeeplinkNavigator
import app.utils.DurationUtils
import app.utils.ViewUtils
import app.utils.events.FragmentEvent
import app.utils.events.RefreshEvent
import app.utils.events.ResetEvent
import app.utils.events.StatusEvent
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import co.bran.gcce.R
import app.MainApplication
import app.data.funnel.FunnelTrackingEvents
import app.data.model.common.deeplink.DeeplinkModel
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
import app.data.model.wellenia.cards.DynamicCardData
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import app.data.model.wellenia.courseIn.SubCategoryModel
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
import app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import app.data.model.wellenia.statsTilesCards.StatsTilesData
import app.data.model.wellenia.webview.WebViewModel
import app.data.model.tabs.CallHelpModel
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.ui.custom.CustomLinearLayoutManager
import app.utils.AppConstants
import app.utils.AppConstants.WelleNia
import com.google.gson.Gson
import java.util.TreeSet
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_dynamic_cards.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view, the card adapter's callback, the deeplink listener for cards and
 * bottom sheets, and the call-help sheet's listener.
 */
class WelleNiaFragment : BaseFragment(), WelleNiaView,
    CallHelpBottomSheet.CallHelpBottomSheetListener, CardAdapterCallback, DeeplinkListener {

    companion object {

        /**
         * Shared by every instance in the process. Each factory overwrites it when it builds a
         * fragment, so it holds the tag of the most recently built fragment, not necessarily the
         * one on screen.
         */
        var lastViewTag = ""

        /**
         * Packs the arguments that onAttach reads back. SHOW_SEARCH and TAB_CATEGORY_ID are not
         * set here, so onAttach reads showSearch as 0 and tabCategoryId as null.
         */
        fun newInstance(
            tabQuery: String?,
            fixedModel: FixedModel?,
            toRefresh: Boolean = false,
            viewTag: String = ""
        ): WelleNiaFragment {
            val args = Bundle()
            args.putString("TAB_QUERY", tabQuery)
            args.putParcelable("FIXED_MODEL", fixedModel)
            args.putBoolean("TO_REFRESH", toRefresh)
            args.putString("VIEW_TAG", viewTag)
            setViewTag(viewTag)
            val fragment = WelleNiaFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as newInstance, but also stores the search-bar flag and the category id, which the
         * search overlay's deeplink uses as paramTwo.
         */
        fun newInstanceWithCategory(
            tabQuery: String?,
            fixedModel: FixedModel?,
            showSearch: Int,
            tabCategoryId: String?,
            toRefresh: Boolean,
            viewTag: String
        ): WelleNiaFragment {
            val args = Bundle()
            args.putString("TAB_QUERY", tabQuery)
            args.putParcelable("FIXED_MODEL", fixedModel)
            args.putInt("SHOW_SEARCH", showSearch)
            args.putString("TAB_CATEGORY_ID", tabCategoryId)
            args.putBoolean("TO_REFRESH", toRefresh)
            args.putString("VIEW_TAG", viewTag)
            setViewTag(viewTag)
            val fragment = WelleNiaFragment()
            fragment.arguments = args
            return fragment
        }

        fun setViewTag(tag: String) {
            lastViewTag = tag
        }

        fun getViewTag(): String {
            return lastViewTag
        }
    }

    /**
     * Injected in bindAndAttach. Every method that touches the presenter needs that call to have
     * run first.
     */
    @Inject lateinit var presenter: WelleNiaContract<WelleNiaView>
    private var tabQuery: String? = null
    private var tabCategoryId: String? = null
    private var fixedModel: FixedModel? = null
    private lateinit var welleNiaAdapter: WelleNiaAdapter
    private lateinit var categoryBottomSheet: CategoryBottomSheet
    private lateinit var subCategoryBottomSheet: SubCategoryBottomSheet
    /**
     * Being non-null means the schedule timer was started. onPause cancels the job but keeps the
     * reference, so onResume can start the timer again. cancelTimer sets it back to null.
     */
    var timerJob: Job? = null
    private var showSearch = AppConstants.STATUS.NO.value
    private var selectedPositions = ArrayList<Int>()
    /**
     * Card models in server order. Each index here is the position handed to the presenter and
     * returned in its callbacks.
     */
    private val welleNiaModels = ArrayList<WelleNiaModel>()
    private var viewTag: String? = ""
    private val disposables = CompositeDisposable()
    /**
     * Row of the schedule card, recorded in loadCardByType. It stays NO_POSITION (-1) until such a
     * card is loaded.
     */
    private var mySchedulePosition = RecyclerView.NO_POSITION
    /**
     * Due times in epoch milliseconds, kept in ascending order with no duplicates. It is locked on
     * itself because the timer thread and the main thread both change it.
     */
    private val timeStampArray = TreeSet<Long>()
    private val statsTilesCards = ArrayList<WelleNiaModel>()
    private val purchaseCards = ArrayList<WelleNiaModel>()
    /**
     * Blocks further sub-category submissions from the moment one is sent until enableDeeplink is
     * called.
     */
    private var deeplinkEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onAttach has already run by this point in the fragment lifecycle, so the arguments are
        // read before bindAndAttach sets up the views.
        val view = inflater.inflate(R.layout.fragment_dynamic_cards, container, false)
        selectedPositions = ArrayList()
        bindAndAttach(view)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Copies the factory arguments into fields. arguments is null only if the fragment was
        // built without a factory.
        tabQuery = arguments?.getString("TAB_QUERY")
        tabCategoryId = arguments?.getString("TAB_CATEGORY_ID")
        // getInt returns 0 for a missing key, so the elvis fallback applies only when arguments
        // itself is null.
        showSearch = arguments?.getInt("SHOW_SEARCH") ?: AppConstants.STATUS.NO.value
        fixedModel = arguments?.getParcelable("FIXED_MODEL")
        viewTag = arguments?.getString("VIEW_TAG", "")
    }

    /**
     * The order matters. Views are bound first, then the presenter is injected, because attachView
     * needs the lateinit presenter. setUpViews comes last, once both are ready.
     */
    fun bindAndAttach(view: View) {
        setUnBinder(ButterKnife.bind(this, view))
        getActivityComponent()?.inject(this)
        presenter.attachView(this)
        setUpViews(view as ViewGroup)
    }

    @SuppressLint("CheckResult")
    override fun initViews(view: View) {

        // The search bar is shown only when SHOW_SEARCH equals STATUS.YES. The overlay button is
        // always shown over it.
        searchView.visibility = if (showSearch == AppConstants.STATUS.YES.value) View.VISIBLE else View.GONE
        searchOverlayButton.visibility = View.VISIBLE
        view_empty_margin.visibility = View.GONE

        // The text field itself never takes input. A tap on the overlay opens the store listing
        // screen, with this tab's category as paramTwo.
        et_search.isEnabled = false

        searchOverlayButton.setOnClickListener {
            val deeplinkModel = DeeplinkModel().apply {
                screen = "SCREEN_STORE_LISTING"
                paramTwo = tabCategoryId
                clickSource = "PARAM_SEARCH"
            }

            // context is null once the fragment is detached, and then the tap does nothing.
            context?.let { ctx -> DeeplinkNavigator.navigate(ctx, deeplinkModel, null) }
        }

        // The footer is bound only when the factory passed a fixed model.
        fixedModel?.let { bindFixedCard(it) }
        recyclerView.layoutManager = CustomLinearLayoutManager(requireActivity())
        // The adapter starts with no rows. setWelleNia fills it once the card list arrives.
        welleNiaAdapter = WelleNiaAdapter(requireContext(), ArrayList(), viewTag, this)
        recyclerView.adapter = welleNiaAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh only when the list is scrolled to the top
                val topRowVerticalPosition =
                    if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(
                        0
                    ).top
                // Child 0 is the first visible child, not necessarily item 0. For example, a top
                // of -40 means the list is partly scrolled and refresh is disabled, while a top of
                // 0 enables it.
                swipe_refresh_layout.isEnabled = topRowVerticalPosition >= 0
            }
        })

        // An empty list clears any rows. None of its entries is a common-card type, so this call
        // also hides the loader.
        setWelleNia(ArrayList())

        swipe_refresh_layout.setOnRefreshListener {
            // Refetches the card list for tabQuery, but unlike reloadTabData it does not set the
            // data-loaded flag.
            resetTabState()
        }

        // Fetches once for a visible tab whose data-loaded flag is not yet set. reloadTabData then
        // sets the flag, so later calls skip this branch.
        if (isVisibleToUser && !isDataLoaded()) {
            reloadTabData()
        }

        arguments?.let { bundle ->
            val toRefresh = bundle.getBoolean("TO_REFRESH", false)
            // This check does not depend on the one above, so both can call reloadTabData in the
            // same pass.
            if(toRefresh) {
                reloadTabData()
            }
        }

        // Stays subscribed until onDestroyView clears it. RefreshEvent, ResetEvent and StatusEvent
        // always refetch. FragmentEvent is filtered by its tag as below.
        disposables.add(
            (requireActivity().application as MainApplication).rxBus
                .toObservable()
                .subscribe({
                    if(it is RefreshEvent) {
                        resetTabState()
                    }else if(it is ResetEvent) {
                       resetTabState()
                    }else if(it is StatusEvent) {
                       resetTabState()
                    }else if(it is FragmentEvent) {
                        // Events tagged with OnlineBatchDetailActivity's class name are ignored.
                        // Otherwise, a tag that differs from viewTag (case-insensitive) refetches.
                        // For example, when the SCREEN_HOME fragment sends
                        // FragmentEvent("SCREEN_HOME"), the other tabs refetch and the sender does
                        // not, unless the shared tag is CATEGORY_CALLBACK.
                        if (!it.tag.equals(OnlineBatchDetailActivity::class.java.name, true)) {
                            if (!viewTag.equals(it.tag, true))
                                resetTabState()
                            else {
                                if (it.tag.equals("CATEGORY_CALLBACK", true)) {
                                    resetTabState()
                                }
                            }
                        }
                    }
                }, {
                    // Under RxJava rules an onError ends the subscription, so no further events
                    // reach this fragment after this logs.
                    DurationUtils.logException(Exception(it.message))
                })
        )

    }

    /**
     * Does nothing while tabQuery is null. The presenter's answer arrives later through
     * setWelleNia.
     */
    override fun resetTabState() {
        tabQuery?.let {
            presenter.fetchHomeCards(it)
            selectedPositions = ArrayList()
        }
    }

    override fun setWelleNia(welleNia: ArrayList<WelleNiaModel>?) {
        // The old cards are cleared even when null is passed. In that case the adapter keeps its
        // previous rows while welleNiaModels is empty.
        welleNiaModels.clear()

        // Only the first safety-net card is taken out. It is removed from the caller's list and
        // loaded through loadSafetyNet instead of getting a row.
        val model = welleNia?.find { it.type?.name == WelleNia.SAFETY_NET_CARD.type }
        if (model != null) {
            presenter.loadSafetyNet(model.query, model.cacheKey)
            welleNia?.remove(model)
        }

        welleNia?.let {
            welleNiaModels.addAll(it)

            // Replaces every adapter row with the new list. Row positions then match
            // welleNiaModels indices again.
            welleNiaAdapter.clearCards()
            welleNiaAdapter.addCards(welleNiaModels)
            welleNiaAdapter.setWelleNiaView(this)
            welleNiaAdapter.setStatus(presenter.getUserStatus())

            // Keeps one off-screen view per card, so scrolling back does not rebind rows whose
            // data has already loaded.
            recyclerView.setItemViewCacheSize(it.size)
        }
        // With no card that loadCardByType sends to loadDynamicCommonCard, onCommonCardLoaded
        // never comes to hide the loader.
        if (welleNia.orEmpty().none { WelleNia.getInstance(it.type?.name) in listOf(WelleNia.COURSE_IMAGE_CAROUSEL_V2,
                WelleNia.CAROUSEL_CATEGORIES_CARD, WelleNia.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW, WelleNia.MY_DOWNLOADS,
                WelleNia.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT, WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2,
                WelleNia.CONTENT_LISTING, WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW, WelleNia.CAROUSEL_PURCHASE_CARD_V2) })
            ll_show_loading.visibility = View.GONE
    }

    /**
     * Fills the fixed footer from the factory model. The image is shown only when imageUrl is
     * non-empty. The emblem text and colour come from the optional emblem.
     */
    private fun bindFixedCard(fixedModel: FixedModel) {
        ll_footer.visibility = View.VISIBLE
        tv_heading_text.text = fixedModel.heading
        val emblem = fixedModel.emblem
        tv_emblem?.text = emblem?.text
        if (!fixedModel.imageUrl.isNullOrEmpty()) {
            img_footer.visibility = View.VISIBLE
            ViewUtils.loadImage(img_footer, fixedModel.imageUrl, null)
        } else {
            img_footer.visibility = View.GONE
        }
        // tv_emblem and fixed_content are asserted non-null here, so these views must exist in the
        // layout.
        ViewUtils.setTextColor(tv_emblem!!, emblem?.color, "#009AE0")
        ViewUtils.setBackgroundColor(fixed_content!!, fixedModel.bgColor, "#FFF8EC")

        tv_emblem?.setOnClickListener {
            // Reports the click with position -1, since the footer is not a row in the list.
            AnalyticsTracker.trackCardClick(
                requireContext(),
                -1,WelleNia.FIXED.name,
                null,fixedModel.emblem?.deeplink
            )
            fixedModel.emblem?.deeplink?.let { emblemDeepLink ->
                DeeplinkNavigator.navigate(requireContext(), emblemDeepLink, null)
            }
        }
    }

    /**
     * Every card click and "view all" tap is reported as a CARD_CLICK funnel event, tagged with
     * this tab's viewTag.
     */
    override fun onCardClicked(screenName: String?, tab: String?) {
        presenter.trackFunnelEvent(FunnelTrackingEvents.CARD_CLICK.eventId, screenName, tab, viewTag, null)
    }

    override fun loadCardByType(position: Int) {
        // The model is stamped with its current index before any request is made, so a later
        // callback can be compared with where the card started.
        welleNiaModels[position].oldPosition = position
        val model = welleNiaModels[position]
        // The position must be a valid index into welleNiaModels. The callbacks below index
        // the list with the position that is sent back, so the list must not be replaced while
        // requests are in flight. A type with no matching branch starts no fetch, and its card
        // stays in its initial state.
        when (WelleNia.getInstance(model.type?.name).value) {
            WelleNia.ACTION_CAROUSEL.value, WelleNia.ACTION_CAROUSEL_V2.value -> {
                presenter.loadActionCarousel(model.query, position, model.cacheKey)
            }
            WelleNia.BANNER_CAROUSEL.value -> {
                presenter.loadBannerCarousel(model.query, position, model.cacheKey)
            }
            WelleNia.CAROUSEL_CARDS_WITH_TEXT_1.value -> {
                presenter.loadCarouselCardsWithText1(model.query, position, model.cacheKey)
            }
            // Shares its loader with CAROUSEL_CARDS_WITH_TEXT_1. Only the type stored on the model
            // tells the two apart.
            WelleNia.CAROUSEL_CARDS_WITH_TEXT_2.value -> {
                presenter.loadCarouselCardsWithText1(model.query, position, model.cacheKey)
            }
            WelleNia.CAROUSEL_CARDS_WITH_TEXT_3.value -> {
                presenter.loadCarouselCardsWithText3(model.query, position, model.cacheKey)
            }
            WelleNia.CAROUSEL_EVENTS.value -> {
                presenter.loadCarouselEvents(model.query, position, model.cacheKey)
            }
            // Content carousels are fetched through the banner loader, with their own query and
            // cache key.
            WelleNia.CONTENT_CAROUSEL.value -> {
                presenter.loadBannerCarousel(model.query,position,model.cacheKey)
            }
            WelleNia.CONTINUE.value -> {
                presenter.loadContinue(model.query,position,model.cacheKey)
            }
            WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.value -> {
                presenter.loadCourseImageDescription(model.query, position, model.cacheKey)
            }
            WelleNia.COURSE_LISTING_FILTER_SORT_1.value -> {
                presenter.loadCourseListingFilterSort(model.query, position, model.cacheKey)
            }
            WelleNia.EMPTY_RESOURCE.value -> {
                presenter.loadEmptyResource(model.query, position, model.cacheKey)
            }
            WelleNia.FEEDBACK_CONTENT_RATING.value -> {
                presenter.loadCourseFeedback(model.query, position, model.cacheKey)
            }
            WelleNia.FEEDBACK_INPUT.value -> {
                // FEEDBACK_INPUT, FEEDBACK_OPTIONS and FEEDBACK_STAR all use loadFeedbackStar.
                presenter.loadFeedbackStar(model.query, position, model.cacheKey)
            }
            WelleNia.FEEDBACK_OPTIONS.value -> {
                presenter.loadFeedbackStar(model.query, position, model.cacheKey)
            }
            WelleNia.FEEDBACK_STAR.value -> {
                presenter.loadFeedbackStar(model.query, position, model.cacheKey)
            }
            WelleNia.FIXED.value -> {
                presenter.loadFixedCard(model.query,position,model.cacheKey)
            }
            WelleNia.FOCUS_CONTENT.value -> {
                presenter.loadFocusContent(model.query,position,model.cacheKey)
            }
            WelleNia.IMAGE_CAROUSEL_TITLE_TAG.value -> {
                // Fetched through the same loader as COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.
                presenter.loadCourseImageDescription(model.query,position,model.cacheKey)
            }
            WelleNia.INFO_1.value -> {
                presenter.loadInfo(model.query, position, model.cacheKey)
            }
            WelleNia.INFO_2.value -> {
                presenter.loadInfo(model.query, position, model.cacheKey)
            }
            WelleNia.LISTING_WITHOUT_FILTER_SORT.value -> {
                presenter.loadListingWithoutFilterSort(model.query,position,model.cacheKey)
            }
            WelleNia.PAYMENT_CAROUSEL_CARDS.value -> {
                presenter.loadPaymentCarousel(model.query,position, model.cacheKey)
            }
            WelleNia.SHARE.value -> {
                presenter.loadShareCard(model.query, position, model.cacheKey)
            }
            WelleNia.STAGGERED_TEXT.value -> {
                presenter.loadStaggeredText(model.query,position,model.cacheKey)
            }
            WelleNia.TEXT_LIST.value -> {
                presenter.loadTextList(model.query,position,model.cacheKey)
            }
            WelleNia.STATS.value -> {
                presenter.loadStatsCard(model.query, position, model.cacheKey)
            }
            WelleNia.WEB_VIEW.value, WelleNia.WEBVIEW_V2.value -> {
                presenter.loadWebViewCard(model.query, position, model.cacheKey)
            }
            WelleNia.LIVE.value -> {
                presenter.loadLiveClasses(model.query, position, model.cacheKey)
            }
            WelleNia.EZ_CREDIT.value -> {
                presenter.loadEzCredCard(model.query, position, model.cacheKey)
            }
            WelleNia.JW_INLINE_LIST.value -> {
                presenter.loadInlineVideo(model.query, position, model.cacheKey)
            }
            WelleNia.ONBOARDING_PROGESS.value -> {
                presenter.loadOnboarding(model.query, position, model.cacheKey)
            }
            WelleNia.SHARE_APP_NEW.value, WelleNia.SHARE_APP_NEW_V2.value -> {
                presenter.loadShareAppNew(model.query, position, model.cacheKey)
            }
            WelleNia.GAMES_LISTING.value -> {
                presenter.loadGames(model.query, position, model.cacheKey)
            }
            WelleNia.SIMPLE_CTA_HEADING.value -> {
                presenter.loadSimpleCta(model.query, position, model.cacheKey)
            }
            WelleNia.LISTING_VIDEOS.value -> {
                presenter.loadListingVideos(model.query, position, model.cacheKey)
            }
            WelleNia.COURSE_IMAGE_CAROUSEL_NEW.value -> {
                presenter.loadCourseImageCarousel(model.query, position, model.cacheKey)
            }
            WelleNia.STATS_TILES_CARD.value,
            WelleNia.STATS_TILES_CARD_V2.value,
            WelleNia.STATS_TILES_HORIZONTAL.value-> {
                // These lists are never cleared, so each call adds another entry, including when
                // the same position is loaded again.
                statsTilesCards.add(welleNiaModels[position])
                presenter.loadStatsTiles(model.query, position, model.cacheKey)
            }
            WelleNia.UPCOMING_LIVE_CLASSES.value -> {
                presenter.loadLiveClassesNew(model.query, position, model.cacheKey)
            }
            WelleNia.PURCHASE_COURSE_DESIGN_CARD.value -> {
                presenter.loadPurchaseCourse(model.query, position, model.cacheKey)
            }
            WelleNia.MYSCHEDULE_CARD.value -> {
                // Recorded for launchScheduleRefresh. If more than one schedule card exists, the
                // last one loaded wins.
                mySchedulePosition = position
                presenter.loadMySchedule(model.query, position, model.cacheKey)
            }
            WelleNia.COURSE_IMAGE_CAROUSEL_V2.value, WelleNia.CAROUSEL_CATEGORIES_CARD.value,
            WelleNia.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW.value -> {
                statsTilesCards.add(welleNiaModels[position])
                // Common-card types pass their resolved type name, because they all share a single
                // loader. Their answer arrives in onCommonCardLoaded, which also hides the
                // category loader.
                presenter.loadDynamicCommonCard(WelleNia.getInstance(model.type?.name).type,model.query, position, model.cacheKey)
            }

            WelleNia.MY_DOWNLOADS.value,
            WelleNia.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT.value,
            WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2.value,
            WelleNia.CONTENT_LISTING.value -> {
                presenter.loadDynamicCommonCard(WelleNia.getInstance(model.type?.name).type,model.query, position, model.cacheKey)
            }

            WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW.value,
                    WelleNia.CAROUSEL_PURCHASE_CARD_V2.value -> {
                purchaseCards.add(welleNiaModels[position])
                presenter.loadDynamicCommonCard(WelleNia.getInstance(model.type?.name).type,model.query, position, model.cacheKey)
            }
        }
    }

    /**
     * All success callbacks follow this pattern. They store the data, clear isLoading, and set
     * newPosition to the presenter's value or the same index. For example, position 3 with a null
     * newPosition gives newPosition 3. Writing the card back stores the same object. The refresh
     * is posted so it runs after any layout pass in progress.
     */
    override fun onFixedLoaded(data: FixedModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onContinueLearningLoaded(data: ContinueLearningModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onTextListLoaded(data: TextListModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    /**
     * Answers every type that loadCardByType sends to loadDynamicCommonCard.
     */
    override fun onCommonCardLoaded(data: DynamicCardCommonDataModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
        // Hides the loader that showLoadingIfNeeded showed after a category selection. A failed
        // card and a list with no common card hide it too.
        ll_show_loading.visibility = View.GONE
    }

    override fun onGamesLoaded(data: GamesModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onStaggeredTextLoaded(data: StaggeredTextModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onShareAppCardLoaded(data: ShareCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onPaymentCarouselLoaded(data: PaymentCarouselCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onFocusContentLoaded(data: FocusContentModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onFeedbackLoaded(data: FeedbackModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onInfoLoaded(cards: InfoTwoModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(cards)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onContentCarouselLoaded(cards: ContentCarouselModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(cards)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCourseListingLoaded(data: CourseListingCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onListingLoaded(data: ListingWithoutFilterModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCarouselTextLoaded(data: CarouselCardsWithTextModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onActionCarouselLoaded(data: ActionCarouselModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCarouselEventsLoaded(data: CarouselEventsModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCardResponseLoaded(data: CardResponseModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onStatsTilesLoaded(data: StatsTilesData, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    /**
     * Existing data is kept and hasError is set, so the adapter can show the error state. The
     * category loader is hidden here too, so a failed card cannot leave it on screen.
     */
    override fun onCardLoadFailed(position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.isLoading = false
        card.hasError = true
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
        ll_show_loading.visibility = View.GONE
    }

    override fun onDeeplinkClicked(deeplink: DeeplinkModel) {
        // Passes the user status so navigation can depend on it.
        DeeplinkNavigator.navigate(requireContext(), deeplink, presenter.getUserStatus())
    }

    /** The categories card's CTA: its deeplink carries the categories the sheet lists. */
    override fun openDeeplink(deeplink: DeeplinkModel) = openCategoryBottomSheet(deeplink)

    /**
     * A "view all" tap is tracked exactly like a card click, with no navigation here.
     */
    override fun onViewAll(screenName: String?, tab: String?) = onCardClicked(screenName, tab)

    /**
     * The snackbar stays until it is dismissed or its action is tapped. getOrNull ignores a
     * position that no longer exists after the list has been replaced.
     */
    override fun showRetry(message: String?, position: Int?, retry: () -> Unit) {
        Snackbar.make(recyclerView, message ?: getString(R.string.card_load_failed), Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) {
                // The card leaves its error state, so the data the retry loads is shown.
                position?.let { welleNiaModels.getOrNull(it)?.hasError = false }
                retry()
            }.show()
    }

    override fun onWebViewLoaded(data: WebViewModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onLiveClassesLoaded(data: LiveClassesModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onLiveClassesNewLoaded(data: LiveClassesModelNew, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onEzCredCardLoaded(data: EzCredCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onStatsCardLoaded(data: StatsCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onMyScheduleLoaded(data: DynamicMyScheduleCardDataModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onShareCardLoaded(data: ShareCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onOnboardingLoaded(data: OnboardingModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCarouselFeaturedLoaded(data: CarouselFeaturedCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCarouselNewLoaded(data: CarouselCardNew, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onShareCardUpdated(data: ShareCardModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onKycVideoLoaded(data: KycVideoModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onInlineVideoLoaded(data: InlineVideoModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onCourseFeedbackLoaded(data: CourseFeedbackModel, position: Int, newPosition: Int?) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun onPurchaseCourseLoaded(
        data: PurchaseCourseDataModel,
        position: Int,
        newPosition: Int?
    ) {
        val card = welleNiaModels[position]
        card.data = DynamicCardData(data)
        card.isLoading = false
        card.newPosition = newPosition ?: position
        welleNiaModels[position] = card
        postItemChanged(position)
    }

    override fun enableDeeplink() {
        deeplinkEnabled = true
    }

    /**
     * A new sheet is created and the field overwritten on every call. The sheet reports back to
     * this fragment as its listener.
     */
    override fun openCategoryBottomSheet(deeplinkModel: DeeplinkModel?) {
        categoryBottomSheet = CategoryBottomSheet(deeplinkModel, vmFactory, this)
        categoryBottomSheet.show(childFragmentManager, "CategoriesBottomSheet")
    }

    /**
     * Handles a sub-category choice. It is ignored while a previous choice is still pending.
     * paramTwo must hold the sub-category as JSON, and if paramTwo is null nothing happens and the
     * gate stays open. Otherwise the gate closes, the fragment's own tag is broadcast so the other
     * tabs refetch, the choice is submitted (STATUS.NO for guests, YES otherwise) and the loader
     * may be shown.
     */
    override fun onSubCategoryDeeplink(deeplinkModel: DeeplinkModel?, isGuest: Boolean) {
        if (!this.deeplinkEnabled) return
        deeplinkModel?.paramTwo?.let { subCategoryJson ->
            deeplinkEnabled = false
            (getAppContext() as MainApplication).rxBus.send(FragmentEvent(viewTag ?: ""))
            // Gson throws JsonSyntaxException on malformed JSON. By then deeplinkEnabled is
            // already false.
            val subCategoryModel = Gson().fromJson(subCategoryJson, SubCategoryModel::class.java)
            presenter.submitDeeplink(deeplinkModel,subCategoryModel,if(isGuest) AppConstants.STATUS.NO.value else AppConstants.STATUS.YES.value)
            showLoadingIfNeeded()
        }
    }

    override fun openSubCategoryBottomSheet(deeplinkModel: DeeplinkModel?) {
        subCategoryBottomSheet = SubCategoryBottomSheet(deeplinkModel, vmFactory, this)
        subCategoryBottomSheet.show(childFragmentManager, "SubCategoriesBottomSheet")
    }

    /**
     * Shown on the parent fragmentManager, not childFragmentManager. The call is skipped when that
     * manager is null.
     */
    fun showCallHelp(callHelpData: CallHelpModel) {
        val bottomSheetFragment = CallHelpBottomSheet.newInstance(callHelpData)
        bottomSheetFragment.setListener(this)
        fragmentManager?.let {
            bottomSheetFragment.show(it, "WelleNiaFragment")
        }
    }

    override fun cancelTimer() {
        // Cancelling and clearing the reference means onResume will not restart the timer until
        // startTimer is called again.
        timerJob?.let { job ->
            job.cancel("Cancelled All")
            timerJob = null
        }
    }

    /**
     * Changes are accepted only while the timer job is active. Calls made before startTimer or
     * after a pause are dropped. Adding a time that is already present has no effect, because
     * TreeSet keeps one copy.
     */
    override fun updateTimeStamp(time: Long, add: Boolean) {
        timerJob?.let {
            if (it.isActive) synchronized(timeStampArray) {
                if (add) {
                    timeStampArray.add(time)
                } else {
                    timeStampArray.remove(time)
                }
            }
        }
    }

    override fun startTimer() {
        cancelTimer()
        // The timer runs on a background dispatcher with no initial delay and ticks every 5000 ms.
        // Each tick checks timeStampArray, which the main thread can change through
        // updateTimeStamp, so both hold its lock.
        timerJob = launchTimer(CoroutineScope(Dispatchers.Default), 0, 5000,
            action = { synchronized(timeStampArray) {
                // Walks due times in ascending order and handles at most one per tick. For
                // example, with {1000, 2000} at time 1500, 1000 is removed, the schedule row
                // refreshes and the loop stops; 2000 is checked on a later tick.
                val timeStampItr = timeStampArray.iterator()
                while (timeStampItr.hasNext()) {
                    val currentTime = System.currentTimeMillis()
                    val time = timeStampItr.next()
                    if (currentTime > time) {
                      launchScheduleRefresh()
                        timeStampItr.remove()
                        break
                    }
                }
            } })
    }

    // Waits for the initial delay, then runs the action once or, with a positive period, repeatedly while the scope is active
    fun launchTimer(scope: CoroutineScope, delayMillis: Long, repeatMillis: Long, action: () -> Unit): Job {
        // delay is cancellable, so cancelling the returned job stops the loop at its next wait.
        return scope.launch {
            delay(delayMillis)
            if (repeatMillis > 0) {
                while (isActive) {
                    action()
                    delay(repeatMillis)
                }
            } else {
                action()
            }
        }
    }

    /**
     * Runs on the main dispatcher and reads mySchedulePosition when it runs, not when it was
     * scheduled.
     */
    private fun launchScheduleRefresh() = CoroutineScope(Dispatchers.Main).launch {
        postItemChanged(mySchedulePosition)
    }

    /**
     * Same fetch as resetTabState, but it also marks the tab as loaded, which stops initViews from
     * fetching again on its first-load check.
     */
    override fun reloadTabData() {
        tabQuery?.let {
            presenter.fetchHomeCards(it)
            setDataLoaded(true)
        }
    }

    override fun hideRefreshing() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun showRefreshing() {
        swipe_refresh_layout.isRefreshing = true
    }

    /**
     * Behaves like postItemChanged and is the public entry point for the presenter.
     */
    override fun notifyItemChanged(position: Int) {
        recyclerView.post {
            welleNiaAdapter.notifyItemChanged(position)
        }
    }

    private fun postItemChanged(position: Int) {
        recyclerView.post {
            welleNiaAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Broadcasts this tab's tag so the other tabs refetch, may show the loader, then refetches
     * this tab directly, because the bus handler skips events carrying its own tag.
     */
    override fun refreshCardsWithEvent() {
        (getAppContext() as MainApplication).rxBus.send(FragmentEvent(viewTag ?: ""))
        showLoadingIfNeeded()
        resetTabState()
    }

    /**
     * position is a row inside the schedule card's yourScheduleCards list, not an index into
     * welleNiaModels. The loaded data is stored on that row and the schedule card's list row is
     * refreshed.
     */
    override fun loadScheduleCardData(position: Int, model: YourScheduleCardsDataModel?) {
        model?.cardQuery?.let {
            // This return leaves loadScheduleCardData itself, so no request is made for an empty
            // query.
            if(it.isNullOrEmpty()) return

            // Inside this lambda, it is the loaded data, not the query. The first card whose data
            // is a schedule model is the one updated.
            presenter.loadYourSchedule(it) {
                val myScheduleCard =
                    welleNiaModels.find { card -> (card.data?.data as? DynamicMyScheduleCardDataModel) != null }
                (myScheduleCard?.data?.data as? DynamicMyScheduleCardDataModel)?.let { scheduleModel ->
                    scheduleModel.index = position
                    scheduleModel.yourScheduleCards?.get(position)?.cardData = it
                    // The index is looked up again because the card's place in welleNiaModels
                    // can differ from the schedule row position.
                    postItemChanged(welleNiaModels.indexOf(myScheduleCard))
                }
            }
        }
    }

    /**
     * Forwards the presenter's data manager to callers that only hold this view.
     */
    override fun getDataManager(): DataManager = presenter.dataManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stops the timer and drops this view's bus subscription. clear, unlike dispose, leaves the
     * composite usable for the next view. The presenter is detached so its callbacks stop touching
     * views that have been destroyed.
     */
    override fun onDestroyView() {
        cancelTimer()
        // The bus subscription belongs to this view; initViews subscribes again for the next one.
        disposables.clear()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disposes for good. After this, the composite rejects new subscriptions.
        if(!disposables.isDisposed) disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Restarts only a timer that onPause cancelled. A timer that was never started, or stopped
        // by cancelTimer, stays off.
        if(timerJob != null) {
            startTimer()
        }

        // Refetches once, and only on the SCREEN_HOME tab, when the stored cards-refresh status is
        // true, the home status is false and the presenter allows it. The status is set to INVALID
        // before the reset, so the next resume does not refetch again.
        if(StatusUtils.isTrue(presenter.dataManager.getCardsRefreshStatus()) && presenter.canRefreshCards() && viewTag.equals("SCREEN_HOME") && StatusUtils.isFalse(presenter.dataManager.getHomeStatus())){
            presenter.dataManager.setCardsRefreshStatus(AppConstants.STATUS.INVALID.value)
            resetTabState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelled without clearing the reference, which is how onResume knows to restart the
        // timer.
        timerJob?.cancel("Cancel onPause")
    }

    /**
     * Called after a sub-category submission and from refreshCardsWithEvent.
     */
    fun showLoadingIfNeeded() {
        // The loader is shown only when the stored loader status is valid. It is hidden again in
        // onCommonCardLoaded, onCardLoadFailed or setWelleNia.
        if(StatusUtils.isValid(getDataManager().getNewLoader())) {
            ll_show_loading.visibility = View.VISIBLE
        }
    }

}
