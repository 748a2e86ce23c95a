package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the screens show them. */
object DateUtils {
    const val DATE_FORMAT = "dd MMM yyyy"
    const val TIME_FORMAT = "hh:mm a"

    @JvmStatic
    val dateDisplayFormat = "dd MMM yyyy, hh:mm a"

    /** Epoch millis in this pattern. */
    @JvmStatic
    fun formatDate(millis: Long, pattern: String?): String =
        SimpleDateFormat(pattern ?: DATE_FORMAT, Locale.getDefault()).format(Date(millis))

    /** A date written in one pattern rewritten in another; the text itself when it does not parse. */
    @JvmStatic
    fun formatDate(date: String?, fromPattern: String, toPattern: String): String =
        try {
            formatDate(SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date!!)!!.time, toPattern)
        } catch (e: Exception) {
            date.orEmpty()
        }
}
