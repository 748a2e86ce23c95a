/*
 * Checks the class events screen for one batch and date. The test answers the attendance tab
 * request and launches with batch, date, tutor, search and batch start extras. It then checks the
 * query the screen sent, the counts and attendance-day text built from the response, and how each
 * row reacts to a click. The list is a RecyclerView, so a row outside the laid-out area has no
 * view until the list scrolls and the main looper runs.
 */
package app.batch.timing2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClassEventsActivityTest {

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
    fun theClassEventsOfADateShowTheirRowsCountsAndAttendance() {
        backend.answer("GET", "v2/attendance/tab/5", """{"data":{"totalStudentCount":12,"totalStudentInBatch":20,
            "selectedDates":["2026-12-10","2026-12-14"],"timings":[
            {"classId":1,"subjectName":"Physics","facultyName":"Asha","start":"10:00","end":"11:00","canTakeAttendance":1,
             "marked":1,"presentStudents":9,"totalStudents":12},
            {"classId":2,"subjectName":"Chemistry","facultyName":"Ravi","start":"12:00","end":"13:00","canTakeAttendance":0}]}}""")
        val activity = Robolectric.buildActivity(
            ClassEventsActivity::class.java,
            Intent(app, ClassEventsActivity::class.java).putExtra("batchId", 5).putExtra("date", "2026-12-14")
                .putExtra("tutorId", "7").putExtra("search", "phy").putExtra("batchStartDate", "2026-12-12")
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.events_list)
        val error = activity.findViewById<TextView>(R.id.error_text)
        // Waits for either outcome, so a failed load ends the wait instead of stalling it; the
        // next assert then rejects the error case.
        idleUntil { list.adapter!!.itemCount == 2 || error.visibility == View.VISIBLE }
        assertEquals("", error.text.toString())
        // Runs the main looper a little further, so work the list posted after the adapter update
        // has run before child views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val url = backend.requests.single().requestUrl!!
        // Each query parameter comes from an extra: the date becomes attDate, the tutor id becomes
        // myClasses and the search text passes through unchanged; limit is fixed at 50 by the
        // screen.
        assertEquals("2026-12-14", url.queryParameter("attDate"))
        assertEquals("7", url.queryParameter("myClasses"))
        assertEquals("phy", url.queryParameter("search"))
        assertEquals("50", url.queryParameter("limit"))
        // Built from totalStudentCount 12 and totalStudentInBatch 20.
        assertEquals("Students: 12 of 20", activity.findViewById<TextView>(R.id.student_counts).text.toString())
        // Lists each day from the date extra back to the batch start date, newest first, and tags
        // the day found in selectedDates as marked; the earlier selected date falls before the
        // batch start and does not appear.
        assertEquals("Attendance days: 2026-12-14 (marked), 2026-12-13, 2026-12-12",
            activity.findViewById<TextView>(R.id.attendance_days).text.toString())
        val first = list.getChildAt(0)
        assertEquals("Present - 9/12", first.findViewById<TextView>(R.id.tv_present).text.toString())

        first.performClick()
        assertEquals("Attendance: Physics at 10:00", activity.findViewById<TextView>(R.id.attendance_text).text.toString())
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        second.performClick()
        // The second timing has canTakeAttendance 0, so the click shows a toast instead of setting
        // the attendance text, and its status view is expected to stay gone.
        assertEquals("You can't take attendance for this class", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, second.findViewById<View>(R.id.tv_status).visibility)
    }
}
