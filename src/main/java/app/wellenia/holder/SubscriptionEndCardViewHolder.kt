/*
 * Binds the subscription card: heading and image from the fixed model. The emblem's text serves as
 * a tappable label that opens the emblem's deeplink.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.Fixed.FixedModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.wellenia.DynamicCardViewHolder

/** FIXED: the subscription card's heading, image and the emblem that opens its deeplink. */
class SubscriptionEndCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? FixedModel
        headingText?.text = model?.heading
        mainImage.loadImage(model?.imageUrl, null)
        emblemText?.text = model?.emblem?.text
        // The listener is set on each bind with this bind's model. With no emblem or no deeplink,
        // a tap does nothing.
        emblemText?.setOnClickListener { model?.emblem?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) } }
    }
}
