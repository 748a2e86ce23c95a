/*
 * Binds a heading card from a ShareCardModel: heading, subheading and background image. The first
 * emblem's text serves as a CTA that opens the emblem's deeplink.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.ShareCard.ShareCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.toVisibility
import app.wellenia.DynamicCardViewHolder

/** SIMPLE_CTA_HEADING: heading, text and the emblem's CTA that opens its deeplink. */
class KycChangeCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? ShareCardModel
        headingText?.text = model?.heading
        subheadingText?.text = model?.subHeading
        mainImage.loadImage(model?.bgImageUrl, null)
        ctaText?.text = model?.emblem1?.text
        // Visibility depends on the emblem's text, not on the emblem's deeplink. A CTA that is
        // shown but has no deeplink does nothing on tap.
        ctaText?.visibility = (model?.emblem1?.text != null).toVisibility()
        ctaText?.setOnClickListener { model?.emblem1?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) } }
    }
}
