package app.network.config

/** A request to restart the app, and why. */
data class RestartState(val restart: Boolean, val purpose: String)
