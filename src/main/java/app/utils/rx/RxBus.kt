package app.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app's event bus: what is sent reaches every observer. */
class RxBus {
    private val events = PublishSubject.create<Any>()

    fun send(event: Any) = events.onNext(event)

    fun observe(): Observable<Any> = events
}
