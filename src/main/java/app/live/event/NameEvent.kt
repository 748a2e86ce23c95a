/*
 * Event with an optional name, which is null when none is given.
 */
package app.live.event

class NameEvent(val name: String? = null) : AgoraChatEvent()
