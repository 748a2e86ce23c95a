/*
 * Passes image loading and text colouring on to ViewUtils. loadImage sets the placeholder drawable
 * right after calling ViewUtils.loadImage, and a null view skips that step.
 */
package app.client.main.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import app.utils.ViewUtils

object ViewHelper {
    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?) {
        ViewUtils.loadImage(view, url)
        view?.setImageDrawable(placeholder)
    }

    @JvmStatic
    fun loadImageWithDefault(view: ImageView?, url: String?, placeholder: Int) = ViewUtils.loadImage(view, url, placeholder)

    @JvmStatic
    fun applyTextColor(view: TextView?, color: String?, defaultColor: String) = ViewUtils.setTextColor(view, color, defaultColor)
}
