package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.model.base.UserBaseModel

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

    /** Opens the deeplink's target for this user; a missing link does nothing. */
    @JvmStatic
    fun openDeeplink(context: Context, deeplink: String?, currentUser: UserBaseModel?) {
        if (deeplink.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
