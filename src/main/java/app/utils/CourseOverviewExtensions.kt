package app.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import timber.log.Timber

/** Flags, ids and views as the course overview reads them. */

fun String?.hasText(): Boolean = !this.isNullOrBlank()

/**
 * Unlike hasText, a blank string such as " " counts as a value.
 */
fun hasValue(value: String?): Boolean = !value.isNullOrEmpty()

fun hide(view: View?) {
    view?.visibility = View.GONE
}

/**
 * Zero and negative ids are not valid.
 */
fun Int?.isValidId(): Boolean = this != null && this > 0

/**
 * Also true for null.
 */
fun Int?.isInvalidId(): Boolean = !isValidId()

/**
 * Only null and -1 count as unset. 0 counts as set.
 */
fun Int?.isUnset(): Boolean = this == null || this == -1

fun String?.isNotNullAndNotEmpty(): Boolean = !this.isNullOrEmpty()

fun isOne(value: Int?): Boolean = value == 1

fun isZero(value: Int?): Boolean = value == 0

/** A 0/1 flag that is 1. */
fun Int?.isPurchased(): Boolean = this == 1

/**
 * Any value but 1, null included, is false.
 */
fun Int?.isTrue(): Boolean = this == 1

fun Boolean?.isTrue(): Boolean = this == true

/** Subjective tests are type 2. */
fun Int?.isSubjectiveTest(): Boolean = this == 2

fun logException(e: Throwable) = Timber.e(e)

/** An entity type as the content screens' source type. */
fun Int.toSourceType(): Int = this


fun visibleIf(visible: Boolean): Int = visible.toVisibility()
