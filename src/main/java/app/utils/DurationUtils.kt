package app.utils

import app.data.model.calendarview.VerticalDayModelSelected
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat

object DurationUtils {

    /** "h:mm:ss", "m:ss" or "s" as seconds; throws when the text is missing or not a duration. */
    fun parseDuration(duration: String?): Int =
        duration!!.split(':').fold(0) { total, part -> total * 60 + part.trim().toInt() }

    /** "HH:MM:SS", "MM:SS" or "SS" to milliseconds; throws on text that is no duration. */
    @JvmStatic
    fun convertToMillis(duration: String?): Long = parseDuration(duration) * 1000L

    /**
     * The selected day and the days before it, at most maxDays and none before the batch started, each
     * marked when its date is among the marked dates.
     */
    @JvmStatic
    fun getAttendanceDaysList(selected: Calendar, maxDays: Int, markedDates: ArrayList<String>, batchStartDate: Date): ArrayList<VerticalDayModelSelected> {
        val format = SimpleDateFormat(TimeUtils.STANDARD_DATE_FORMAT, Locale.getDefault())
        val start = format.format(batchStartDate)
        val day = selected.clone() as Calendar
        val days = ArrayList<VerticalDayModelSelected>()
        while (days.size < maxDays) {
            val date = format.format(day.time)
            if (date < start) break
            days.add(VerticalDayModelSelected(date, date in markedDates))
            day.add(Calendar.DAY_OF_MONTH, -1)
        }
        return days
    }

    fun logException(e: Exception) {
        Log.e("DurationUtils", e.message, e)
    }

    /** Opens the dialler with this number. */
    @JvmStatic
    fun dialNumber(context: Context, number: String?) {
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + number.orEmpty())))
    }

    fun getDrawable(drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
