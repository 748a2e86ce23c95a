/*
 * Binds a carousel card with a title, a heading, a description and a list of cards shown in a
 * paged view. The dots indicator is linked to the pager once at construction, and each bind builds
 * a new pager adapter.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselCardsPagerAdapter
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.wellenia.cards.WelleNiaModel

class CarouselCardsWithTextViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null payload gives a null model, so every field below becomes null; a payload of
        // another type throws ClassCastException.
        val model = option.data?.data as CarouselCardsWithTextModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        headingText?.text = model?.heading
        descriptionText?.text = model?.description

        val adapter = CarouselCardsPagerAdapter(context, model?.cards)
        adapter.setHeaderTitle(model?.title)
        setDotsVisibility(model?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }

}
