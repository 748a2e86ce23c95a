package app.utils

import android.content.Context
import co.bran.gcce.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Calendar

object TimeUtils {

    const val FORMAT_FULL_TIMESTAMP_WITH_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    fun getFormattedDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** Seconds in words: "1 hr 5 min", "5 min", "40 sec". */
    fun getReadableDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        return when {
            h > 0 -> if (m > 0) "$h hr $m min" else "$h hr"
            m > 0 -> "$m min"
            else -> "$seconds sec"
        }
    }

    fun getCurrentTimeInUtc(format: String): String =
        SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    @JvmStatic
    fun getBatchesCountText(context: Context, count: Int): String = context.getString(R.string.profile_batches_count, count)

    @JvmStatic
    fun getCoursesCountText(context: Context, count: Int): String = context.getString(R.string.profile_courses_count, count)

    /** The date format the API uses. */
    const val STANDARD_DATE_FORMAT = "yyyy-MM-dd"

    private const val HOURS_FORMAT = "HH:mm"

    /** The HH:mm time this many hours after the given one (wrapping at midnight); unparsable text stays. */
    @JvmStatic
    fun addHours(time: String?, hours: Int): String? {
        val format = SimpleDateFormat(HOURS_FORMAT, Locale.getDefault())
        val date = try { format.parse(time.orEmpty()) } catch (e: Exception) { null } ?: return time
        return format.format(Calendar.getInstance().apply { this.time = date; add(Calendar.HOUR_OF_DAY, hours) }.time)
    }

    /** The date text in another format; unparsable text stays. */
    @JvmStatic
    fun convertDateFormat(date: String, inputFormat: String, outputFormat: String): String = try {
        SimpleDateFormat(outputFormat, Locale.getDefault()).format(SimpleDateFormat(inputFormat, Locale.getDefault()).parse(date)!!)
    } catch (e: Exception) {
        date
    }

    /** The video id of a YouTube link (its v= parameter, else its last path segment). */
    @JvmStatic
    fun extractVideoId(url: String?): String? {
        val uri = android.net.Uri.parse(url ?: return null)
        return uri.getQueryParameter("v") ?: uri.lastPathSegment
    }
}
