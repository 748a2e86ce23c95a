/*
 * Shows the main actions as a horizontal list. The title and view-all come from the action model,
 * then a ContentCarouselAdapter shows its cards with the base holder's status.
 * MajorActionsV2CardViewHolder binds the same way.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter

/** ACTION_CAROUSEL: the main actions, in a horizontal list. */
open class MajorActionsCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    sourceTag: String?
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? ActionCarouselModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ContentCarouselAdapter(context, model?.cards, status)
        // The header title is handed over before the adapter is attached.
        adapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
