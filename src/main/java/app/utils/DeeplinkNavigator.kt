package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.model.base.UserBaseModel

/** Opens the app's deeplinks. */
object DeeplinkNavigator {

    /** Opens the deeplink's target for this user; a missing link does nothing. */
    @JvmStatic
    fun openDeeplink(context: Context, deeplink: String?, currentUser: UserBaseModel?) {
        if (deeplink.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
