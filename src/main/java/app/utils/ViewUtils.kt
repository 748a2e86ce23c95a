package app.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

/** Small conversions the screens share. */
object ViewUtils {

    /** A flag as the API takes it: 1 for true, 0 for false, null when not given. */
    @JvmStatic
    fun convertBoolean(value: Boolean?): Int? = value?.let { if (it) 1 else 0 }

    @JvmStatic
    fun isEligible(flag: Int?): Boolean = flag == 1

    @JvmStatic
    fun isTrue(flag: Boolean?): Boolean = flag == true

    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1

    @JvmStatic
    fun isValidId(id: Int?): Boolean = id != null && id > 0

    /** Images are not fetched: the view shows its placeholder. */
    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, placeholder: Int) {
        view?.setImageResource(placeholder)
    }

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, placeholder: Drawable?) {
        view?.setImageDrawable(placeholder)
    }

    @JvmStatic
    fun loadIcon(view: ImageView?, url: String?, placeholder: Int) = loadImage(view, url, placeholder)

    /** The colour as "#RRGGBB", else the default one. */
    @JvmStatic
    fun setTextColor(view: TextView?, color: String?, defaultColor: String) {
        view?.setTextColor(parseColor(color, defaultColor))
    }

    @JvmStatic
    fun setColorOrDefault(view: TextView?, color: String?, defaultColor: String) = setTextColor(view, color, defaultColor)

    @JvmStatic
    fun setDrawableColor(drawable: Drawable?, color: Int) {
        drawable?.mutate()?.setTint(color)
    }

    private fun parseColor(color: String?, defaultColor: String): Int =
        try {
            Color.parseColor(color)
        } catch (e: RuntimeException) {
            Color.parseColor(defaultColor)
        }
}
