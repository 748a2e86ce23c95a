package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel
import app.wellenia.CardAdapterCallback

/** A store card's categories, the last one its view-all; a tap goes to the screen. */
class CarouselAdapter(
    context: Context,
    cards: ArrayList<CardResponseModel>,
    private val callback: CardAdapterCallback
) : CardItemsAdapter(context, cards) {
    /**
     * Uses openItem's deeplink fallback, but only hands the deeplink to the callback.
     */
    override fun onItemClick(position: Int, item: CardResponseModel) {
        (item.deeplink ?: item.cta?.deeplink ?: item.viewAll?.deeplink)?.let { callback.onDeeplinkClicked(it) }
    }
}
