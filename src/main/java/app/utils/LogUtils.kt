package app.utils

import timber.log.Timber

object LogUtils {
    @JvmStatic
    fun logException(e: Throwable) = Timber.e(e)
}
