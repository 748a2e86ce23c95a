package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val DEFAULT_FORMAT = "dd MMM yyyy, hh:mm a"

    /** The time (epoch milliseconds) in this format. */
    fun formatEpoch(epoch: Long, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date(epoch))
}
