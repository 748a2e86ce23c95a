/*
 * Exercises ChatGroupActivity's participant list for conversation c1 against a primed local
 * backend. The tests cover loading pages of participants, removing one, paging with load more, and
 * retrying a failed search. Each row in chat_participants is a LinearLayout whose first child is
 * the name and whose second is a button, and the tests index these children directly. Assertions
 * read the recorded requests for their query parameters and JSON bodies. Waits use idleUntil
 * because replies arrive asynchronously.
 */
package app.ui.chat.participants

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.idleUntil
import app.logIn
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatGroupActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theParticipantsLoadAndRemovingOneSendsItsRequest() {
        // Matched only for conversation c1 at offset 0 with limit 20; the two rows differ in
        // canReply, but only the names and the remove request are checked.
        backend.answer("GET", "v2/chats/participants/get",
            """{"participantsResponse":{"participantList":[{"id":31,"name":"Asha","canReply":1},{"id":32,"name":"Ravi","canReply":0}]}}""",
            query = mapOf("_conversationId" to "c1", "offset" to "0", "limit" to "20"))
        backend.answer("POST", "v2/chats/participants/update", """{"status":"success"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity::class.java)
            .putExtra(ChatGroupActivity.EXTRA_CONVERSATION_ID, "c1")
        val activity = Robolectric.buildActivity(ChatGroupActivity::class.java, intent).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.chat_participants)
        idleUntil { list.childCount == 2 }

        val first = list.getChildAt(0) as LinearLayout
        assertEquals("Asha", (first.getChildAt(0) as TextView).text.toString())
        (first.getChildAt(1) as Button).performClick()
        val status = activity.findViewById<TextView>(R.id.chat_status)
        idleUntil { status.text.isNotEmpty() }

        assertEquals("Participant removed", status.text.toString())
        // single fails the test if more than one POST was recorded.
        val body = JsonParser.parseString(backend.requests.single { it.method == "POST" }.body.readUtf8()).asJsonObject
        assertEquals("c1", body["_conversationId"].asString)
        // Removal sends the participant's id as a one-element list, with action 0.
        assertEquals("[31]", body["participantIdList"].toString())
        assertEquals(0, body["action"].asInt)
        // A second GET shows the list is fetched again after a successful removal.
        idleUntil { backend.requests.count { it.method == "GET" } == 2 }
    }

    @Test
    fun loadMoreAfterOpeningWithARemoveAsksForOffset20() {
        // Exactly 20 rows with ids 1 to 20, a full page, so load more has more to ask for.
        val page = (1..20).joinToString(",") { """{"id":$it,"name":"P$it","canReply":1}""" }
        backend.answer("GET", "v2/chats/participants/get", """{"participantsResponse":{"participantList":[$page]}}""")
        backend.answer("POST", "v2/chats/participants/update", """{"status":"success"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity::class.java)
            .putExtra(ChatGroupActivity.EXTRA_CONVERSATION_ID, "c1").putExtra(ChatGroupActivity.EXTRA_REMOVE, 31)
        val activity = Robolectric.buildActivity(ChatGroupActivity::class.java, intent).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.chat_participants)
        // Waits for both the removal status and the first page before paging.
        idleUntil { activity.findViewById<TextView>(R.id.chat_status).text.isNotEmpty() && list.childCount == 20 }

        activity.findViewById<Button>(R.id.chat_load_more).performClick()
        idleUntil { list.childCount == 40 }
        val loads = backend.requests.filter { it.method == "GET" }.map { it.requestUrl!!.queryParameter("offset") }
        // The second load asks for offset 20, the number of rows loaded, and the removal made at
        // opening does not change it; the same reply doubles the list to 40.
        assertEquals(listOf("0", "20"), loads)
    }

    @Test
    fun aRetriedSearchReplacesTheList() {
        val page = (1..20).joinToString(",") { """{"id":$it,"name":"P$it","canReply":1}""" }
        backend.answer("GET", "v2/chats/participants/get", """{"participantsResponse":{"participantList":[$page]}}""")
        // Only the request with search=A fails with 500; the unfiltered first load still matches
        // the earlier reply.
        backend.answer("GET", "v2/chats/participants/get", """{"message":"down"}""", code = 500, query = mapOf("search" to "A"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity::class.java)
            .putExtra(ChatGroupActivity.EXTRA_CONVERSATION_ID, "c1")
        val activity = Robolectric.buildActivity(ChatGroupActivity::class.java, intent).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.chat_participants)
        val error = activity.findViewById<TextView>(R.id.chat_error)
        idleUntil { list.childCount == 20 }
        activity.findViewById<EditText>(R.id.chat_search).setText("A")
        activity.findViewById<Button>(R.id.chat_search_button).performClick()
        idleUntil { error.text.isNotEmpty() }

        // Primed after the failure; the retry must repeat search A from offset 0 to match this
        // one-row reply.
        backend.answer("GET", "v2/chats/participants/get",
            """{"participantsResponse":{"participantList":[{"id":31,"name":"Asha","canReply":1}]}}""",
            query = mapOf("search" to "A", "offset" to "0"))
        activity.findViewById<Button>(R.id.chat_retry).performClick()
        idleUntil { list.childCount != 20 }
        // One row means the retried search replaced the 20 earlier rows rather than appending to
        // them.
        assertEquals(1, list.childCount)
        assertEquals("Asha", ((list.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString())
    }
}
