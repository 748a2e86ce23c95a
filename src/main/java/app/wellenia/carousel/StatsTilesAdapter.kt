/*
 * Shows stats tiles as CardItemsAdapter rows. setListTitle sets the title each tap is tracked
 * under.
 */
package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** A stats card's tiles. */
class StatsTilesAdapter(context: Context, items: ArrayList<CardResponseModel>?) : CardItemsAdapter(context, items) {
    fun setListTitle(title: String?) = setHeaderTitle(title)
}
