package app.client.main.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

object CommonUtils {
    @JvmStatic
    fun logException(e: Throwable) = Timber.e(e)

    /** Opens the link in a browser; an empty one opens nothing. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        // Null and "" both skip. Any other text is parsed and opened as it is.
        if (!url.isNullOrEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
