/*
 * Event naming the caller id of an incoming call for subscribers.
 */
package app.live.event

class IncomingCallEvent(val callerId: String) : AgoraChatEvent()
