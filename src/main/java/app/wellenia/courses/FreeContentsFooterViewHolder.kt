/*
 * Binds a content-listing card from the common dynamic-card model: its heading and description
 * with their colors, and its CTA through the base holder's bindCta. If the nested data is not a
 * DynamicCardCommonDataModel, the safe cast gives null and everything binds with nulls instead of
 * failing.
 */
package app.wellenia.courses

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.wellenia.DynamicCardViewHolder

/** CONTENT_LISTING: the free contents' heading and the row that opens all of them. */
class FreeContentsFooterViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        setDescription(model?.description, model?.descriptionColor)
        bindCta(model?.cta)
    }
}
