/*
 * Shows courses with an image and a description in a horizontal list. Each bind sets the title and
 * view-all, then attaches a FeaturedCoursesAdapter built from the contents, item type, source tag
 * and callback. TitleTagCarouselViewHolder reuses this binding unchanged.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.FeaturedCoursesAdapter

/** COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG: the courses with image and description, in a horizontal list. */
open class ImageDescriptionCarouselViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val sourceTag: String?,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? CarouselFeaturedCardModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = FeaturedCoursesAdapter(context, model?.contents, itemType, sourceTag, sourceTag, adapterCallback)
        // The card's title becomes the adapter's source; it is null when the model doesn't cast.
        adapter.source = model?.title
        recyclerView?.adapter = adapter
    }
}
