/*
 * Binds a paged card. It sets the title, view-all, heading and description texts, then attaches a
 * CarouselCardsPagerAdapter for the cards, with the dots sized to their count.
 * CarouselTextThreeViewHolder reuses this binding unchanged.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselCardsPagerAdapter

/** CAROUSEL_CARDS_WITH_TEXT_1: paged cards with heading, description and dots. */
open class CarouselTextOneViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? CarouselCardsWithTextModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        headingText?.text = model?.heading
        descriptionText?.text = model?.description
        val adapter = CarouselCardsPagerAdapter(context, model?.cards)
        // The header title is set on the adapter before the adapter is attached to the pager.
        adapter.setHeaderTitle(model?.title)
        // A null model or null cards give a count of 0.
        setDotsVisibility(model?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
