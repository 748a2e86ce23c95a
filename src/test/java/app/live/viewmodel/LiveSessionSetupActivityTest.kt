/*
 * Drives LiveSessionSetupActivity under Robolectric, where the launch extras decide which backend
 * calls the screen makes. Each test registers replies before launching, because the screen starts
 * its calls during setup. It then checks both the texts shown and the requests the backend
 * recorded, including the JSON body and the access token header set by logIn(7).
 */
package app.live.viewmodel

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.idleUntil
import app.logIn
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveSessionSetupActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch(vararg extras: Pair<String, Any>): LiveSessionSetupActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveSessionSetupActivity::class.java)
        // Puts each extra by its runtime type: Int and Boolean as they are, anything else cast to
        // String, so a value of another type throws ClassCastException.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        return Robolectric.buildActivity(LiveSessionSetupActivity::class.java, intent).setup().get()
    }

    private fun LiveSessionSetupActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun createStopAndEndASessionAndLoadTheBatchStudents() {
        backend.answer("POST", "v2/live/classes/createSession", """{"status":"created"}""")
        backend.answer("GET", "v2/batches/B1/students", """{"data":{"students":[{"name":"Asha"},{"name":"Ravi"}]}}""")
        backend.answer("DELETE", "v2/live/classes/createSession/42", """{"status":"stopped"}""")
        backend.answer("PATCH", "v2/live/classes/session/end/42",
            """{"status":"success","data":{"shareabilityDialog":{"title":"Share the class","message":"Tell your students"}}}""")

        val activity = launch("liveSessionId" to 42, "existingSession" to "1", "entityType" to 1, "batchId" to "B1")
        // The create call and the students call can finish in either order, so the wait is for
        // both texts.
        idleUntil { activity.text(R.id.session_status).isNotEmpty() && activity.text(R.id.students).isNotEmpty() }
        assertEquals("Session: created", activity.text(R.id.session_status))
        assertEquals("Students: Asha, Ravi", activity.text(R.id.students))
        val create = backend.requests.first { it.method == "POST" }
        // The String extra "1" goes out as the number 1 under isExistingSession.
        assertEquals("""{"liveSessionId":42,"isExistingSession":1}""", create.body.readUtf8())
        // token-7 is the token that logIn(7) stored.
        assertEquals("token-7", create.getHeader("x-access-token"))

        activity.findViewById<Button>(R.id.stop_button).performClick()
        idleUntil { activity.text(R.id.session_status).startsWith("Stopped") }
        assertEquals("Stopped: stopped", activity.text(R.id.session_status))

        activity.findViewById<Button>(R.id.end_button).performClick()
        idleUntil { activity.text(R.id.session_status).startsWith("Ended") }
        assertEquals("Ended: success", activity.text(R.id.session_status))
        // The end reply's shareabilityDialog message is shown in an AlertDialog.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Tell your students", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aJoinErrorShowsTheServersMessage() {
        backend.answer("POST", "v2/live/classes/student", """{"message":"Session is full"}""", code = 406)
        // With isCreate false the screen posts to the student endpoint, and the message from its
        // 406 reply is shown as the error.
        val activity = launch("liveSessionId" to 42, "isCreate" to false)
        idleUntil { activity.text(R.id.error_text).isNotEmpty() }
        assertEquals("Session is full", activity.text(R.id.error_text))
    }

    @Test
    fun theCourseStudentsAndTheProfileNameLoad() {
        backend.answer("GET", "v2/course/students/5", """{"data":{"students":[{"name":"Mira"}]}}""")
        backend.answer("GET", "v2/profiles/users/tabs", """{"data":{"metaData":{"userId":9,"name":"Mira"}}}""")
        // entityType 2 with courseId 5 loads the course's students in place of a batch's, and
        // userId 9 loads the profile name for the meta text.
        val activity = launch("liveSessionId" to 42, "entityType" to 2, "courseId" to 5, "userId" to 9)
        idleUntil { activity.text(R.id.students).isNotEmpty() && activity.text(R.id.meta_data).isNotEmpty() }
        assertEquals("Students: Mira", activity.text(R.id.students))
        assertEquals("For Mira", activity.text(R.id.meta_data))
    }
}
