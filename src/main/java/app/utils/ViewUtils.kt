package app.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.github.siyamed.shapeimageview.CircularImageView

/** Small checks and view helpers the screens share. */
object ViewUtils {

    /** The INVALID status value (-1) that a missing argument falls back to. */
    @JvmStatic
    fun isInvalid(value: Int): Boolean = value == AppConstants.STATUS.INVALID.value

    /** Ids start at 1. */
    @JvmStatic
    fun isInvalidId(id: Int): Boolean = id <= 0

    /** Shows the image at the url, or the placeholder; this build has no image loader, so the placeholder shows. */
    @JvmStatic
    fun loadImage(view: CircularImageView, url: String?, placeholder: Drawable) {
        view.setImageDrawable(placeholder)
    }

    /** A round placeholder in the given colour for a person's picture. */
    @JvmStatic
    fun getNameDrawable(name: String?, color: String): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor(color))
        setSize(96, 96)
    }
}
