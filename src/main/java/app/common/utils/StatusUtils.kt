package app.common.utils

import app.utils.AppConstants

/** Reads the stored YES/NO flags; -1 (never set) is neither. */
object StatusUtils {
    /**
     * Only the stored YES value counts as true; every other value is false.
     */
    fun isTrue(status: Int): Boolean = status == AppConstants.STATUS.YES.value

    fun isFalse(status: Int): Boolean = status == AppConstants.STATUS.NO.value

    /**
     * True for any value except INVALID, so YES and NO both pass.
     */
    fun isValid(status: Int): Boolean = status != AppConstants.STATUS.INVALID.value
}
