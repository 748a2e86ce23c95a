/*
 * Binds the V2 stats-tiles card in the same steps as StatsTilesCardViewHolder: a coloured heading,
 * a background from bgColor with white as the fallback, and then a StatsTilesAdapter over the
 * tiles in a horizontal list.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.statsTilesCards.StatsTilesData
import app.utils.ViewUtils
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.StatsTilesAdapter
import co.bran.gcce.R

/** STATS_TILES_CARD_V2: the stats tiles, in a horizontal list. */
class StatsTilesV2CardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? StatsTilesData
        setHeading(model?.heading, model?.headingColor)
        // bgColor is passed with white as the fallback. With no rootConstraint view, this step is
        // skipped and the background is left as it was.
        rootConstraint?.let { ViewUtils.setBackgroundColorOrDefault(it, model?.bgColor, ViewUtils.getColor(context, R.color.white)) }
        val adapter = StatsTilesAdapter(context, model?.statsTilesItem)
        adapter.setListTitle(model?.heading)
        recyclerView?.adapter = adapter
    }
}
