package app.client.main.live.antmedia.network

import app.network.config.ServerUrls

/**
 * The URL is read on each call, so it follows the environment ServerUrls was configured with.
 */
object ApiEndpoints {
    /** The live-class socket server of the selected environment. */
    fun getSocketBaseUrl(): String = ServerUrls.socketUrl
}
