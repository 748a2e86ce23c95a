/*
 * Shows a horizontal row of stats tiles under a coloured heading. The layout manager is set once
 * in init, and a new StatsTilesAdapter is attached on each bind.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.StatsTilesAdapter
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.statsTilesCards.StatsTilesData

class StatsTilesViewHolder(itemView: View, type: Int, mContext: Context) : DynamicCardViewHolder(itemView, type, mContext) {

    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        // The safe cast treats data of another type as missing instead of throwing.
        val statsTilesData: StatsTilesData? = option.data?.data as? StatsTilesData

        setHeading(statsTilesData?.heading,statsTilesData?.headingColor)
        // White is passed as the fallback for when the model gives no background colour.
        rootConstraint?.let { ViewUtils.setBackgroundColorOrDefault(it,statsTilesData?.bgColor, ViewUtils.getColor(context,R.color.white)) }
        val adapter = StatsTilesAdapter(context, statsTilesData?.statsTilesItem)
        adapter.setListTitle(statsTilesData?.heading)
        recyclerView?.adapter = adapter
    }

}
