package app.utils

/**
 * NO (0), INVALID (-1) and any other number count as disabled.
 */
object CheckUtils {
    /** A user status that may use the app's features (YES). */
    fun isEnabled(status: Int): Boolean = status == AppConstants.STATUS.YES.value
}
