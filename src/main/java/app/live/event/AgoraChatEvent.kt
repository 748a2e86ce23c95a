package app.live.event

/**
 * Base class for all chat events.
 */
open class AgoraChatEvent
