/*
 * Drives LiveClassActivity under Robolectric against the backend, which gives replies registered
 * per test, and the socket server in sockets, which records every event it receives. setUp points
 * the app's liveSocketUrl config at that server and logs in user 7, so the launched screen joins
 * session s1 as uid "7". A separate socket.io client, peer, acts as the other person in the class
 * and records the update_chat and student_events it receives. Tests act on the screen's views,
 * then wait with idleUntil until the socket server, the peer or the screen's text shows the
 * result. tearDown ends the session, disconnects every extra client, then stops both servers.
 */
package app.live.session

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.MainApplication
import app.idleUntil
import app.live.chat.ChatSocketManager
import app.live.events.ExpectedClassEndEvent
import app.live.events.ErrorEvent
import app.live.events.ParticipantCountEvent
import app.live.events.StreamReadyEvent
import app.live.events.TimerTickEvent
import app.live.session.viewmodel.LiveSessionViewModel
import app.logIn
import app.network.config.ServerUrls
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import io.socket.client.IO
import io.socket.client.Socket
import livesocket.LiveSocketStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LiveClassActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Built with the test instance; start() in setUp picks the port that both the config URL and
     * peer connect to.
     */
    private val sockets = LiveSocketStandIn()
    private lateinit var peer: Socket
    /**
     * peer's listeners add from the socket client's own threads while idleUntil reads on the test
     * thread, so a copy-on-write list keeps those reads from failing on concurrent changes.
     */
    private val peerReceived = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    /**
     * Stays null in tests that never launch the screen, so tearDown only ends a session that was
     * opened.
     */
    private var activity: LiveClassActivity? = null
    /**
     * Managers made by otherSide and the error test; tearDown disconnects each one.
     */
    private val others = ArrayList<ChatSocketManager>()

    @Before
    fun setUp() {
        backend = startBackend()
        sockets.start()
        // Must run before any connection is made so that every socket reads the local server's
        // URL; first() throws if no entry has this key.
        ServerUrls.environment.getEnv().configList.first { it.key == "liveSocketUrl" }.value = "http://127.0.0.1:${sockets.port}"
        logIn(7)
        // Limited to the websocket transport. The client is only created here; joinPeer connects
        // it.
        peer = IO.socket("http://127.0.0.1:${sockets.port}", IO.Options().apply { transports = arrayOf("websocket") })
        // Listeners are registered before peer connects so no event is missed; a payload that is
        // not a JSONObject makes the cast throw inside the listener.
        listOf("update_chat", "student_events").forEach { name ->
            peer.on(name) { args -> peerReceived.add(name to args[0] as JSONObject) }
        }
    }

    @After
    fun tearDown() {
        // Ends the launched screen's session while the socket server and backend are still
        // running.
        activity?.viewModel?.endSession()
        others.forEach { it.setKeepAlive(true); it.disconnectSocket() } // keepAlive: the screen's manager stays
        peer.disconnect()
        // The servers stop last, after every client has disconnected.
        sockets.stop()
        backend.shutdown()
    }

    /** The other side of the class: joins session s1 as the given user. */
    private fun joinPeer(uid: String, name: String, isTutor: Boolean) {
        // connect() returns before the handshake finishes, so the wait makes the join go out on a
        // live connection.
        peer.connect()
        idleUntil { peer.connected() }
        // connectionID "peer-<uid>" is the value later tests look for, for example "peer-8" on the
        // tutor's approval.
        peer.emit("join_session", JSONObject(mapOf("sessionId" to "s1", "isTutor" to isTutor, "uid" to uid, "name" to name,
            "connectionID" to "peer-$uid")))
        // Returns only once the server has recorded this join, so anything the peer sends next
        // comes after it.
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == uid } }
    }

    /** Another person in session s1, on a socket manager of its own (the screen's is the shared instance). */
    private fun otherSide(userId: Int, isTutor: Boolean) = ChatSocketManager().also { others.add(it) }.apply {
        // Connects at once and waits until the server records a join under uid userId, so callers
        // can use the manager as soon as it is returned.
        initSession("s1", userId, "1", isTutor, if (isTutor) 0 else 1, "Other", "", "t")
        connect()
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == "$userId" } }
    }

    /**
     * extras runs after sessionId s1 and userName Asha are set, so it can add extras or replace
     * those two. setup() takes the activity through create, start and resume, and the result is
     * kept for tearDown.
     */
    private fun launch(extras: Intent.() -> Unit = {}): LiveClassActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveClassActivity::class.java)
            .putExtra("sessionId", "s1").putExtra("userName", "Asha").apply(extras)
        return Robolectric.buildActivity(LiveClassActivity::class.java, intent).setup().get().also { activity = it }
    }

    private fun LiveClassActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aStudentJoinsTheSessionAndExchangesChatMessages() {
        joinPeer("1", "Tutor", isTutor = true)
        val screen = launch()
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == "7" } }
        // The peer tutor and the screen make two participants.
        idleUntil { screen.text(R.id.participant_count) == "Participants: 2" }

        screen.findViewById<EditText>(R.id.chat_input).setText("Hello")
        screen.findViewById<Button>(R.id.send_button).performClick()
        idleUntil { peerReceived.any { it.first == "update_chat" } }
        // The typed text reaches the peer as an update_chat whose message field holds it.
        assertEquals("Hello", peerReceived.first { it.first == "update_chat" }.second.getString("message"))

        // The peer's send_msg comes back to the screen, which lists it under the one sent earlier;
        // "Asha" is the userName extra from launch.
        peer.emit("send_msg", JSONObject(mapOf("userId" to "1", "sessionId" to "s1", "message" to "Welcome",
            "user" to mapOf("id" to 1, "name" to "Tutor", "image" to ""), "sent_at" to "10:00", "connectionID" to "peer-1")))
        idleUntil { screen.text(R.id.chat_messages).contains("Tutor: Welcome") }
        assertEquals("Asha: Hello\nTutor: Welcome", screen.text(R.id.chat_messages))

        // The raise must reach the peer as a student_events whose eventType is 93, with isAllowed
        // true.
        screen.findViewById<Button>(R.id.raise_hand_button).performClick()
        idleUntil { peerReceived.any { it.first == "student_events" && it.second.getInt("eventType") == 93 } }
        assertEquals(true, peerReceived.first { it.first == "student_events" }.second.getBoolean("isAllowed"))
    }

    /** Ravi's raise of a hand, as the peer student sends it. */
    private val handRaise = mapOf("userId" to "8", "sessionId" to "s1", "event" to "", "eventType" to 93,
        "isAllowed" to true, "userType" to 1, "name" to "Ravi", "connectionID" to "peer-8")

    /** The screen as a tutor, once the peer student Ravi has joined and raised a hand. */
    private fun tutorSeesARaisedHand(): LiveClassActivity {
        // Set before launch so the screen is created with this user type.
        MainApplication.instance.getComponent().preferenceHelper.setUserType(1)
        val screen = launch()
        // Here the screen joins before the peer, the reverse of the student test.
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == "7" } }
        joinPeer("8", "Ravi", isTutor = false)
        peer.emit("student_events", JSONObject(handRaise))
        // The raise shows up in the tutor's chat as "<name>: Raised hand".
        idleUntil { screen.text(R.id.chat_messages).contains("Ravi: Raised hand") }
        return screen
    }

    @Test
    fun aRaisedHandReachesTheTutorWhoApprovesIt() {
        val screen = tutorSeesARaisedHand()
        // The approval must go back with the raiser's connectionID, peer-8 from handRaise, as
        // eventType 102 with event "100".
        screen.findViewById<Button>(R.id.approve_button).performClick()
        idleUntil { peerReceived.any { it.first == "student_events" && it.second.getInt("eventType") == 102 } }
        val answer = peerReceived.first { it.first == "student_events" && it.second.getInt("eventType") == 102 }.second
        assertEquals("peer-8", answer.getString("connectionID"))
        assertEquals("100", answer.getString("event"))
    }

    @Test
    fun aStudentWhoLeavesWithAPendingHandIsDroppedFromTheTutorsChat() {
        val screen = tutorSeesARaisedHand()
        // Map plus lets the right side win, so the sender and connectionID match the raise while
        // event, eventType and isAllowed are replaced; the pending line must then vanish from the
        // chat.
        peer.emit("student_events", JSONObject(handRaise + mapOf("event" to "DISCONNECTED", "eventType" to 155, "isAllowed" to false)))
        idleUntil { !screen.text(R.id.chat_messages).contains("Ravi: Raised hand") }
    }

    @Test
    fun aSocketThatCannotBeCreatedPostsItsError() {
        // A URL that cannot be parsed, so no socket can be made from it.
        ServerUrls.environment.getEnv().configList.first { it.key == "liveSocketUrl" }.value = "http://[bad"
        val errors = ArrayList<ErrorEvent>()
        ChatSocketManager().also { others.add(it) }.apply {
            // Subscribes before initSession and connect so the error cannot be posted before
            // anyone listens.
            getBus().toObservable().subscribe { if (it is ErrorEvent) errors.add(it) }
            initSession("s1", 8, "1", false, 1, "Ravi", "", "t")
            connect()
        }
        // The check follows connect() with no wait, so the error has to be posted during connect
        // itself; single() fails on zero errors or on more than one.
        assertEquals("initSocketConnection", errors.single().tag)
    }

    @Test
    fun aNewSessionShowsTheCreatedSession() {
        backend.answer("POST", "v2/live/create/new", """{"status":"created"}""")
        // isNewSession with liveSessionId 42 makes the screen post to the create endpoint, and it
        // shows the status from the reply.
        val screen = launch { putExtra("liveSessionId", 42).putExtra("isNewSession", true).putExtra("entityId", 5) }
        idleUntil { screen.text(R.id.session_status) == "created" }
    }

    @Test
    fun aClearedViewModelStopsItsTimerAndLeavesTheBus() {
        val screen = launch()
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == "7" } }
        val ticks = CopyOnWriteArrayList<Any>()
        val bus = ChatSocketManager.getInstance().getBus()
        bus.toObservable().subscribe { if (it is TimerTickEvent) ticks.add(it) }
        val store = ViewModelStore()
        // The factory hands back the screen's own view model, so get() puts that instance into the
        // new store and store.clear() clears it while the activity stays alive.
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = screen.viewModel as T
        }).get(LiveSessionViewModel::class.java)
        store.clear()

        // Had the cleared model still been listening to the bus, the 9 posted here would show up
        // in progress.
        bus.post(ParticipantCountEvent(0, 9))
        // Lets any tick already under way arrive before the list is emptied; after that, no
        // TimerTickEvent may come in for 1.3 s.
        Thread.sleep(200)
        ticks.clear()
        Thread.sleep(1300)
        idleUntil { true }
        assertNotEquals(9, screen.viewModel.progress.value)
        assertEquals(emptyList<Any>(), ticks)
    }

    @Test
    fun aTutorsApprovalUnmutesTheStudent() {
        val screen = launch()
        idleUntil { sockets.received.any { it.first == "join_session" && it.second["uid"] == "7" } }
        // A tutor on its own manager approves the screen by its local connection ID, and the
        // screen must switch to unmuted.
        otherSide(1, isTutor = true).approveHand(ChatSocketManager.getInstance().getLocalConnectionId())
        idleUntil { screen.text(R.id.mute_state) == "Unmuted" }
    }

    @Test
    fun theTutorsStartAndEndClassReachAStudent() {
        val seen = CopyOnWriteArrayList<Any>()
        // A student on its own manager records everything on its bus, which shows what the tutor
        // screen sends out.
        otherSide(8, isTutor = false).getBus().toObservable().subscribe { seen.add(it) }
        MainApplication.instance.getComponent().preferenceHelper.setUserType(1)
        val screen = launch()
        // Launching as a tutor leads to a StreamReadyEvent at the student, and the end button then
        // leads to an ExpectedClassEndEvent.
        idleUntil { seen.any { it is StreamReadyEvent } }
        screen.findViewById<Button>(R.id.end_class_button).performClick()
        idleUntil { seen.any { it is ExpectedClassEndEvent } }
    }

    @Test
    fun aFailedEndShowsItsError() {
        // launch() passes no liveSessionId, and the screen's end request goes to this -1 path,
        // which answers 500 with a message.
        backend.answer("PUT", "v2/live/end/-1", """{"message":"Class not found"}""", code = 500)
        val screen = launch()
        screen.findViewById<Button>(R.id.end_class_button).performClick()
        idleUntil { screen.text(R.id.error_text) == "Class not found" }
        // After a failed end the status must not claim that the class ended.
        assertNotEquals("Class ended", screen.text(R.id.session_status))
    }

    @Test
    fun aStudentsSpeedTestMeasuresTheDownloadFromTheTestServer() {
        // Registers config, a server list whose key is the upload path, and a 100,000 character
        // body for the download.
        backend.answer("GET", "v2/live/speedtest/config", """{"lat":"28.61","lon":"77.2"}""")
        backend.answer("GET", "v2/live/speedtest/servers", """{"v2/live/speedtest/upload":{}}""")
        backend.answer("GET", "v2/live/speedtest/", "0".repeat(100_000))
        val screen = launch()
        idleUntil { screen.text(R.id.speed_test).startsWith("Download: ") }
        // Exactly one download request must be made; recorded paths start with "/", unlike the
        // paths given to answer.
        assertEquals(1, backend.requests.count { it.path == "/v2/live/speedtest/" })
    }
}
