/*
 * Displays a vertical list of cards, each built from one WelleNiaModel, and picks a layout and
 * holder for each card by its type. getItemViewType turns a model's type name into an int, and
 * onCreateViewHolder turns that int back into a card kind to inflate the matching layout and build
 * its holder. onBindViewHolder then shows one of three states: error, loading with a shimmer, or
 * loaded content. While a card is loading, the adapter asks welleNiaView to fetch that card's
 * data. Holders that edit their card report back through the update methods, which replace the
 * card's data and ask welleNiaView to redraw that position. Several holders receive the same
 * optionsList object that the adapter mutates. setWelleNiaView must run before any of this reaches
 * the view.
 */
package app.wellenia

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.wellenia.courses.FreeContentsFooterViewHolder
import app.wellenia.courses.FreeContentsHeaderViewHolder
import app.wellenia.courses.PopularCoursesCardViewHolder
import app.wellenia.courses.PurchaseCourseNewCardViewHolder
import app.wellenia.courses.PurchasedCoursesCardViewHolder
import app.wellenia.courses.RecentlyAddedCourseCardViewHolder
import app.wellenia.holder.ActionCardHolder
import app.wellenia.holder.AdvertisementCardViewHolder
import app.wellenia.holder.AnnouncementsCardViewHolder
import app.wellenia.holder.CarouselCardsWithTextViewHolder
import app.wellenia.holder.CarouselEventsViewHolder
import app.wellenia.holder.CarouselTextOneViewHolder
import app.wellenia.holder.CarouselTextThreeViewHolder
import app.wellenia.holder.ContentCarouselViewHolder
import app.wellenia.holder.ContinueLearningCardViewHolder
import app.wellenia.holder.CourseFeedbackViewHolder
import app.wellenia.holder.DynamicCardCommonViewHolder
import app.wellenia.holder.EzCreditCardViewHolder
import app.wellenia.holder.FeaturedCarouselViewHolder
import app.wellenia.holder.FeedbackOptionsCardViewHolder
import app.wellenia.holder.FeedbackStarRatingCardViewHolder
import app.wellenia.holder.FeedbackViewHolder
import app.wellenia.holder.FocusContentViewHolder
import app.wellenia.holder.GamesCardViewHolder
import app.wellenia.holder.ImageCarouselCardViewHolder
import app.wellenia.holder.ImageDescriptionCarouselViewHolder
import app.wellenia.holder.InfoOneCardViewHolder
import app.wellenia.holder.InfoTwoCardViewHolder
import app.wellenia.holder.InlineJwCarouselViewHolder
import app.wellenia.holder.KycChangeCardViewHolder
import app.wellenia.holder.KycVideosViewHolder
import app.wellenia.holder.LiveClassesViewHolder
import app.wellenia.holder.LiveClassesViewHolder2
import app.wellenia.holder.ListingWithoutFilterViewHolder
import app.wellenia.holder.MajorActionsCardViewHolder
import app.wellenia.holder.MajorActionsV2CardViewHolder
import app.wellenia.holder.NoneCardViewHolder
import app.wellenia.holder.PaymentCarouselViewHolder
import app.wellenia.holder.ProgressCardViewHolder
import app.wellenia.holder.PurchaseCourseCardViewHolder
import app.wellenia.holder.ShareAppNewV2CardViewHolder
import app.wellenia.holder.ShareCardHolder
import app.wellenia.holder.ShareCardViewHolder
import app.wellenia.holder.StatsCardViewHolder
import app.wellenia.holder.StatsTilesCardViewHolder
import app.wellenia.holder.StatsTilesV2CardViewHolder
import app.wellenia.holder.StatsTilesViewHolder
import app.wellenia.holder.StaggeredTextViewHolder
import app.wellenia.holder.StoreCardHolder
import app.wellenia.holder.SubscriptionEndCardViewHolder
import app.wellenia.holder.TextListViewHolder
import app.wellenia.holder.TitleTagCarouselViewHolder
import app.wellenia.holder.WebViewV2CardViewHolder
import app.wellenia.holder.WebViewViewHolder
import app.wellenia.holder.YourScheduleCardViewHolder
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.cards.DynamicCardData
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import app.data.model.wellenia.webview.WebViewModel
import app.utils.AppConstants

