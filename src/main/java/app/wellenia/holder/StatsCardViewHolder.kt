/*
 * Lists a card's stats in a vertical RecyclerView. The title and heading are set first. Then a
 * TextListAdapter over the model's items, titled with the card's title, is attached.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.StatsCard.StatsCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.TextListAdapter

/** STATS: the card's heading and its stats, one row each. */
class StatsCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Vertical, unlike the horizontal carousels, so the stats read one row under another.
        recyclerView?.layoutManager = createVerticalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? StatsCardModel
        setTitle(model?.title)
        headingText?.text = model?.heading
        val adapter = TextListAdapter(context, model?.items)
        adapter.setListTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
