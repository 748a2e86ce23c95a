package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat

object DurationUtils {
    fun logException(e: Exception) {
        Log.e("DurationUtils", e.message, e)
    }

    fun getDrawable(drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