/**
 * optionsList is stored as given and changed in place by addCards, clearCards and the update
 * methods. The caller and every holder that is handed it therefore see the same list object.
 * sourceTag and adapterCallback go only to the holders that take them.
 */
class WelleNiaAdapter(
    private val mContext: Context,
    private val optionsList: ArrayList<WelleNiaModel>,
    private val sourceTag: String?,
    private val adapterCallback: CardAdapterCallback
) : RecyclerView.Adapter<DynamicCardViewHolder>() {

    /**
     * Starts as the INVALID value and changes only through setStatus. It is copied into each
     * holder at bind time, so a new status reaches a holder only when that holder is bound again.
     */
    private var status = AppConstants.STATUS.INVALID.value
    /**
     * Nullable because it is set after construction through setWelleNiaView. Every use goes
     * through ?. so calls made before it is set do nothing.
     */
    private var welleNiaView: WelleNiaView? = null

    /**
     * Counts every card, whether it is in the error, loading or loaded state.
     */
    override fun getItemCount(): Int = optionsList.size

    override fun getItemViewType(position: Int): Int {
        // The type's name is null when type is null, and valueOfType receives that null as is.
        // onCreateViewHolder maps the returned int back with getInstance, and any kind without its
        // own branch falls to the else branch.
        return AppConstants.WelleNia.valueOfType(optionsList[position].type?.name)
    }

    /**
     * The parameter shadows the field, so this.optionsList is the adapter's list and the bare name
     * is the batch being added. For example, with 5 cards held and 3 added, start is 5 and rows 5
     * to 7 are announced as inserted. The batch's own size is unchanged by addAll, so it is the
     * right count.
     */
    fun addCards(optionsList: ArrayList<WelleNiaModel>) {
        val start = this.optionsList.size
        this.optionsList.addAll(optionsList)
        notifyItemRangeInserted(start, optionsList.size)
    }

    fun clearCards() {
        // Empties the shared list in place, so holders that were given optionsList see it empty
        // too.
        optionsList.clear()
        // After a clear there is no single range to announce, so every row is invalidated.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DynamicCardViewHolder, position: Int) {
        // Set on every bind because holders are recycled, so the background cannot be left from an
        // earlier card.
        holder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"))

        val model = optionsList[position]

        // Copied before the state checks so that error cards, which return early, also carry the
        // current status.
        holder.status = status
        // Reset on every bind because a recycled holder may still show this text from a previous
        // card. Only the error branch below can make it visible again.
        holder.facultyNotAddedText?.visibility = View.GONE

        // An error card hides both the shimmer and the content, then returns without calling
        // bindCard, so no card data is drawn for it.
        if (model.hasError) {
            holder.shimmerView?.visibility = View.GONE
            holder.contentView?.visibility = View.GONE

            if (holder is FeaturedCarouselViewHolder) {
                // The second argument ignores case, so "COOWNER_MY_COURSES" also matches. With a
                // null cacheKey the nullable-receiver equals returns false, and the text stays
                // hidden.
                if (model.cacheKey.equals(
                        "coowner_my_courses",
                        true
                    )
                ) {
                    holder.facultyNotAddedText?.visibility = View.VISIBLE
                }
            }
            return
        } else if (model.isLoading) {
            holder.shimmerView?.visibility = View.VISIBLE
            holder.contentView?.visibility = View.GONE

            // dpToPx returns a float, and toInt drops any fraction, so 22.5 would become 22
            // pixels. Top and bottom padding are set again on every loading bind.
            holder.shimmerView?.setPadding(
                0,
                ViewUtils.dpToPx(8f).toInt(),
                0,
                ViewUtils.dpToPx(8f).toInt()
            )

            holder.shimmerView?.startShimmer()

            // Runs on every bind while the card is loading, so a loading card that is scrolled
            // away and back asks for its data again. Nothing happens while welleNiaView is unset.
            welleNiaView?.loadCardByType(position)
        } else {
            // The shimmer is stopped before it is hidden, so a holder recycled from a loading card
            // does not keep animating off screen.
            holder.shimmerView?.stopShimmer()
            holder.shimmerView?.visibility = View.GONE
            holder.contentView?.visibility = View.VISIBLE
        }

        // Reached by both loading and loaded cards, so bindCard must cope with a model whose data
        // has not arrived yet.
        holder.bindCard(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCardViewHolder {
        // Every branch inflates with parent.context and attachToRoot false, leaving RecyclerView
        // to attach the view. Holders get mContext, and some also get sourceTag, adapterCallback,
        // the shared optionsList or callbacks into this adapter.
        return when (AppConstants.WelleNia.getInstance(viewType)) {
            AppConstants.WelleNia.TEXT_LIST -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.text_list, parent, false)
                TextListViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.STATS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.stat_cards, parent, false)
                StatsCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.ACTION_CAROUSEL -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.major_actions_cards, parent, false)
                MajorActionsCardViewHolder(itemView, viewType, mContext, sourceTag)
            }
            AppConstants.WelleNia.CONTINUE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.continue_learning_cards, parent, false)
                ContinueLearningCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.ONBOARDING_PROGESS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.progress_cards, parent, false)
                // Receives the shared list itself, so later addCards or clearCards calls change
                // what this holder sees.
                ProgressCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.BANNER_CAROUSEL -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.advertisement_cards, parent, false)
                AdvertisementCardViewHolder(
                    itemView,
                    viewType,
                    mContext,
                    sourceTag,
                    adapterCallback
                )
            }
            AppConstants.WelleNia.CONTENT_CAROUSEL -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_carousel_cards, parent, false)
                ContentCarouselViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.GAMES_LISTING -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.games_cards, parent, false)
                GamesCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.PAYMENT_CAROUSEL_CARDS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.payment_cards, parent, false)
                PaymentCarouselViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.CAROUSEL_EVENTS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.upcoming_events_cards, parent, false)
                CarouselEventsViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.SHARE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.share_app_cards, parent, false)
                ShareCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_text_1, parent, false)
                CarouselTextOneViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_text_2, parent, false)
                CarouselCardsWithTextViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_3 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_text_3, parent, false)
                CarouselTextThreeViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.EMPTY_RESOURCE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.empty_card, parent, false)
                // The empty-resource kind uses ActionCardHolder with the empty_card layout.
                ActionCardHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.FIXED -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.subscription_end_card, parent, false)
                SubscriptionEndCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.SIMPLE_CTA_HEADING -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kyc_change_card, parent, false)
                KycChangeCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.FEEDBACK_INPUT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feedback_input_card, parent, false)
                // welleNiaView is read when the holder is created, not when it is bound. A
                // holder built before setWelleNiaView keeps null even after the view is set.
                FeedbackViewHolder(
                    itemView,
                    viewType, mContext,
                    welleNiaView,
                    this::updateFeedbackModel
                )
            }
            AppConstants.WelleNia.FEEDBACK_CONTENT_RATING ->{
                 val itemView = LayoutInflater.from(parent.context)
                     .inflate(R.layout.feedback_content_rating_cards, parent, false)
                 // The bound reference lets the holder write back a CourseFeedbackModel for its
                 // position through updateCourseFeedbackModel.
                 CourseFeedbackViewHolder(itemView, viewType, mContext, optionsList, this::updateCourseFeedbackModel)
            }
            AppConstants.WelleNia.FEEDBACK_STAR -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feedback_starrating_cards, parent, false)
                // Takes the callback before optionsList, the reverse of the order
                // CourseFeedbackViewHolder uses.
                FeedbackStarRatingCardViewHolder(itemView, viewType, mContext, this::updateFeedbackModel, optionsList)
            }
            AppConstants.WelleNia.JW_INLINE_LIST -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_carousel_inline_jw, parent, false)
                InlineJwCarouselViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.SHARE_APP_NEW -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.share_app_cards_new, parent, false)
                ShareCardHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_announcements, parent, false)
                AnnouncementsCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.MY_DOWNLOADS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_my_downloads, parent, false)
                DynamicCardCommonViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_purchase_course, parent, false)
                PurchaseCourseCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_purchase_course_new, parent, false)
                PurchaseCourseNewCardViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_recently_added_course, parent, false)
                RecentlyAddedCourseCardViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.CAROUSEL_CATEGORIES_CARD -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_course_categories, parent, false)
                StoreCardHolder(itemView, viewType, mContext, sourceTag, adapterCallback)
            }
            AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_popular_courses, parent, false)
                PopularCoursesCardViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.CAROUSEL_PURCHASE_CARD_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_root_purchased_courses, parent, false)
                PurchasedCoursesCardViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.STATS_TILES_CARD -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.stats_tiles_cards, parent, false)
                StatsTilesCardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.STATS_TILES_CARD_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.stats_tiles_cards_v2, parent, false)
                StatsTilesV2CardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.ACTION_CAROUSEL_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.major_actions_cards_v2, parent, false)
                MajorActionsV2CardViewHolder(itemView, viewType, mContext, sourceTag)
            }
            AppConstants.WelleNia.SHARE_APP_NEW_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.share_app_cards_new_v2, parent, false)
                ShareAppNewV2CardViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.FOCUS_CONTENT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.focus_content_card, parent, false)
                FocusContentViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.COURSE_LISTING_FILTER_SORT_1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_featured_cards, parent, false)
                // This is the holder type for which onBindViewHolder may show facultyNotAddedText
                // on an error card.
                FeaturedCarouselViewHolder(itemView, viewType, mContext, sourceTag, adapterCallback)
            }
            AppConstants.WelleNia.UPCOMING_LIVE_CLASSES -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_upcoming_live_classes_container, parent, false)
                LiveClassesViewHolder(itemView, viewType, mContext)
            }
            AppConstants.WelleNia.LISTING_WITHOUT_FILTER_SORT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.enquiries_cards, parent, false)
                ListingWithoutFilterViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.LIVE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_live_classes_container, parent, false)
                // Like the feedback holder, this captures welleNiaView as it is at creation
                // time.
                LiveClassesViewHolder2(itemView, viewType, mContext, welleNiaView)
            }
            AppConstants.WelleNia.FEEDBACK_OPTIONS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feedback_options_cards, parent, false)
                // Shares updateFeedbackModel with the input and star-rating holders, so all three
                // replace their card's data the same way.
                FeedbackOptionsCardViewHolder(itemView, viewType, mContext, this::updateFeedbackModel, optionsList)
            }
            AppConstants.WelleNia.STAGGERED_TEXT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.staggered_cards, parent, false)
                // Besides the shared list, this holder also takes sourceTag.
                StaggeredTextViewHolder(itemView, viewType, mContext, optionsList, sourceTag)
            }
            AppConstants.WelleNia.INFO_1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.info_one_layout, parent, false)
                InfoOneCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.INFO_2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.info_two_layout, parent, false)
                InfoTwoCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.IMAGE_CAROUSEL_TITLE_TAG -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_carousel_title_tag, parent, false)
                TitleTagCarouselViewHolder(itemView, viewType, mContext, sourceTag, adapterCallback)
            }
            AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_carousel_image_description, parent, false)
                ImageDescriptionCarouselViewHolder(
                    itemView,
                    viewType,
                    mContext,
                    sourceTag,
                    adapterCallback
                )
            }
            AppConstants.WelleNia.EZ_CREDIT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_ez_cred_card, parent, false)
                EzCreditCardViewHolder(itemView, viewType, mContext, optionsList)
            }
            AppConstants.WelleNia.MYSCHEDULE_CARD -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_your_schedule_card, parent, false)
                YourScheduleCardViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.STATS_TILES_HORIZONTAL -> {
                // The horizontal stats-tiles kind inflates dynamic_card_free_content, not the
                // stats_tiles layouts used above.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_card_free_content, parent, false)
                StatsTilesViewHolder(itemView, viewType, mContext)
            }

            AppConstants.WelleNia.WEB_VIEW -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_web_view, parent, false)
                // Both web view kinds report height changes through updateWebViewHeight.
                WebViewViewHolder(itemView, viewType, mContext, this::updateWebViewHeight)
            }

            AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_NEW -> {
                // Uses the same layout as COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG, but with a
                // different holder class and without adapterCallback.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_carousel_image_description, parent, false)
                ImageCarouselCardViewHolder(itemView, viewType, mContext, sourceTag)
            }
            AppConstants.WelleNia.LISTING_VIDEOS -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kyc_video_cards, parent, false)
                KycVideosViewHolder(itemView, viewType, mContext, optionsList)
            }

            AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_free_contents_header, parent, false)
                // The V2 description-tag kind inflates a free-contents header layout and hands the
                // holder adapterCallback.
                FreeContentsHeaderViewHolder(itemView, viewType, mContext, adapterCallback)
            }
            AppConstants.WelleNia.CONTENT_LISTING -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_free_contents_footer, parent, false)
                // The content-listing kind uses a free-contents footer layout and gets only the
                // common constructor arguments.
                FreeContentsFooterViewHolder(itemView, viewType, mContext)
            }

            AppConstants.WelleNia.WEBVIEW_V2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_web_view_v2, parent, false)
                // Same height callback as WEB_VIEW, so both kinds share one write-back path.
                WebViewV2CardViewHolder(itemView, viewType, mContext, this::updateWebViewHeight)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.none_card, parent, false)
                // The holder is given NONE.value rather than the viewType that was asked for,
                // whatever that viewType was.
                NoneCardViewHolder(itemView, AppConstants.WelleNia.NONE.value, mContext)
            }
        }
    }

    /**
     * Calls no notify method, so rows already on screen keep their old status until something
     * rebinds them.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * Once this is set, the loading request in onBindViewHolder and the redraws in the update
     * methods take effect. Holders created afterwards also receive the view.
     */
    fun setWelleNiaView(welleNiaView: WelleNiaView) {
        this.welleNiaView = welleNiaView
    }

    /**
     * Replaces the card's whole data wrapper with one holding the new model. pos must be a valid
     * index, or the list access throws. The rebind is requested through welleNiaView, so
     * nothing is refreshed while it is unset.
     */
    fun updateFeedbackModel(pos: Int, feedbackModel: FeedbackModel) {
        optionsList[pos].data = DynamicCardData(feedbackModel)
        welleNiaView?.notifyItemChanged(pos)
    }

    fun updateCourseFeedbackModel(pos: Int, courseFeedbackModel: CourseFeedbackModel) {
        // Works like updateFeedbackModel: the old wrapper is replaced, and nothing else it held is
        // kept. pos must be a valid index.
        optionsList[pos].data = DynamicCardData(courseFeedbackModel)
        welleNiaView?.notifyItemChanged(pos)
    }

    fun updateWebViewHeight(pos: Int, height: Int){
        // as is used rather than as?, so a non-null payload that is not a WebViewModel throws
        // ClassCastException. A null wrapper or payload gives null. apply sets the height on the
        // existing model and returns that same model. For example, a height of 640 is written into
        // the model, which is then wrapped again below.
        var model = (optionsList[pos].data?.data as WebViewModel?)?.apply { this.height = height }
        // A fresh wrapper is built even though the model was changed in place. When model is null,
        // the card's data becomes a wrapper holding null.
        optionsList[pos].data = DynamicCardData(model)
        // The redraw rebinds the card with the stored height. It only happens while welleNiaView
        // is set, and until then the new height waits in the list.
        welleNiaView?.notifyItemChanged(pos)

    }

}
