// Stand-in for the app's backend (REST API, card endpoint, chat API, tracker), which can't be had
// here: an okhttp3 MockWebServer on 127.0.0.1 that answers each request from the JSON it was
// handed (matched by method and path, then query) and records every request it received.
package backend

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class BackendStandIn {

    private class Answer(val method: String, val path: String, val query: Map<String, String>, val code: Int, val body: String)

    private val answers = CopyOnWriteArrayList<Answer>()
    private val server = MockWebServer()

    /** Every request received, oldest first. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                val answer = answers.filter { it.method == request.method && it.path == url.encodedPath }
                    .filter { a -> a.query.all { (k, v) -> url.queryParameter(k) == v } }
                    .maxByOrNull { it.query.size }
                    ?: return MockResponse().setResponseCode(404)
                        .setBody("{\"message\":\"no answer for ${request.method} ${url.encodedPath}\"}")
                return MockResponse().setResponseCode(answer.code).setBody(answer.body)
                    .setHeader("Content-Type", "application/json")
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
     */
    fun load(folder: File) {
        folder.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }.forEach { file ->
            var name = file.name.removeSuffix(".json")
            val code = name.substringAfter('#', "200").toInt()
            name = name.substringBefore('#')
            val query = name.substringAfter('@', "").split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            val parts = name.substringBefore('@').split('+')
            answer(parts.first(), parts.drop(1).joinToString("/"), file.readText(), code, query)
        }
    }
}
