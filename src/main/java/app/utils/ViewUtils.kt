package app.utils

/** Small checks that the screens and view models share. */
object ViewUtils {

    /** True when the text holds more than blanks. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()
}
