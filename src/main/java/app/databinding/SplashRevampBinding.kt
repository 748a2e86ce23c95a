/*
 * Gives typed access to the splash_revamp layout's image and two text views. inflate creates the
 * layout unattached, optionally adds it to the parent, and passes the inflated root to bind, which
 * looks up the three views by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.bran.gcce.R

/** View binding over layout/splash_revamp. */
class SplashRevampBinding private constructor(
    val root: View,
    val splashImage: ImageView,
    val titleText: TextView,
    val subtitleText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SplashRevampBinding {
            // Inflated unattached so the result is the layout's own root, never the parent.
            val root = inflater.inflate(R.layout.splash_revamp, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = SplashRevampBinding(
            root,
            root.findViewById(R.id.splash_image),
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.subtitle_text)
        )
    }
}
