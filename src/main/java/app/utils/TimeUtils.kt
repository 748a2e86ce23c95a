package app.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Time and date text conversions. */
object TimeUtils {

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
}
