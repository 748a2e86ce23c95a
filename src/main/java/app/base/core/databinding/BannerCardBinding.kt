/*
 * Holds the banner card's root view and its heading, call-to-action, banner image and emblem
 * views, each found once by id.
 */
package app.base.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.bran.gcce.R

/** View binding over layout/banner_card. */
class BannerCardBinding private constructor(
    val root: View,
    val tvHeading: TextView,
    val tvCta: TextView,
    val ivBanner: ImageView,
    val tvEmblem: TextView,
    val ivEmblem: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerCardBinding {
            // The view is inflated unattached, then added by hand only when asked; with a null
            // parent nothing is added.
            val root = inflater.inflate(R.layout.banner_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each id must exist in the root view, since every view is passed as non-null.
         */
        @JvmStatic
        fun bind(root: View) = BannerCardBinding(
            root,
            root.findViewById(R.id.tv_heading),
            root.findViewById(R.id.tv_cta),
            root.findViewById(R.id.iv_banner),
            root.findViewById(R.id.tv_emblem),
            root.findViewById(R.id.iv_emblem)
        )
    }
}
