/*
 * Event with an optional position, which is null when none is given.
 */
package app.live.event

class PositionEvent(val position: Int? = null) : AgoraChatEvent()
