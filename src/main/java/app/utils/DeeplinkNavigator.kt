package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the screen that a deeplink names. */
object DeeplinkNavigator {

    fun navigate(context: Context, deeplink: String?, orgId: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink.orEmpty()))
            .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun navigate(context: Context, deeplink: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName))
    }
}
