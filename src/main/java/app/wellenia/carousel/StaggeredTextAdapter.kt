/*
 * Shows a staggered card's text items as CardItemsAdapter rows. setTitle only forwards to
 * setHeaderTitle, which sets the title taps are tracked under.
 */
package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** A staggered card's text items. */
class StaggeredTextAdapter(context: Context, items: ArrayList<CardResponseModel>?, private val screenName: String?) :
    CardItemsAdapter(context, items) {
    fun setTitle(title: String?) = setHeaderTitle(title)
}
