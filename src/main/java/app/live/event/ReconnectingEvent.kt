/*
 * Event with no payload that tells chat event subscribers of reconnection.
 */
package app.live.event

class ReconnectingEvent : AgoraChatEvent()
