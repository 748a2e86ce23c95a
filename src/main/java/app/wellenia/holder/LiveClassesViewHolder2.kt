/*
 * Binds a paged live-classes card. The dots indicator is linked to the pager once at construction,
 * and each bind passes the model's contents and the WelleNiaView listener to a new pager adapter.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.DynamicCardViewHolder
import app.wellenia.WelleNiaView
import app.wellenia.carousel.LiveClassesPagerAdapter2
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.liveClasses.LiveClassesModel

class LiveClassesViewHolder2(
    itemView: View,
    itemType: Int,
    mContext: Context,
    val listener: WelleNiaView?
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as LiveClassesModel?
        setTitle(model?.title)
        bindViewAll(model?.viewAll)

        val adapter = LiveClassesPagerAdapter2(context, model?.contents, listener)
        // The count is 0 when the model or its contents is null.
        setDotsVisibility(model?.contents?.size ?: 0)
        viewPager?.adapter = adapter
        adapter.setHeaderTitle(model?.title)
    }
}
