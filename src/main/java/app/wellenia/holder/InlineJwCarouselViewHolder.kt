/*
 * Shows the card's inline videos as a horizontal list. The title and view-all come from the video
 * model. A new ContentCarouselAdapter over its cards is then attached, with the card's title and
 * the base holder's status.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.inlineVideo.InlineVideoModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter

/** JW_INLINE_LIST: the card's videos, in a horizontal list. */
class InlineJwCarouselViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Set once; binds only replace the adapter.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? InlineVideoModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ContentCarouselAdapter(context, model?.cards, status)
        adapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
