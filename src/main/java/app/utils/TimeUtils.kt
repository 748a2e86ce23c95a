package app.utils

import android.net.Uri

object TimeUtils {
    /** The video id of a YouTube link (its v= parameter, else its last path segment). */
    @JvmStatic
    fun extractVideoId(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        return uri.getQueryParameter("v") ?: uri.lastPathSegment
    }
}
