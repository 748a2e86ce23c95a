/*
 * Shows announcement cards in a ViewPager with page dots. Each bind builds a new
 * AnnouncementCarouselAdapter, gives it the card's title and attaches it to the pager.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.AnnouncementCarouselAdapter

/** CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT: the announcements, paged. */
class AnnouncementsCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Dots and pager are linked once, at construction; each bind then only swaps the pager's
        // adapter.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        val adapter = AnnouncementCarouselAdapter(context, model?.cards)
        adapter.setTitle(model?.title)
        // Null cards count as 0 when the dots are sized.
        setDotsVisibility(model?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
