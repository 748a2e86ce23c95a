/*
 * Event with no payload that tells chat event subscribers of a disconnect.
 */
package app.live.event

class DisconnectedEvent : AgoraChatEvent()
