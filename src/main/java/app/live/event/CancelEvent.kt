/*
 * Event with no payload that tells chat event subscribers of a cancellation.
 */
package app.live.event

class CancelEvent : AgoraChatEvent()
