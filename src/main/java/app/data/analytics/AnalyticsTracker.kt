package app.data.analytics

import android.content.Context
import timber.log.Timber
import android.util.Log
import app.data.model.common.deeplink.DeeplinkModel

/** The app's analytics events; they are logged (no analytics service is served here). */
object AnalyticsTracker {

    fun sendOfflineVideoClickEvent(context: Context, data: HashMap<String, Any>) {
        Timber.i("offline video click %s", data)
    }

    fun track(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?) =
        log("card", position, title, deeplink)

    fun trackEvent(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?, screenName: String? = null) =
        log("event ${screenName.orEmpty()}", position, title, deeplink)

    fun logCardClick(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?) =
        log("card_click", position, title, deeplink)

    fun trackCardClick(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?) =
        log("card_click", position, title, deeplink)

    fun trackFunnelEvent(eventId: String?, screenName: String?, tab: String?, viewTag: String?, extra: Any?) {
        Log.i("Analytics", "$eventId screen=$screenName tab=$tab view=$viewTag")
    }

    private fun log(event: String, position: Int, title: String?, deeplink: DeeplinkModel?) {
        Log.i("Analytics", "$event position=$position title=$title screen=${deeplink?.screen}")
    }
}
