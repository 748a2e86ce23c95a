package app.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data.network.retrofit.RetrofitException
import app.wellenia.WelleNiaContract

fun ImageView?.loadImage(url: String?, placeholder: Int?) = ViewUtils.loadImage(this, url, placeholder)

fun ImageView?.loadImageWithPlaceholder(url: String?, placeholder: Drawable?) {
    ViewUtils.loadImage(this, url)
    this?.setImageDrawable(placeholder)
}

fun TextView?.setTextColorOrDefault(color: String?, default: Int) {
    this?.let { ViewUtils.setTextColor(it, color, default) }
}

fun TextView?.setTextColorOrDefault(color: String?, default: String) {
    this?.let { ViewUtils.setTextColor(it, color, default) }
}

fun View?.setBackgroundColorOrDefault(color: String?, default: Int) {
    this?.let { ViewUtils.setBackgroundColorOrDefault(it, color, default) }
}

fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun getColorRes(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun Drawable.applyColorFilter(color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun Boolean?.toVisibility(): Int = if (this == true) View.VISIBLE else View.GONE

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String.isNotEmptyString(): Boolean = isNotBlank()

fun isEmptyText(text: String?): Boolean = text.isNullOrBlank()

/** Only a logged-in user's (YES) taps are tracked and their classes unlocked. */
fun isStatusAllowed(status: Int): Boolean = status == AppConstants.STATUS.YES.value

/**
 * Shows a failed request's error on the home view, whose retry runs the request again from the
 * type and bundle it was recorded with.
 */
fun WelleNiaContract<*>.handleError(throwable: RetrofitException?, type: String? = null, bundle: Bundle?) {
    val position = bundle?.takeIf { it.containsKey("POSITION") }?.getInt("POSITION")
    mvpView?.showRetry(throwable?.errorMessage ?: throwable?.message, position) { retryFailedRequest(bundle, type) }
}

fun Boolean.toVisibilityOrGone(): Int = if (this) View.VISIBLE else View.GONE

fun orFalse(value: Boolean?): Boolean = value ?: false

fun getDrawableCompat(drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)

/** Sets the drawable, tinted with the colour (or the default), as the view's background. */
fun applyColorFilterOrDefault(drawable: Drawable?, view: View, color: String?, default: Int) =
    ViewUtils.setDrawableBackground(drawable, view, color, default)

fun setBackgroundWithTint(drawable: Drawable?, view: View, color: String?, default: Int) =
    ViewUtils.setDrawableBackground(drawable, view, color, default)

fun setBackgroundWithTint(drawable: Drawable?, view: View, color: String?, default: String) =
    ViewUtils.setDrawableBackground(drawable, view, color, android.graphics.Color.parseColor(default))

/** The click source a deeplink carries: its source and click joined ("source_click"), or null. */
fun buildClickSource(paramSource: String?, clickSource: String?): String? =
    listOfNotNull(paramSource, clickSource).joinToString("_").ifEmpty { null }

fun Int.loadDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

fun Int.toDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

fun ImageView.loadFromUrl(url: String?, placeholder: Int? = null) = ViewUtils.loadImage(this, url, placeholder)

fun TextView.setColor(color: String?, default: String) = ViewUtils.setTextColor(this, color, default)

fun TextView.setColor(color: String?, default: Int) = ViewUtils.setTextColor(this, color, default)

fun TextView.setTintedBackground(color: String?, default: String) {
    background?.mutate()?.setTint(ViewUtils.parseColor(color) ?: android.graphics.Color.parseColor(default))
        ?: setBackgroundColor(ViewUtils.parseColor(color) ?: android.graphics.Color.parseColor(default))
}

fun String?.notNull(): Boolean = !isNullOrEmpty()

/** VISIBLE for true, GONE otherwise. */
fun Boolean?.toInt(): Int = if (this == true) View.VISIBLE else View.GONE

val Boolean.isVisibility: Int get() = if (this) View.VISIBLE else View.GONE

/** Taps on cards of a known type are tracked. */
val Int.isAnalyticsCard: Boolean get() = this != AppConstants.WelleNia.NONE.value

/** A colour string that names a colour. */
val String?.isCustomColor: Boolean get() = ViewUtils.parseColor(this) != null
