package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object DeeplinkNavigator {
    /** Opens the screen that the deeplink names. */
    @JvmStatic
    fun navigate(context: Context, deeplink: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName))
    }
}
