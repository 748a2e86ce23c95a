/*
 * Event naming the caller whose call has ended, for chat event subscribers.
 */
package app.live.event

class CallEndedEvent(val callerId: String) : AgoraChatEvent()
