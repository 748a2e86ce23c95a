// Stand-in for the live-class socket server: a socket.io server on 127.0.0.1 (netty-socketio, which
// speaks the client's Engine.IO v4) that relays the events the app sends to the clients of the session.
package livesocket

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import java.net.ServerSocket

class LiveSocketStandIn {
    val port: Int = ServerSocket(0).use { it.localPort }
    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@LiveSocketStandIn.port
    })
    private val joined = ArrayList<Map<*, *>>()
    private val chats = ArrayList<Map<*, *>>()

    /** Every event received, by name, in order. */
    val received = java.util.Collections.synchronizedList(ArrayList<Pair<String, Map<*, *>>>())

    init {
        on("join_session") { client, data ->
            client.joinRoom(session(data))
            synchronized(joined) { joined.add(mapOf("userId" to data["uid"], "name" to data["name"], "sessionId" to data["sessionId"])) }
            client.sendEvent("chat_msgs", synchronized(chats) { chats.filter { session(it) == session(data) } })
            room(data).sendEvent("student_joined", data)
        }
        on("join_room") { client, data -> client.joinRoom(session(data)) }
        on("get_students") { client, data ->
            client.sendEvent("session_students", synchronized(joined) { joined.filter { session(it) == session(data) } })
        }
        on("get_session_details") { client, data ->
            client.sendEvent("session_details", mapOf("sessionId" to data["sessionId"], "streamKey" to "stream-${session(data)}"))
        }
        on("send_msg") { _, data ->
            synchronized(chats) { chats.add(data) }
            room(data).sendEvent("update_chat", data)
        }
        on("student_events") { _, data -> room(data).sendEvent("student_events", data) }
        on("start_class") { _, data ->
            room(data).sendEvent("class_started", mapOf("streamKey" to data["streamKey"], "sessionId" to data["sessionId"],
                "isVideoDisabled" to false, "isAudioDisabled" to false, "isChatDisabled" to false))
        }
        on("end_class") { _, data -> room(data).sendEvent("class_ended", mapOf("sessionId" to data["sessionId"], "expected" to true)) }
        on("poll_submitted") { _, data -> room(data).sendEvent("poll_results", data) }
        on("ping") { _, _ -> }
    }

    private fun session(data: Map<*, *>) = data["sessionId"].toString()

    private fun room(data: Map<*, *>) = server.getRoomOperations(session(data))

    private fun on(event: String, handle: (SocketIOClient, Map<*, *>) -> Unit) {
        server.addEventListener(event, Map::class.java) { client, data, ack ->
            val payload = data ?: emptyMap<Any, Any>()
            received.add(event to payload)
            handle(client, payload)
            // the app's acknowledgement callbacks read the first argument: the error, none here
            if (ack.isAckRequested) ack.sendAckData(listOf<Any?>(null))
        }
    }

    fun start() = server.start()

    fun stop() = server.stop()
}
