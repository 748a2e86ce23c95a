/*
 * Inflates the offline video row layout and looks up its eight child views by id once, keeping
 * them as fields so a row can be filled without further lookups. inflate always inflates detached
 * and then adds the root to the parent itself only when asked; bind alone wraps a view that
 * already exists.
 */
package com.learn.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import co.bran.gcce.R

/** View binding over layout/item_offline_video. */
class ItemOfflineVideoBinding private constructor(
    val root: View,
    val tvName: TextView,
    val tvDuration: TextView,
    val tvViewsRemaining: TextView,
    val tvDurationAvailable: TextView,
    val viewExhausted: View,
    val progressWatched: ProgressBar,
    val progressDownload: View,
    val ivAction: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemOfflineVideoBinding {
            // With attachToParent false the returned view is the layout's root rather than the
            // parent, while parent still supplies layout params.
            val root = inflater.inflate(R.layout.item_offline_video, parent, false)
            // A null parent with attachToParent true attaches nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ItemOfflineVideoBinding(
            root,
            root.findViewById(R.id.tv_name),
            root.findViewById(R.id.tv_duration),
            root.findViewById(R.id.tv_views_remaining),
            root.findViewById(R.id.tv_duration_available),
            root.findViewById(R.id.view_exhausted),
            root.findViewById(R.id.progress_watched),
            root.findViewById(R.id.progress_download),
            root.findViewById(R.id.iv_action)
        )
    }
}
