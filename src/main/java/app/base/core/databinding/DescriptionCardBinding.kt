/*
 * Holds the description card's root view and its heading, description, call-to-action, image and
 * emblem views, each found once by id.
 */
package app.base.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.bran.gcce.R

/** View binding over layout/description_card. */
class DescriptionCardBinding private constructor(
    val root: View,
    val tvHeading: TextView,
    val tvDescription: TextView,
    val tvCta: TextView,
    val ivImage: ImageView,
    val tvEmblem: TextView,
    val ivEmblem: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DescriptionCardBinding {
            // The view is inflated unattached and added to the parent only when attachToParent is
            // true; with a null parent nothing is added.
            val root = inflater.inflate(R.layout.description_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every id must be present under the root, since each field is non-null.
         */
        @JvmStatic
        fun bind(root: View) = DescriptionCardBinding(
            root,
            root.findViewById(R.id.tv_heading),
            root.findViewById(R.id.tv_description),
            root.findViewById(R.id.tv_cta),
            root.findViewById(R.id.iv_image),
            root.findViewById(R.id.tv_emblem),
            root.findViewById(R.id.iv_emblem)
        )
    }
}
