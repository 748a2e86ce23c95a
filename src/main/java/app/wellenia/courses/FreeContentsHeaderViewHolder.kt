/*
 * Binds the free contents' heading and description, and lists each of the model's cards as a
 * DescriptionCardViewHolder in a vertical list. The layout manager is set once, when the holder is
 * created. A new adapter over the current cards is set on every bind, so a recycled holder shows
 * the model it was last bound to.
 */
package app.wellenia.courses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.core.databinding.DescriptionCardBinding
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.holder.DescriptionCardViewHolder

/** COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2: the free contents' heading and their cards, one under another. */
class FreeContentsHeaderViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        // recyclerView may be null for a layout without one; the safe call then skips it, and no
        // cards are listed.
        recyclerView?.layoutManager = createVerticalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicCardCommonDataModel
        setHeading(model?.heading, model?.headingColor)
        setDescription(model?.description, model?.descriptionColor)
        // A missing model or card list becomes an empty list, which gives zero rows.
        val cards = model?.cards.orEmpty()
        recyclerView?.adapter = object : RecyclerView.Adapter<DescriptionCardViewHolder>() {
            override fun getItemCount() = cards.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                DescriptionCardViewHolder(DescriptionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: DescriptionCardViewHolder, position: Int) = holder.bind(cards[position])
        }
    }
}
