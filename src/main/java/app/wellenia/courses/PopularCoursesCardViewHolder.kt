/*
 * Binds the popular-courses card: its heading, its CTA, and a horizontal list with one
 * CourseCarouselHolder tile per card in the model. Each tile holder gets the screen's
 * CardAdapterCallback when it is created, and the model's title as its type before each bind. The
 * layout manager is set once in init, while the adapter is replaced on every bind.
 */
package app.wellenia.courses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.databinding.ItemCourseCarouselBinding
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.holder.CourseCarouselHolder

/** COURSE_IMAGE_CAROUSEL_V2: the popular courses, a tile each in a horizontal list. */
class PopularCoursesCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        bindCta(model?.cta)
        // A missing model or card list becomes an empty list, so the row shows no tiles.
        val cards = model?.cards.orEmpty()
        recyclerView?.adapter = object : RecyclerView.Adapter<CourseCarouselHolder>() {
            override fun getItemCount() = cards.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CourseCarouselHolder(ItemCourseCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapterCallback)

            override fun onBindViewHolder(holder: CourseCarouselHolder, position: Int) {
                // Set before bindCard, so anything the bind reads from type already holds this
                // card's title and not a value from the tile's previous bind.
                holder.type = model?.title
                holder.bindCard(cards[position])
            }
        }
    }
}
