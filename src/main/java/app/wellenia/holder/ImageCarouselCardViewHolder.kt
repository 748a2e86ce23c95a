/*
 * Shows course image cards in a horizontal list. Each bind sets the title and view-all, then
 * attaches a new ContentCarouselAdapter over the model's cards, passing the base holder's status.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter

/** COURSE_IMAGE_CAROUSEL_NEW: the course images, in a horizontal list. */
class ImageCarouselCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    sourceTag: String?
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // Set once per holder, not on each bind.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? CarouselCardNew
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ContentCarouselAdapter(context, model?.cards, status)
        // The adapter gets the title before it is attached to the list.
        adapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = adapter
    }
}
