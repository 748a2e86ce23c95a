/*
 * Binds the onboarding card: heading, subheading and image. Its CTA shows only when present and
 * opens that CTA's deeplink. The progress bar is then set from the model's progress.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.onboarding.OnboardingModel
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.toVisibility
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R

/** ONBOARDING_PROGESS: how far onboarding has come, and the CTA to go on. */
class ProgressCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? OnboardingModel
        headingText?.text = model?.heading
        subheadingText?.text = model?.subHeading
        mainImage.loadImage(model?.imageUrl, null)
        ctaText?.text = model?.cta?.text
        ctaText?.visibility = (model?.cta != null).toVisibility()
        ctaText?.setOnClickListener { model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) } }
        // The bar is looked up on each bind. A missing model or progress sets 0, and the safe call
        // skips a layout that has no bar.
        itemView.findViewById<ProgressBar>(R.id.progress_bar)?.progress = model?.progress ?: 0
    }
}
