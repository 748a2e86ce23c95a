package app.data.analytics

import android.content.Context
import timber.log.Timber

/** The app's analytics events; they are logged (no analytics service is served here). */
object AnalyticsTracker {

    fun sendOfflineVideoClickEvent(context: Context, data: HashMap<String, Any>) {
        Timber.i("offline video click %s", data)
    }
}
