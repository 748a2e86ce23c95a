/*
 * Shows payment cards in a ViewPager with dots. Each bind sets the title and view-all and builds a
 * CarouselCardsPagerAdapter over the cards, with the title as header. It then sizes the dots by
 * the card count and attaches the adapter.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.PaymentCarousel.PaymentCarouselCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselCardsPagerAdapter

/** PAYMENT_CAROUSEL_CARDS: the payment cards, paged with dots. */
class PaymentCarouselViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Dots and pager are linked once, at construction.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? PaymentCarouselCardModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = CarouselCardsPagerAdapter(context, model?.cards)
        adapter.setHeaderTitle(model?.title)
        setDotsVisibility(model?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
