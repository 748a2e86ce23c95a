/*
 * Event that carries a piece of message text, which may be null.
 */
package app.live.event

class MessageTextEvent(val text: String?) : AgoraChatEvent()
