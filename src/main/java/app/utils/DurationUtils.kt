package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Durations as the server writes them. */
object DurationUtils {

    /** "HH:MM:SS", "MM:SS" or "SS" to milliseconds; throws on text that is no duration. */
    @JvmStatic
    fun convertToMillis(duration: String?): Long =
        duration!!.trim().split(":").fold(0L) { total, part -> total * 60 + part.toLong() } * 1000

    @JvmStatic
    fun logException(e: Throwable) = Timber.e(e)

    /** Opens the dialler with this number. */
    @JvmStatic
    fun dialNumber(context: Context, number: String?) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.orEmpty())))
    }
}
