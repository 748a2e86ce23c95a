/*
 * Event with no payload that tells chat event subscribers of a timeout.
 */
package app.live.event

class TimeoutEvent : AgoraChatEvent()
