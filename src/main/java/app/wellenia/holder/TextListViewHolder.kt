/*
 * Shows a vertical list of text items with a title and an optional view-all link, rebuilding the
 * adapter on each bind.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.TextListAdapter
import app.base.core.ui.common.extensions.decoration.DividerDecoration
import co.bran.gcce.R
import app.data.model.wellenia.TextList.TextListModel
import app.data.model.wellenia.cards.WelleNiaModel

class TextListViewHolder(itemView: View, type: Int, mContext: Context) : DynamicCardViewHolder(itemView, type, mContext) {

    init {
        // The divider and layout manager are set in init because item decorations accumulate, and
        // adding one in bindCard would stack another divider on every rebind. The !! throws if
        // getDrawable returns null.
        val itemDecoration = DividerDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider)!!)
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.layoutManager = createVerticalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val textListModel: TextListModel? = option.data?.data as TextListModel?
        setTitle(textListModel?.title)
        bindViewAll(textListModel?.viewAll)

        val adapter = TextListAdapter(context, textListModel?.items)
        recyclerView?.adapter = adapter
        adapter.setListTitle(textListModel?.title)
    }
}
