package common.analytics

import android.content.Context
import timber.log.Timber

/** The app's event log: events go to the log. */
object Analytics {
    /**
     * Context is not used here; the event and user id only reach Timber's debug log.
     */
    @JvmStatic
    fun track(context: Context, event: HashMap<String, Any>, userId: Int) {
        Timber.d("event %s for user %d", event, userId)
    }
}
