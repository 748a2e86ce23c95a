/*
 * Opens a deep link by asking DeeplinkNavigator for an intent, adding any extras to it and
 * starting it; if no intent is returned, nothing happens.
 */
package util

import android.content.Context
import android.os.Bundle
import app.data.model.common.deeplink.DeeplinkModel
import app.utils.DeeplinkNavigator

object DeeplinkHandler {
    @JvmStatic
    fun openDeeplink(context: Context, deeplink: DeeplinkModel, extras: Bundle?) {
        DeeplinkNavigator.createIntent(context, deeplink)?.let { intent ->
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}
