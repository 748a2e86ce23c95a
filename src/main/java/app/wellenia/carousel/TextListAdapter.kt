/*
 * Shows a text list card's rows as CardItemsAdapter rows. setListTitle sets the title each tap is
 * tracked under.
 */
package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** A text list card's rows. */
class TextListAdapter(context: Context, items: ArrayList<CardResponseModel>?) : CardItemsAdapter(context, items) {
    fun setListTitle(title: String?) = setHeaderTitle(title)
}
