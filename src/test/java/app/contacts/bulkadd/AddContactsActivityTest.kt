/*
 * Exercises bulk-adding contacts. Every launch passes the same two contacts packed into one
 * string, with ';' between contacts and ':' between name, phone and email, and +91 as the country
 * code; each test then adds extras that choose the target. One test posts batch students and reads
 * back the JSON body the backend recorded. The other lets a course faculty add fail and checks
 * that retry posts to the same course.
 */
package app.contacts.bulkadd

import android.content.Intent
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddContactsActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch(vararg extras: Pair<String, Any>): AddContactsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddContactsActivity::class.java)
            .putExtra(AddContactsActivity.EXTRA_CONTACTS, "Asha K.:+91 98765-43210;Ravi:0123:ravi@example.com")
            .putExtra(AddContactsActivity.EXTRA_COUNTRY_CODE, "+91")
        // Int values stay Int extras; anything else is stored as its string form.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(AddContactsActivity::class.java, intent).setup().get()
    }

    private fun AddContactsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun addingBatchStudentsPostsThemAndReportsTheOnesLeftOut() {
        backend.answer("POST", "batches/B12/students",
            """{"addStudentError":{"duplicateStudents":[{"name":"Asha K"}],"invalidContacts":[{"name":"Ravi"}]}}""")
        val activity = launch(AddContactsActivity.EXTRA_AS to "batch_students", AddContactsActivity.EXTRA_BATCH_ID to "B12")
        idleUntil { activity.text(R.id.contacts_status).isNotEmpty() }

        // One duplicate plus one invalid contact in the response gives the count of 2.
        assertEquals("2 contacts couldn't be added", ShadowToast.getTextOfLatestToast())
        val body = JsonParser.parseString(backend.requests.single().body.readUtf8()).asJsonObject
        val first = body["studentContacts"].asJsonArray[0].asJsonObject
        // The name loses its trailing period, and the mobile keeps only the digits of the packed
        // phone, so the 91 prefix stays in the number while countryCode is sent on its own.
        assertEquals("Asha K", first["name"].asString)
        assertEquals("919876543210", first["mobile"].asString)
        assertEquals("+91", first["countryCode"].asString)
        assertEquals("ravi@example.com", body["studentContacts"].asJsonArray[1].asJsonObject["email"].asString)
        // addFromContact is sent as 0 for this bulk add.
        assertEquals(0, body["addFromContact"].asInt)
    }

    @Test
    fun aFailedCourseFacultyAddIsRetriedForTheSameCourse() {
        val activity = launch(AddContactsActivity.EXTRA_AS to "course_faculty", AddContactsActivity.EXTRA_COURSE_ID to 44)
        // The answer for the coowner path is registered only after this wait, so the add sent on
        // launch fails first.
        idleUntil { activity.text(R.id.contacts_error).isNotEmpty() }

        backend.answer("POST", "v2/course/coowner/44", """{}""")
        activity.findViewById<TextView>(R.id.contacts_retry).performClick()
        idleUntil { activity.text(R.id.contacts_status).isNotEmpty() }

        assertEquals("Faculty added", activity.text(R.id.contacts_status))
        // Both the failed first POST and the retry went to course 44.
        assertEquals(2, backend.requests.count { it.path == "/v2/course/coowner/44" })
    }
}
