/*
 * Binds a share card: title, view-all, heading, subheading, a background image and a share pill
 * built from emblem1. The pill's text, text color and background tint are applied only when
 * emblem1 has text. The pill container is shown when emblem1 has an icon or text. Tapping the
 * container opens emblem1's deeplink through a private companion extension.
 */
package app.wellenia.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.wellenia.DynamicCardViewHolder
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import app.utils.applyColorFilter
import app.utils.loadImage
import app.utils.setTextColorOrDefault

import app.data.model.wellenia.ShareCard.ShareCardModel
import app.data.model.wellenia.cards.WelleNiaModel

import java.util.ArrayList

class ShareCardHolder(
    itemView: View,
    type: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, type,mContext) {

    override fun bindCard(option: WelleNiaModel) {
        // A null payload leaves every field below null; a payload of another type makes this cast
        // throw.
        val cardResponseModel = option?.data?.data as ShareCardModel?
        setTitle(cardResponseModel?.title)
        bindViewAll(cardResponseModel?.viewAll)

        headingText?.text = cardResponseModel?.heading
        subheadingText?.text = cardResponseModel?.subHeading

        // The background image loads only when a URL exists; otherwise the view is cleared.
        cardResponseModel?.bgImageUrl?.let {
            mainImage.loadImage(it, null)
        } ?: mainImage.loadImage(null, null)

        // The three views are looked up by id on each bind. Each cast throws if the id is missing
        // or the view has another type.
        val linearLayout = itemView.findViewById(co.bran.gcce.R.id.ll_Share) as LinearLayout
        val shareImageView = itemView.findViewById(co.bran.gcce.R.id.iv_share) as ImageView
        val shareTextView = itemView.findViewById(co.bran.gcce.R.id.tv_share) as TextView

        // The icon load runs even when the icon is null.
        shareImageView.loadImage(cardResponseModel?.emblem1?.icon,null)

        if (!TextUtils.isEmpty(cardResponseModel?.emblem1?.text)) {
            shareTextView.visibility = View.VISIBLE
            shareTextView.text = cardResponseModel?.emblem1?.text
            shareTextView.setTextColorOrDefault(cardResponseModel?.emblem1?.color,"#FFFFFF")
            // A null or malformed bgColor leaves the background untinted; the tint runs only when
            // there is text.
            ViewUtils.parseColor(cardResponseModel?.emblem1?.bgColor)?.let { linearLayout.background.applyColorFilter(it) }
        } else {
            shareTextView.visibility = View.GONE
        }

        // Shown when either the icon or the text is non-empty. For example, icon "" with text
        // "Share" shows the container with text only, and both empty hides it.
        if (!TextUtils.isEmpty(cardResponseModel?.emblem1?.icon)) {
            linearLayout.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(cardResponseModel?.emblem1?.text)) {
            linearLayout.visibility = View.VISIBLE
        } else {
            linearLayout.visibility = View.GONE
        }

        // The listener is set even when the container is hidden. A tap does nothing when emblem1
        // has no deeplink.
        linearLayout.setOnClickListener {
            openShareDeeplink(cardResponseModel)
        }

    }

    companion object {

        private fun ShareCardHolder.openShareDeeplink(cardResponseModel: ShareCardModel?) {
            cardResponseModel?.emblem1?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(context, it)
            }
        }

    }

}
