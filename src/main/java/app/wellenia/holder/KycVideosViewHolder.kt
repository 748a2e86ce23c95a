/*
 * Binds a video list card whose header, emblem, CTA row and list orientation all come from the
 * model. The view-all listener is attached once at construction and finds the current model in the
 * shared options list by adapter position. Each bind looks up the child views, switches the header
 * and CTA row on or off, and rebuilds the list adapter with a horizontal or vertical item layout
 * chosen by the model's type.
 */
package app.wellenia.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.analytics.AnalyticsTracker
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.KycVideosAdapter
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.setTextColorOrDefault
import co.bran.gcce.R
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.kycVideos.KycVideoModel
import app.utils.AppConstants

class KycVideosViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // The list is read when the tap happens, so the tap follows the card the holder is bound
        // to at that moment, not the one at construction.
        viewAllText?.setOnClickListener { onListingVideosClick(optionsList, this, mContext, it) }
    }

    private fun onListingVideosClick(optionList: ArrayList<WelleNiaModel>, kycVideosViewHolder: KycVideosViewHolder, context: Context, view: View) {
        // The index is absoluteAdapterPosition at tap time. The entry there is cast to
        // KycVideoModel, and null data gives a null model.
        val model = optionList[kycVideosViewHolder.absoluteAdapterPosition].data?.data as KycVideoModel?
        AnalyticsTracker.track(context, kycVideosViewHolder.absoluteAdapterPosition, model?.title ?: AppConstants.WelleNia.LISTING_VIDEOS.name, null, deeplink = model?.viewAll?.deeplink)
        model?.viewAll?.deeplink?.let { DeeplinkNavigator.navigate(context, it) }
    }

    private fun onEmblemClick(model: KycVideoModel?, holder: KycVideosViewHolder, it: View) {
        model?.emblem1?.deeplink?.let { DeeplinkNavigator.navigate(holder.context, it) }
    }

    private fun onCtaClick(model: KycVideoModel?, holder: KycVideosViewHolder, it: View) {
        model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(holder.context, it, null) }
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as KycVideoModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)

        // These views are declared non-null, so a layout missing any of these ids throws
        // NullPointerException here on each bind.
        val llChange: LinearLayout = itemView.findViewById(R.id.ll_change)
        val tvChange: TextView = itemView.findViewById(R.id.tv_change)
        val ivHeading: ImageView = itemView.findViewById(R.id.iv_heading)
        val tvEmblem: TextView = itemView.findViewById(R.id.tv_emblem)
        val llEmblem: LinearLayout = itemView.findViewById(R.id.ll_emblem)
        val rvVideos: RecyclerView = itemView.findViewById(R.id.rv_videos)
        val llHeader: LinearLayout = itemView.findViewById(R.id.ll_header)


        // The header shows only when showHeader equals 1. A null model or any other value hides
        // the header and leaves its earlier text as it was.
        if (model?.showHeader == 1) {
            headingText?.text = model.heading
            subheadingText?.text = model.subHeading
            ivHeading.loadImage(model.imageUrl, null)

            if (!TextUtils.isEmpty(model.emblem1?.text)) {
                llChange.visibility = View.VISIBLE
                tvChange.text = model.emblem1?.text
                // Uses the fixed hex colour when the emblem gives no colour.
                tvChange.setTextColorOrDefault(model.emblem1?.color, "#009AE0")
            } else {
                llChange.visibility = View.GONE
            }
            llHeader.visibility = View.VISIBLE
        } else {
            llHeader.visibility = View.GONE
        }

        llChange.setOnClickListener { onEmblemClick(model, this, it) }
        // A type of 1 gives horizontal. Any other value, or a null model, gives vertical. The same
        // test picks the item layout below.
        val type = model?.let { if (it.type == 1) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL }
            ?: RecyclerView.VERTICAL
        rvVideos.layoutManager = LinearLayoutManager(context, type, false)

        val kycVideosList = model?.contents ?: arrayListOf()

        if (model?.type == 1) {  //horizontal
            rvVideos.adapter = KycVideosAdapter(context, kycVideosList, R.layout.item_kyc_video_horizontal)
        } else {    //vertical
            rvVideos.adapter = KycVideosAdapter(context, kycVideosList, R.layout.item_kyc_video_vertical)
        }

        // The click listener below is attached in both branches, but a hidden row cannot be
        // tapped.
        if (model?.cta == null || TextUtils.isEmpty(model.cta?.text)) {
            llEmblem.visibility = View.GONE
        } else {
            llEmblem.visibility = View.VISIBLE
            tvEmblem.text = model.cta?.text
        }

        llEmblem.setOnClickListener { onCtaClick(model, this, it) }
    }
}
