package app.live.tasks

import app.data.model.antmedia.URLInfo
import app.live.session.viewmodel.LiveSessionViewModel
import app.network.config.ServerUrls
import app.ui.antmedia.utils.LiveEnumConstants
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Downloads from the url and reports the speed in Mbit/s and the bytes read to the view model. */
class DownloadTask(private val url: String?, private val viewModel: LiveSessionViewModel, private val rounds: Int) : Thread() {
    /**
     * Runs up to the given number of rounds in turn. An interrupt, a null url or the first failed
     * read stops all further rounds, and a failed round reports nothing.
     */
    override fun run() {
        repeat(rounds) {
            if (isInterrupted || url == null) return
            val start = System.nanoTime()
            val bytes = try {
                // The whole body is read into memory, and only its length is measured.
                URL(url).openStream().use { it.readBytes().size }
            } catch (e: Exception) {
                return
            }
            // At least 1 ns, so the division is never by zero. For example, 2,000,000 bytes in 0.5
            // s gives 2,000,000 × 8 / 0.5 / 1e6 = 32 Mbit/s.
            val seconds = (System.nanoTime() - start).coerceAtLeast(1) / 1e9
            viewModel.onDownloadSpeedResult((bytes * 8 / seconds / 1e6).toString(), bytes)
        }
    }
}

/** Uploads a block of bytes to the url and reports the speed in Mbit/s to the view model. */
class UploadTask(private val url: String?, private val viewModel: LiveSessionViewModel) : Thread() {
    var eventBus: UploadTask? = null

    override fun run() {
        if (url == null) return
        // One upload of 256 × 1024 = 262,144 bytes. In 1 s that is 262,144 × 8 / 1 / 1e6 ≈ 2.1
        // Mbit/s.
        val block = ByteArray(256 * 1024)
        val start = System.nanoTime()
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(block) }
            // Reading the response code waits for the server's reply, so the timing covers the
            // whole request.
            connection.responseCode
            connection.disconnect()
        } catch (e: Exception) {
            // A failed upload reports no result.
            return
        }
        val seconds = (System.nanoTime() - start).coerceAtLeast(1) / 1e9
        viewModel.onUploadSpeedResult(block.size * 8 / seconds / 1e6)
    }
}

/**
 * Asks the API for the speed test's settings: the device's position (then the view model looks up its
 * locality), and the test servers near that locality (then the view model runs the test on one of them).
 */
class SpeedTestConfigTask {
    fun runTest(step: Int, viewModel: LiveSessionViewModel, locality: String?) {
        // URL reads block, so each step runs on its own thread.
        Thread {
            try {
                // The config step fetches the position; any other step fetches the servers for the
                // locality.
                if (step == LiveEnumConstants.SPEED_TEST_CONFIG.ordinal) {
                    val config = JsonParser.parseString(URL(ServerUrls.apiUrl + "v2/live/speedtest/config").readText()).asJsonObject
                    viewModel.resolveLocality(hashMapOf("lat" to config["lat"].asString, "lon" to config["lon"].asString))
                } else {
                    val servers = JsonParser.parseString(
                        URL(ServerUrls.apiUrl + "v2/live/speedtest/servers?locality=" + locality.orEmpty()).readText()
                    ).asJsonObject
                    // A server's url may be given relative to the API's address.
                    viewModel.onServerUrlsReceived(HashMap(servers.keySet()
                        .associate<String, String?, URLInfo?> { URL(URL(ServerUrls.apiUrl), it).toString() to URLInfo() }))
                }
            } catch (e: Exception) {
                // A failure is only logged; the view model gets no result for that step.
                viewModel.logMessage("e", "SpeedTestConfigTask", e.toString())
            }
        }.start()
    }
}
