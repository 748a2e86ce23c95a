package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** The upcoming live classes, a page each; locked classes open only when they are trial classes. */
class LiveClassesPagerAdapter(
    context: Context,
    liveClasses: ArrayList<CardResponseModel>?,
    private val locked: Boolean,
    private val trial: Boolean
) : CardPagerAdapter(context, liveClasses) {
    override fun onItemClick(position: Int, item: CardResponseModel) {
        // Unlocked classes always open; locked ones open only on trial, otherwise the tap does
        // nothing.
        if (!locked || trial) super.onItemClick(position, item)
    }
}
