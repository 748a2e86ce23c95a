/*
 * Provides a process-wide style event bus and the event classes posted on it. post pushes any
 * object into one serialized PublishSubject, and toObservable exposes that subject. A subscriber
 * sees only events posted after it subscribes, with no replay, and must tell events apart by
 * class.
 */
package app.live.events

import app.data.model.antmedia.SessionDetails
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Carries the live class's events from the socket manager to the session view model. */
class MessageBus {
    /**
     * toSerialized orders concurrent onNext calls, which a bare PublishSubject requires of its
     * callers.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    /**
     * Typed as Observable<Any>, so subscribers must check each item's class before using its
     * fields.
     */
    fun toObservable(): Observable<Any> = subject
}

class StreamReadyEvent(val streamKey: String, val cdnUrl: String?)
class ErrorEvent(val logType: String, val tag: String, val log: String)
class PollCreatedEvent(val poll: String)
class PollResultsEvent(val results: String)
class HandRaiseDeniedEvent
class MuteEvent
class UnmuteEvent
class SessionDetailsEvent(val sessionDetails: SessionDetails)
class HandLoweredEvent
class RoomEvent(val event: String)
class AudioDisabledEvent
class AudioBlockedEvent
class UnexpectedClassEndEvent
class ExpectedClassEndEvent
class VideoDisabledEvent
class VideoBlockedEvent
class ParticipantCountEvent(val userId: Int, val count: Int)
class ChatEnabledEvent
class ChatDisabledEvent
class SessionEndedEvent
class TimerTickEvent(val time: String)
