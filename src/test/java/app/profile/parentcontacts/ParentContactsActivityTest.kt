/*
 * Checks that ParentContactsActivity saves a contact built from its extras. With a student id it
 * POSTs to tutors/students/42/parents; with a user id and type it PATCHes profiles. The name and
 * mobile are cleaned before sending: " Dad (home) " becomes "Dad home" and "(987) 654-3210"
 * becomes "9876543210". On success the screen finishes; on failure it shows the server's message
 * and a retry that sends the request again.
 */
package app.profile.parentcontacts

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParentContactsActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(
        ParentContactsActivity::class.java,
        Intent(app, ParentContactsActivity::class.java)
            .putExtra(ParentContactsActivity.EXTRA_STUDENT_ID, 42)
            .putExtra(ParentContactsActivity.EXTRA_NAME, " Dad (home) ")
            .putExtra(ParentContactsActivity.EXTRA_MOBILE, "(987) 654-3210")
    ).setup().get()

    @Test
    fun addingAParentSendsItAndClosesTheScreen() {
        backend.answer("POST", "tutors/students/42/parents", """{"message":"Parent added"}""")
        val activity = launch()
        activity.findViewById<View>(R.id.btn_save).performClick()
        idleUntil { activity.isFinishing }

        // single() fails unless the save sent exactly one request.
        val request = backend.requests.single()
        assertEquals("token-7", request.getHeader("x-access-token"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // The cleaned values shown in the overview's example.
        assertEquals("Dad home", body["name"].asString)
        assertEquals("9876543210", body["mobile"].asString)
    }

    @Test
    fun aFailedAddShowsTheErrorAndRetrySendsItAgain() {
        backend.answer("POST", "tutors/students/42/parents", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        activity.findViewById<View>(R.id.btn_save).performClick()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", activity.findViewById<TextView>(R.id.tv_message).text.toString())
        // A failed save leaves the screen open.
        assertFalse(activity.isFinishing)

        retry.performClick()
        idleUntil { backend.requests.size == 2 }
        // The retry goes to the same path as the first try.
        assertEquals("/tutors/students/42/parents", backend.requests[1].path)
    }

    @Test
    fun editingAProfileSendsTheNewMobile() {
        backend.answer("PATCH", "profiles", """{"message":"Profile updated"}""")
        val activity = Robolectric.buildActivity(
            ParentContactsActivity::class.java,
            Intent(app, ParentContactsActivity::class.java).putExtra(ParentContactsActivity.EXTRA_USER_ID, 43)
                .putExtra(ParentContactsActivity.EXTRA_USER_TYPE, 3).putExtra(ParentContactsActivity.EXTRA_NAME, "Ravi")
                .putExtra(ParentContactsActivity.EXTRA_MOBILE, "9876543210")
        ).setup().get()
        activity.findViewById<View>(R.id.btn_save).performClick()
        idleUntil { activity.isFinishing }

        val body = JsonParser.parseString(backend.requests.single().body.readUtf8()).asJsonObject
        // Gson gives the number 43 as the string "43"; a missing field maps to null and fails the
        // comparison.
        assertEquals(listOf("Ravi", "9876543210", "43"), listOf("name", "mobile", "userId").map { body[it]?.asString })
    }
}
