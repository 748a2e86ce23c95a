/*
 * Puts text on the system clipboard as a plain-text clip labelled "text"; a null text is copied as
 * an empty string.
 */
package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
    }
}
