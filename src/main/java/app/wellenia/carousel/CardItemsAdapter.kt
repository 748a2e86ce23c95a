/*
 * Base RecyclerView adapter for a card's inner list. Each row inflates the given layout, item_card
 * by default, and is filled by the shared bindItem. A tap calls onItemClick, which subclasses may
 * override; the default goes through openItem. openItem takes the first non-null deeplink among
 * the item's own, its CTA's and its view-all's, tracks the tap under the title set with
 * setHeaderTitle, then navigates. bindItem and openItem sit in the companion so CardPagerAdapter
 * reuses them for its pages.
 */
package app.wellenia.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.data.analytics.AnalyticsTracker
import app.data.model.wellenia.CardResponseModel
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import co.bran.gcce.R

/**
 * The items of a card's inner list: heading, description and image each; a tap is tracked under the
 * card's title and opens the item's deeplink (or its CTA's, or its view-all's).
 */
open class CardItemsAdapter(
    protected val context: Context,
    private val items: List<CardResponseModel>?,
    @LayoutRes private val layout: Int = R.layout.item_card
) : RecyclerView.Adapter<CardItemsAdapter.ItemHolder>() {

    /**
     * Null until setHeaderTitle is called; taps made before then are tracked with a null title.
     */
    protected var cardTitle: String? = null

    fun setHeaderTitle(title: String?) {
        cardTitle = title
    }

    /**
     * A null list gives zero rows, so onBindViewHolder is never reached with no list.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items!![position]
        bindItem(holder.itemView, item)
        // The listener keeps the position from bind time, so a row that moves without being
        // rebound reports its old position.
        holder.itemView.setOnClickListener { onItemClick(position, item) }
    }

    open fun onItemClick(position: Int, item: CardResponseModel) = openItem(context, cardTitle, position, item)

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /** Shows an item's heading (or title, or view-all text), description and image on its view. */
        fun bindItem(view: View, item: CardResponseModel) {
            // Falls back from heading to title to the view-all text. If all three are null, the
            // heading shows empty.
            view.findViewById<TextView>(R.id.item_heading).text = item.heading ?: item.title ?: item.viewAll?.text
            view.findViewById<TextView>(R.id.item_description).apply {
                text = item.description
                // The description row is hidden whenever ViewUtils.isValidString rejects the
                // description.
                visibility = ViewUtils.toVisibility(ViewUtils.isValidString(item.description))
            }
            ViewUtils.loadImage(view.findViewById<ImageView>(R.id.item_image), item.imageUrl, null)
        }

        fun openItem(context: Context, title: String?, position: Int, item: CardResponseModel) {
            // Example: an item with no deeplink of its own but a CTA deeplink opens the CTA's.
            // With none of the three, the tap does nothing and nothing is tracked.
            val deeplink = item.deeplink ?: item.cta?.deeplink ?: item.viewAll?.deeplink ?: return
            AnalyticsTracker.track(context, position, title, null, deeplink)
            DeeplinkNavigator.navigate(context, deeplink, null)
        }
    }
}
