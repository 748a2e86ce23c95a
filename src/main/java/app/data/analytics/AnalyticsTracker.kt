package app.data.analytics

import android.content.Context
import timber.log.Timber

/**
 * The app's analytics events. The analytics service is not served here, so each event is written
 * to the log with its properties.
 */
object AnalyticsTracker {

    private fun log(name: String, properties: Map<String, *>) = Timber.i("analytics %s %s", name, properties)

    @JvmStatic fun sendShareEvent(context: Context, properties: Map<String, *>) = log("share", properties)
    @JvmStatic fun sendCourseActionEvent(context: Context, properties: Map<String, *>) = log("course_action", properties)
    @JvmStatic fun sendCouponEvent(context: Context, properties: Map<String, *>) = log("coupon", properties)
    @JvmStatic fun sendReceiptClickEvent(context: Context, properties: Map<String, *>) = log("receipt_click", properties)
    @JvmStatic fun track(context: Context, properties: Map<String, *>) = log("track", properties)
    @JvmStatic fun trackAll(context: Context, properties: Map<String, *>) = log("track_all", properties)
    @JvmStatic fun trackWithName(context: Context, name: String, properties: Map<String, *>) = log(name, properties)
    @JvmStatic fun logEvent(context: Context, properties: Map<String, *>) = log("event", properties)
    @JvmStatic fun logCourseEvent(context: Context, properties: Map<String, *>) = log("course", properties)
    @JvmStatic fun logPermissionEvent(context: Context, properties: Map<String, *>) = log("permission", properties)
    @JvmStatic fun logDetailsEvent(context: Context, properties: Map<String, *>) = log("details", properties)
    @JvmStatic fun logTncClicked(context: Context, properties: Map<String, *>) = log("tnc_clicked", properties)
}
