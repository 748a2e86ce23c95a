/*
 * Event with an optional count, which is null when none is given.
 */
package app.live.event

class CountEvent(val count: Int? = null) : AgoraChatEvent()
