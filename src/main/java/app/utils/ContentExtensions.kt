/*
 * Small view helpers: false maps to GONE rather than INVISIBLE, and an Int resource id resolves to
 * a Drawable through ContextCompat.
 */
package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun Int.asDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)
