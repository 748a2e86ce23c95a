/*
 * Checks that saving a new class schedule from ClassScheduleActivity posts the batch, the faculty,
 * the subject and one timing entry per day. The batch has exactly one co-owner and one subject, so
 * the test waits until the presenter has selected both itself before pressing save. It then waits
 * for the screen to finish and reads the single POST body.
 */
package app.ui.tutor.classschedule

import android.content.Intent
import android.widget.Button
import app.MainApplication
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
class ClassScheduleActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun addingAClassScheduleSendsItsDaysWithTheOnlyFacultyAndSubject() {
        backend.answer("GET", "v2/batch/coowner/B1", """{"data":{"list":[{"id":3,"name":"Asha"}]}}""")
        backend.answer("GET", "v2/batch/subjects", """{"data":{"list":[{"id":4,"name":"Physics"}]}}""")
        backend.answer("POST", "v2/batch/class", """{"status":"success"}""")
        val activity = Robolectric.buildActivity(
            ClassScheduleActivity::class.java,
            Intent(app, ClassScheduleActivity::class.java).putExtra("batchId", 5).putExtra("batchCode", "B1").putExtra("days", "2,4")
        ).setup().get()
        idleUntil { activity.presenter.selectedFaculty != null && activity.presenter.selectedSubject != null }

        activity.findViewById<Button>(R.id.save_button).performClick()
        idleUntil { activity.isFinishing }
        val body = JsonParser.parseString(backend.requests.single { it.method == "POST" }.body.readUtf8()).asJsonObject
        assertEquals(5, body["batchId"].asInt)
        assertEquals(3, body["facultyId"].asInt)
        assertEquals(4, body["subjectId"].asInt)
        // Each listed day carries a 10:00 to 11:00 timing, although no reply or extra sets a time.
        assertEquals(
            """[{"day":2,"classTimings":[{"start":"10:00","end":"11:00"}]},{"day":4,"classTimings":[{"start":"10:00","end":"11:00"}]}]""",
            body["timings"].toString()
        )
    }
}
