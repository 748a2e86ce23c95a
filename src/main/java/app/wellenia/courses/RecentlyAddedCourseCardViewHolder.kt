/*
 * Shows a card's heading and its course cards in a horizontal RecyclerView, handing the adapter
 * callback on to the CarouselAdapter that each bind builds.
 */
package app.wellenia.courses

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselAdapter

/** RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW: the courses added last, in a horizontal list. */
class RecentlyAddedCourseCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // The layout manager is set once per holder, because holders are reused and each bind only
        // changes the adapter.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        // If the model or its cards are null, the adapter gets an empty list, so the row shows no
        // items.
        recyclerView?.adapter = CarouselAdapter(context, model?.cards ?: ArrayList(), adapterCallback)
    }
}
