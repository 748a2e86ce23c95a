// Stand-in for the app's backend (REST API, card endpoint, chat API, tracker), which can't be had
// here: an okhttp3 MockWebServer on 127.0.0.1 that answers each request from the JSON it was
// handed (matched by method and path, then query) and records every request it received. A file that
// is not JSON (an image) is answered with its bytes.
package backend

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLConnection
import java.util.concurrent.CopyOnWriteArrayList

class BackendStandIn {

    private class Answer(val method: String, val path: String, val query: Map<String, String>, val code: Int, val body: String,
                         val bytes: ByteArray? = null, val type: String = "application/json")

    private val answers = CopyOnWriteArrayList<Answer>()
    private val server = MockWebServer()

    /** Every request received, oldest first. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            // Each answer closes its connection, so no idle one holds the server open at shutdown.
            override fun dispatch(request: RecordedRequest): MockResponse = answerTo(request).setHeader("Connection", "close")

            fun answerTo(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                val answer = answers.filter { it.method == request.method && it.path == url.encodedPath }
                    .filter { a -> a.query.all { (k, v) -> url.queryParameter(k) == v } }
                    .maxByOrNull { it.query.size }
                    ?: return MockResponse().setResponseCode(404)
                        .setBody("{\"message\":\"no answer for ${request.method} ${url.encodedPath}\"}")
                return MockResponse().setResponseCode(answer.code).setHeader("Content-Type", answer.type)
                    .setBody(Buffer().write(answer.bytes ?: answer.body.replace("{{backend}}", "http://127.0.0.1:$port").toByteArray()))
            }
        }
    }

    /** Starts on 127.0.0.1, on any free port. */
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    val port: Int get() = server.port

    fun shutdown() = server.shutdown()

    /** Answers METHOD /path (when each query pair matches too) with this code and JSON body. */
    fun answer(method: String, path: String, body: String, code: Int = 200, query: Map<String, String> = emptyMap()) {
        answers.add(Answer(method.uppercase(), "/" + path.trimStart('/'), query, code, body))
    }

    /**
     * Loads the answers of a folder. A file's name gives the request, its content the JSON body:
     * `METHOD+path+segments[@key=value&key=value].json`, e.g. `DELETE+users+devices.json` for
     * DELETE /users/devices. A name that ends `#code` before `.json` answers with that HTTP code.
     * `{{backend}}` in a body is answered as this stand-in's address (http://127.0.0.1:port), so an
     * answer can name a file of its own folder. A file that is not `.json` answers with its bytes and
     * the content type of its extension, its whole name giving the path: `GET+img+maths.png` for
     * GET /img/maths.png.
     */
    fun load(folder: File) {
        folder.listFiles { f -> f.isFile }.orEmpty().sortedBy { it.name }.forEach { file ->
            val json = file.name.endsWith(".json")
            var name = file.name.removeSuffix(".json")
            val code = name.substringAfter('#', "200").toInt()
            name = name.substringBefore('#')
            val query = name.substringAfter('@', "").split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            val parts = name.substringBefore('@').split('+')
            if (json) answer(parts.first(), parts.drop(1).joinToString("/"), file.readText(), code, query)
            else answers.add(Answer(parts.first().uppercase(), "/" + parts.drop(1).joinToString("/"), query, code, "",
                file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"))
        }
    }
}
