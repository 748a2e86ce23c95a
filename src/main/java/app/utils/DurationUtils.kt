package app.utils

object DurationUtils {

    /** "h:mm:ss", "m:ss" or "s" as seconds; throws when the text is missing or not a duration. */
    fun parseDuration(duration: String?): Int =
        duration!!.split(':').fold(0) { total, part -> total * 60 + part.trim().toInt() }
}
