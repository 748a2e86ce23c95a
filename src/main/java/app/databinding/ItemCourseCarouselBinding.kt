/*
 * Gives typed access to the item_course_carousel layout's views. inflate builds the layout and
 * hands its root to bind, which looks up the fourteen child views by id once and stores them as
 * properties, the tag RecyclerView among them. The private constructor leaves inflate and bind as
 * the only entry points, and JvmStatic lets Java callers reach both without going through
 * Companion.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R

/** View binding over layout/item_course_carousel. */
class ItemCourseCarouselBinding private constructor(
    val root: View,
    val tvTitle: TextView,
    val iv: ImageView,
    val llEmblemTop: LinearLayout,
    val tvEmblemTop: TextView,
    val ivEmblemIcon: ImageView,
    val tvEmblemRatingTop: TextView,
    val tvBuyNow: TextView,
    val tvCourseDetail: TextView,
    val tvPrice: TextView,
    val tvDiscount: TextView,
    val llEmblemBtm: LinearLayout,
    val tvEmblemBtm: TextView,
    val ivEmblemBtm: ImageView,
    val rvTags: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCourseCarouselBinding {
            // Always inflates unattached, so the returned view is the item itself and not the
            // parent, which bind must receive.
            val root = inflater.inflate(R.layout.item_course_carousel, parent, false)
            // Attaching happens only here. With a null parent the flag has no effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Looks up every id under this root. The same function serves views that were already
         * inflated, such as recycled list items.
         */
        @JvmStatic
        fun bind(root: View) = ItemCourseCarouselBinding(
            root,
            root.findViewById(R.id.tv_title),
            root.findViewById(R.id.iv),
            root.findViewById(R.id.ll_emblem_top),
            root.findViewById(R.id.tv_emblem_top),
            root.findViewById(R.id.iv_emblem_icon),
            root.findViewById(R.id.tv_emblem_rating_top),
            root.findViewById(R.id.tv_buy_now),
            root.findViewById(R.id.tv_course_detail),
            root.findViewById(R.id.tv_price),
            root.findViewById(R.id.tv_discount),
            root.findViewById(R.id.ll_emblem_btm),
            root.findViewById(R.id.tv_emblem_btm),
            root.findViewById(R.id.iv_emblem_btm),
            root.findViewById(R.id.rv_tags)
        )
    }
}
