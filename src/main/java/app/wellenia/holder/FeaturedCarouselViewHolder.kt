/*
 * Shows the featured course listing as a horizontal list. Each bind reads the listing model and
 * sets the title and view-all. It then builds a FeaturedCoursesAdapter from the contents, the
 * holder's item type, the source tag and the callback.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.CourseListingCard.CourseListingCardModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.FeaturedCoursesAdapter

/** COURSE_LISTING_FILTER_SORT_1: the featured courses, in a horizontal list. */
class FeaturedCarouselViewHolder(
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
        val model = option.data?.data as? CourseListingCardModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = FeaturedCoursesAdapter(context, model?.contents, itemType, sourceTag, sourceTag, adapterCallback)
        // The adapter's source is set to the card's title, which is null when the model doesn't
        // cast.
        adapter.source = model?.title
        recyclerView?.adapter = adapter
    }
}
