/*
 * Event that carries a state described by a non-null string.
 */
package app.live.event

class StateChangedEvent(val state: String) : AgoraChatEvent()
