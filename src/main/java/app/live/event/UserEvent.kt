/*
 * Event that carries a user id, which may be null.
 */
package app.live.event

class UserEvent(val userId: String?) : AgoraChatEvent()
