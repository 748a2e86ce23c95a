/*
 * Pages upcoming live classes for a ViewPager: each class becomes a TextView showing its card's
 * text lines, and a tap reports the class and its page position to Listener.onUpcomingLiveClicked.
 * updateList feeds the pages and triggers the refresh.
 */
package course.overview.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.data.model.videostore.overview.live.UpcomingLiveModel

/** The upcoming live classes pager: one class a page; a tap on a page opens that class. */
class AddressPicker(private val context: Context, private val listener: Listener, private val userRole: Int) :
    PagerAdapter() {

    interface Listener {
        fun onUpcomingLiveClicked(item: UpcomingLiveModel, positionInList: Int)
        fun openLiveClass(upcomingLiveModel: UpcomingLiveModel, position: Int)
        fun openLiveDeeplink(upcomingLiveModel: UpcomingLiveModel, position: Int)
    }

    private val classes = ArrayList<UpcomingLiveModel>()
    private var isPurchased = false

    /** Refresh replaces the classes, else they are added at the end. */
    fun updateList(isRefresh: Boolean, isPurchased: Boolean, list: List<UpcomingLiveModel>?) {
        if (isRefresh) classes.clear()
        list?.let { classes.addAll(it) }
        this.isPurchased = isPurchased
        notifyDataSetChanged()
    }

    override fun getCount() = classes.size

    /**
     * The key object from instantiateItem is the page view itself, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = classes[position]
        val page = TextView(context).apply {
            // Missing lines are dropped, and with no card at all the page is blank.
            text = listOfNotNull(item.liveCard?.text, item.liveCard?.text1).joinToString("\n")
            setPadding(24, 16, 24, 16)
            setOnClickListener { listener.onUpcomingLiveClicked(item, position) }
        }
        // The pager needs the page added to the container before it is returned.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
