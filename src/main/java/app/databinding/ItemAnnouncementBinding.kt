/*
 * Gives typed access to the item_announcement layout's views. inflate creates the layout and
 * passes its root to bind, which looks up each view by id once, so callers read properties instead
 * of searching again. The constructor is private, so these two companion functions are the only
 * ways to get an instance.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.bran.gcce.R

/** View binding over layout/item_announcement. */
class ItemAnnouncementBinding private constructor(
    val root: View,
    val ivImage: ImageView,
    val tvEmblem1: TextView,
    val ivDescriptionIcon: ImageView,
    val tvDescription: TextView,
    val ivEmblem2: ImageView,
    val tvEmblem2: TextView,
    val tvEmblem3: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAnnouncementBinding {
            // Inflates without attaching and adds the view afterwards. bind then always gets the
            // item's own root, because inflating with attach set to true would return the parent
            // instead.
            val root = inflater.inflate(R.layout.item_announcement, parent, false)
            // A null parent with attachToParent true adds nothing, and the unattached view is
            // still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Works on any view that already holds these ids, for example one inflated elsewhere.
         */
        @JvmStatic
        fun bind(root: View) = ItemAnnouncementBinding(
            root,
            root.findViewById(R.id.iv_image),
            root.findViewById(R.id.tv_emblem1),
            root.findViewById(R.id.iv_description_icon),
            root.findViewById(R.id.tv_description),
            root.findViewById(R.id.iv_emblem2),
            root.findViewById(R.id.tv_emblem2),
            root.findViewById(R.id.tv_emblem3)
        )
    }
}
