/*
 * Binds an image carousel. Construction adds 8dp horizontal spacing and a horizontal layout
 * manager to the list, and each bind passes the model's images and the holder's status into a new
 * adapter.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ContentCarouselAdapter
import app.ui.common.utils.decoration.SpaceItemDecoration
import co.bran.gcce.R
import app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import app.data.model.wellenia.cards.WelleNiaModel

class ContentCarouselViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        val horizontalSpaceDecoration = SpaceItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(horizontalSpaceDecoration)
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as ContentCarouselModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        // status comes from the base holder and is read at bind time, so the adapter gets the
        // value it holds during this bind.
        val mAdapter = ContentCarouselAdapter(context, model?.images, status)
        mAdapter.setHeaderTitle(model?.title)
        recyclerView?.adapter = mAdapter
        mAdapter.setHeaderTitle(model?.title)
    }
}
