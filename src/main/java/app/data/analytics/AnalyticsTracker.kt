/*
 * Turns each analytics call into a log line and sends nothing anywhere else. The card, event and
 * funnel methods write through android.util.Log under the "Analytics" tag. The map-based
 * @JvmStatic methods and the offline video click go through Timber instead. Every method that
 * takes a Context ignores it, and no extra argument is ever logged; of a deeplink, only its screen
 * is printed. Nothing is stored, so the calls can come in any order.
 */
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

    /**
     * orEmpty turns a null screenName into an empty string, so the event reads "event " with a
     * trailing space; with "home" it reads "event home position=...".
     */
    fun trackEvent(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?, screenName: String? = null) =
        log("event ${screenName.orEmpty()}", position, title, deeplink)

    fun logCardClick(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?) =
        log("card_click", position, title, deeplink)

    /**
     * Writes the same "card_click" line as logCardClick, so the log cannot show which of the two
     * was called.
     */
    fun trackCardClick(context: Context, position: Int, title: String?, extra: Any?, deeplink: DeeplinkModel?) =
        log("card_click", position, title, deeplink)

    fun trackFunnelEvent(eventId: String?, screenName: String?, tab: String?, viewTag: String?, extra: Any?) {
        Log.i("Analytics", "$eventId screen=$screenName tab=$tab view=$viewTag")
    }

    private fun log(event: String, position: Int, title: String?, deeplink: DeeplinkModel?) {
        // The safe call prints screen=null when deeplink is null; for example, position 2, title
        // "Maths" and no deeplink give "card position=2 title=Maths screen=null".
        Log.i("Analytics", "$event position=$position title=$title screen=${deeplink?.screen}")
    }

    private fun log(name: String, properties: Map<String, *>) = Timber.i("analytics %s %s", name, properties)
    @JvmStatic fun sendShareEvent(context: Context, properties: Map<String, *>) = log("share", properties)
    @JvmStatic fun sendCourseActionEvent(context: Context, properties: Map<String, *>) = log("course_action", properties)
    @JvmStatic fun sendCouponEvent(context: Context, properties: Map<String, *>) = log("coupon", properties)
    @JvmStatic fun sendReceiptClickEvent(context: Context, properties: Map<String, *>) = log("receipt_click", properties)
    @JvmStatic fun track(context: Context, properties: Map<String, *>) = log("track", properties)
    @JvmStatic fun trackAll(context: Context, properties: Map<String, *>) = log("track_all", properties)
    /**
     * Unlike its neighbours, this method takes the event name from the caller.
     */
    @JvmStatic fun trackWithName(context: Context, name: String, properties: Map<String, *>) = log(name, properties)
    @JvmStatic fun logEvent(context: Context, properties: Map<String, *>) = log("event", properties)
    @JvmStatic fun logCourseEvent(context: Context, properties: Map<String, *>) = log("course", properties)
    @JvmStatic fun logPermissionEvent(context: Context, properties: Map<String, *>) = log("permission", properties)
    @JvmStatic fun logDetailsEvent(context: Context, properties: Map<String, *>) = log("details", properties)
    @JvmStatic fun logTncClicked(context: Context, properties: Map<String, *>) = log("tnc_clicked", properties)
}
