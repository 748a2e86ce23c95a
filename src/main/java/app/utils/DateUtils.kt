package app.utils

object DateUtils {
    /** The date form the profile filters send. */
    const val FORMAT = "yyyy-MM-dd"
}
