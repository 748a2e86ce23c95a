package app.utils.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app-wide event bus: screens send events, and the ones that care listen. */
class RxBus {
    private val bus = PublishSubject.create<Any>()

    fun send(event: Any) = bus.onNext(event)

    fun toObservable(): Observable<Any> = bus
}

/** Asks the cards screens to refresh. */
class RefreshEvent

/** Asks the cards screens to reset to their first state. */
class ResetEvent

/** The user's status changed (a payment's status, when it carries one). */
class StatusEvent(private val status: Boolean? = null) {
    fun getStatus(): Boolean? = status
}

/** A screen (named by its tag) changed something the cards screens show. */
class FragmentEvent(val tag: String)
