package common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Logs exceptions through Timber and loads drawables, returning null when no context is given.
 */
object AppUtils {
    @JvmStatic
    fun logException(e: Exception) = Timber.e(e)

    @JvmStatic
    fun getDrawable(resId: Int, context: Context?): Drawable? = context?.let { ContextCompat.getDrawable(it, resId) }
}
