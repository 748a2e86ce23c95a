/*
 * Treats a flag as set only when it equals 1; null counts as false.
 */
package app.ui.common

object FlagUtils {
    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1
}
