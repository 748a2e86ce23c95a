/*
 * Shows the games listing as a horizontal list. The title and view-all come from the games model.
 * A ContentCarouselAdapter built on each bind shows the cards; it gets the card's title and the
 * base holder's status.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.gamesListing.GamesModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter

/** GAMES_LISTING: the games, in a horizontal list. */
class GamesCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Set once; binds only change the adapter.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? GamesModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ContentCarouselAdapter(context, model?.cards, status)
        adapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
