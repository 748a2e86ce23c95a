/*
 * Binds the courses-to-buy card as pages: a PurchaseCourseCarouselAdapter over the model's cards,
 * titled with the model's title. The page dots are tied to the pager once, in init, and their
 * visibility follows the number of cards on each bind.
 */
package app.wellenia.courses

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.PurchaseCourseCarouselAdapter

/** PURCHASE_COURSE_DESIGN_CARD_NEW: the courses to buy, paged. */
class PurchaseCourseNewCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        val adapter = PurchaseCourseCarouselAdapter(context, model?.cards, adapterCallback)
        adapter.setTitle(model?.title)
        // The card count is taken as 0 when the model or its list is null.
        setDotsVisibility(model?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
