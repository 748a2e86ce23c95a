package app.utils.events

/** A payment's status, as the app's event bus carries it. */
class StatusEvent(private val status: Boolean?) {
    fun getStatus(): Boolean? = status
}
