package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.DynamicCardViewHolder

/** A card type this app does not know: shows nothing. */
class NoneCardViewHolder(itemView: View, itemType: Int, mContext: Context) : DynamicCardViewHolder(itemView, itemType, mContext) {
    override fun bindCard(model: WelleNiaModel) {
        // GONE rather than INVISIBLE, so the unknown card takes no space in the list.
        itemView.visibility = View.GONE
    }
}
