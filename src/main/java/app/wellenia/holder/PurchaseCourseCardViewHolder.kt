/*
 * Shows the courses to buy as a horizontal list. The title and view-all come from the purchase
 * model. A new ContentCarouselAdapter over its cards is then attached, with the card's title and
 * the base holder's status.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.purchaseCourse.PurchaseCourseDataModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter

/** PURCHASE_COURSE_DESIGN_CARD: the courses to buy, in a horizontal list. */
class PurchaseCourseCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // The layout manager is set once; each bind only swaps the adapter.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? PurchaseCourseDataModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ContentCarouselAdapter(context, model?.cards, status)
        adapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
