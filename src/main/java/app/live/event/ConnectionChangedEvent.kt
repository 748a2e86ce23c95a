/*
 * Event that reports the connection state as a single connected flag.
 */
package app.live.event

class ConnectionChangedEvent(val connected: Boolean) : AgoraChatEvent()
