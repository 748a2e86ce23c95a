package app.data.analytics.events

import android.content.Context
import timber.log.Timber

/** Named screen events; the event service is not served here, so they go to the log. */
object EventTracker {
    @JvmStatic
    fun track(name: String, properties: Map<String, *>, context: Context) = Timber.i("event %s %s", name, properties)

    /**
     * Same log line as track, with the same arguments.
     */
    @JvmStatic
    fun trackEvent(name: String, properties: Map<String, *>, context: Context) = track(name, properties, context)
}
