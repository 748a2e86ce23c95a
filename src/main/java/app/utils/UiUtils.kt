package app.utils

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

/** The card base's colour and image helpers. */
object UiUtils {
    fun setTextColor(view: TextView, color: String?, default: Int) = ViewUtils.setTextColor(view, color, default)

    fun getColor(context: Context, colorRes: Int): Int = ViewUtils.getColor(context, colorRes)

    fun loadImage(view: ImageView, url: String?, placeholder: Int) = ViewUtils.loadImage(view, url, placeholder)
}
