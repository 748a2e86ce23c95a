/*
 * Binds a single generic card whose title, description, image, background colour and optional
 * trailing icon come from the model. Theme colours and placeholder drawables serve as defaults,
 * and a tap anywhere on the card opens the CTA deeplink when one is present.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.wellenia.DynamicCardViewHolder
import app.utils.isNotEmptyString
import app.utils.toVisibility
import app.utils.DeeplinkNavigator
import app.utils.getColorRes
import app.utils.loadImageWithPlaceholder
import app.utils.setBackgroundColorOrDefault
import app.utils.setTextColorOrDefault
import co.bran.gcce.R
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel

class DynamicCardCommonViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    private fun onCtaClick(model: DynamicCardCommonDataModel?, holder: DynamicCardCommonViewHolder, it: View) {
        model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(holder.context, it, null) }
    }

    override fun bindCard(option: WelleNiaModel) {
        // Safe cast: a payload of another type gives a null model, so the card shows empty text
        // and default colours and images instead of throwing.
        val model = option.data?.data as? DynamicCardCommonDataModel

        headingText?.text = model?.title
        descriptionText?.text = model?.description

        descriptionText?.visibility = model?.description?.isNotEmptyString().toVisibility()
        headingText?.setTextColorOrDefault(model?.color, getColorRes(context, R.color.colorPrimaryText))
        descriptionText?.setTextColorOrDefault(model?.descriptionColor, getColorRes(context, R.color.colorSecondaryText))

        mainImage.loadImageWithPlaceholder(model?.imageUrl, ContextCompat.getDrawable(context, R.drawable.ic_image))
        rootConstraint?.setBackgroundColorOrDefault(model?.bgColor, getColorRes(context, R.color.white))

        // The arrow is shown only when the CTA icon string passes isNotEmptyString. The image load
        // below runs whenever the icon is non-null.
        rightArrowIcon?.visibility = model?.cta?.icon?.isNotEmptyString().toVisibility()
        model?.cta?.icon?.let { rightArrowIcon.loadImageWithPlaceholder(it, ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_black)) }

        // A tap does nothing when the model, its CTA or the CTA deeplink is null.
        itemView.setOnClickListener { onCtaClick(model, this, it) }
    }
}
