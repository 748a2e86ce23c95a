/*
 * Binds an info card from an InfoTwoModel: title, heading, subheading and image. Its CTA shows
 * only when the model has one and opens that CTA's deeplink. InfoTwoCardViewHolder reuses this
 * binding.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.Info.InfoTwoModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.toVisibility
import app.wellenia.DynamicCardViewHolder

/** INFO_1: heading, text, image and a CTA that opens its deeplink. */
open class InfoOneCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? InfoTwoModel
        setTitle(model?.title)
        headingText?.text = model?.heading
        subheadingText?.text = model?.subHeading
        mainImage.loadImage(model?.imageUrl, null)
        ctaText?.text = model?.cta?.text
        // Visibility follows whether a CTA exists, so a recycled holder does not keep the previous
        // card's button.
        ctaText?.visibility = (model?.cta != null).toVisibility()
        ctaText?.setOnClickListener { model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) } }
    }
}
