package app.live.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event bus for chat events, built on a PublishSubject that keeps no replay.
 */
class AgoraChatEventBus {

    private val eventSubject = PublishSubject.create<AgoraChatEvent>()

    /**
     * Emits an event to all active subscribers without saving it in history.
     */
    public fun emitEvent(socketEvent: AgoraChatEvent) {
        // Only current subscribers get the event; anyone subscribing later does not see it.
        eventSubject.onNext(socketEvent)
    }

    /**
     * Get the observable stream of events.
     */
    fun getEvents(): Observable<AgoraChatEvent> = eventSubject
}
