/*
 * Binds the credit offer card: heading, subheading and image. Its CTA text shows only when the
 * model has a CTA and opens that CTA's deeplink on tap.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.ezcred.EzCredCardModel
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.toVisibility
import app.wellenia.DynamicCardViewHolder

/** EZ_CREDIT: the credit offer's heading, text, image and CTA. */
class EzCreditCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? EzCredCardModel
        headingText?.text = model?.heading
        subheadingText?.text = model?.subHeading
        mainImage.loadImage(model?.imageUrl, null)
        ctaText?.text = model?.cta?.text
        ctaText?.visibility = (model?.cta != null).toVisibility()
        // The listener holds this bind's model and is replaced on each bind. A CTA without a
        // deeplink does nothing on tap.
        ctaText?.setOnClickListener { model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) } }
    }
}
