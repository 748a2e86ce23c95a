/*
 * Passes each card event's position, title, extra data and deeplink unchanged to AnalyticsTracker.
 */
package app.analytics

import android.content.Context
import app.data.analytics.AnalyticsTracker
import app.data.model.common.deeplink.DeeplinkModel

/** Card events, recorded by the analytics tracker. */
object AnalyticsEvents {
    fun trackEvent(context: Context, position: Int, title: String?, extra: Any?, analyticsDeeplink: DeeplinkModel?) =
        AnalyticsTracker.trackEvent(context, position, title, extra, analyticsDeeplink)
}
