package app.utils

/** Small checks on values from the API. */
object ViewUtils {
    /** A flag or id that is set: present and above zero. */
    fun isValid(value: Int?): Boolean = value != null && value > 0

    fun isNull(value: Any?): Boolean = value == null

    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
