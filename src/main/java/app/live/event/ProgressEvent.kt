/*
 * Event that carries a non-null integer progress value to subscribers.
 */
package app.live.event

class ProgressEvent(val progress: Int) : AgoraChatEvent()
