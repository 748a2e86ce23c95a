package app.data.tracking.uxcam

import timber.log.Timber

/** Session-recording events; the recording service (UXCam) is not served here, so they go to the log. */
class UxCamManager {
    /**
     * Properties print through their toString, and name may be null.
     */
    fun logEvent(name: String?, properties: Map<String, *>) = Timber.i("uxcam %s %s", name, properties)
}
