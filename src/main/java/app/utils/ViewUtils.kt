package app.utils

/** Checks on values that the server and the screens hand around. */
object ViewUtils {

    /** A flag sent as text ("true"). */
    fun isTrue(value: String?): Boolean = value.toBoolean()

    /** An id that names something (ids start at 1). */
    fun isValid(id: Int?): Boolean = id != null && id > 0

    fun isValidString(value: String?): Boolean = !value.isNullOrEmpty()

    fun isValidId(id: Int?): Boolean = isValid(id)
}
