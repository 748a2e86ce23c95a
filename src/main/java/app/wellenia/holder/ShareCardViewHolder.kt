/*
 * Binds a share card with two emblem buttons, each leading to its own deeplink. bindCard fills the
 * headings, emblem labels and icons from the ShareCardModel and loads the background image. A tap
 * on either emblem container looks up the card in optionsList at the holder's adapter position. It
 * sends an analytics event when the holder's status passes CheckUtils.isEnabled, and then
 * navigates to that emblem's deeplink. The event's source comes from resolveShareSource, which
 * falls back to the SHARE constant when shareSource is unset.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.analytics.AnalyticsTracker
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import app.wellenia.DynamicCardViewHolder
import app.utils.CheckUtils
import co.bran.gcce.R
import app.data.model.wellenia.ShareCard.ShareCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class ShareCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        // These listeners are wired once per holder. Because they read the position at tap time,
        // they stay correct after the holder is rebound.
        itemView.findViewById<View>(R.id.ll_emblemOne).setOnClickListener {
            onEmblemOneClick(optionsList, this, mContext, it)
        }
        itemView.findViewById<View>(R.id.ll_emblemTwo).setOnClickListener {
            onEmblemTwoClick(optionsList, this,mContext, it)
        }
    }

    /**
     * A null or empty value makes resolveShareSource return the SHARE name instead.
     */
    var shareSource: String? = null

    private fun onEmblemOneClick(
        optionsList: ArrayList<WelleNiaModel>,
        viewHolder:ShareCardViewHolder,
        context: Context,
        view: View
    ) {
        // The list is indexed directly, so the tap must come while the holder has a valid adapter
        // position. The nullable cast still throws if data holds a different non-null type.
        val data = optionsList[viewHolder.absoluteAdapterPosition].data?.data as ShareCardModel?
        if (CheckUtils.isEnabled(viewHolder.status)) {
            AnalyticsTracker.trackEvent(
                context,
                viewHolder.absoluteAdapterPosition,
                viewHolder.resolveShareSource(),null, data?.emblem1?.deeplink
            )
        }
        // Navigation runs whether or not analytics is enabled. A missing emblem or deeplink means
        // the tap does nothing beyond tracking.
        data?.emblem1?.deeplink?.let {
            DeeplinkNavigator.navigate(context, it)
        }
    }

    private fun onEmblemTwoClick(
        optionsList: ArrayList<WelleNiaModel>,
        viewHolder: ShareCardViewHolder,
        context: Context,
        view: View
    ) {
        val data = optionsList[viewHolder.absoluteAdapterPosition].data?.data as ShareCardModel?
        if (CheckUtils.isEnabled(viewHolder.status)) {
            AnalyticsTracker.trackEvent(
                context,
                viewHolder.absoluteAdapterPosition,
                viewHolder.resolveShareSource(),null, data?.emblem2?.deeplink
            )
        }

        data?.emblem2?.deeplink?.let {
            DeeplinkNavigator.navigate(context, it)
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val shareCardModel = option.data?.data as ShareCardModel?
        setTitle(shareCardModel?.title)
        bindViewAll(shareCardModel?.viewAll)

        headingText?.text = shareCardModel?.heading
        subheadingText?.text = shareCardModel?.subHeading
        emblemOneText?.text = shareCardModel?.emblem1?.text
        emblemTwoText?.text = shareCardModel?.emblem2?.text

        // The background image is loaded only when a URL is present; with none, the view is
        // cleared.
        shareCardModel?.bgImageUrl?.let {
            ViewUtils.loadImage(mainImage, it, null)
        } ?: ViewUtils.loadImage(mainImage, null, null)
        ViewUtils.loadImage(emblemOneIcon, shareCardModel?.emblem1?.icon, null)
        ViewUtils.loadImage(emblemTwoIcon, shareCardModel?.emblem2?.icon, null)
    }
    fun resolveShareSource(): String? {
        return if (shareSource.isNullOrEmpty()) {
            AppConstants.WelleNia.SHARE.name
        } else {
            shareSource
        }
    }
}
