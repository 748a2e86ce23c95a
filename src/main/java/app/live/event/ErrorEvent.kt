/*
 * Event that carries an error message, which may be null.
 */
package app.live.event

class ErrorEvent(val errorMessage: String?) : AgoraChatEvent()
