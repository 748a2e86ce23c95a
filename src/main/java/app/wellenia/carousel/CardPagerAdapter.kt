/*
 * PagerAdapter counterpart of CardItemsAdapter. Each page inflates item_card, is filled by
 * CardItemsAdapter.bindItem, and opens through CardItemsAdapter.openItem unless a subclass
 * overrides onItemClick. The page view itself is the key object returned by instantiateItem. That
 * is why isViewFromObject compares the view with it directly, and why destroyItem casts it back to
 * a View.
 */
package app.wellenia.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.data.model.wellenia.CardResponseModel
import co.bran.gcce.R

/** A card's pages, one item each, shown and opened as CardItemsAdapter shows and opens its items. */
open class CardPagerAdapter(
    protected val context: Context,
    private val items: List<CardResponseModel>?
) : PagerAdapter() {

    protected var cardTitle: String? = null

    fun setHeaderTitle(title: String?) {
        cardTitle = title
    }

    /**
     * A null list gives zero pages.
     */
    override fun getCount() = items?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items!![position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_card, container, false)
        CardItemsAdapter.bindItem(view, item)
        view.setOnClickListener { onItemClick(position, item) }
        // The page has to be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    open fun onItemClick(position: Int, item: CardResponseModel) =
        CardItemsAdapter.openItem(context, cardTitle, position, item)
}
