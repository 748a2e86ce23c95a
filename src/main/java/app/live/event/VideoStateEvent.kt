/*
 * Event that reports whether video is currently enabled or disabled.
 */
package app.live.event

class VideoStateEvent(val enabled: Boolean) : AgoraChatEvent()
