/*
 * Drives the batch timings screen in Robolectric against a local backend. Each test registers
 * canned answers, launches the activity for batch 5 and day 2, waits for the list to settle, and
 * then checks the rows and the requests the backend recorded. setUp starts the backend and logs in
 * as user 7 before any launch, and tearDown shuts it down, so every test begins with fresh answers
 * and an empty request log.
 */
package app.batch.timing

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatchTimingActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Matches the batchId and day extras that launch puts on the intent, and is passed with the
     * reload answers below.
     */
    private val query = mapOf("batchId" to "5", "day" to "2")

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(
        BatchTimingActivity::class.java,
        Intent(app, BatchTimingActivity::class.java).putExtra("batchId", 5).putExtra("day", 2)
    ).setup().get()

    @Test
    fun theWeekdayTimingsShowAndAClassDeletes() {
        backend.answer("GET", "v2/batch/class/", CLASSES)
        backend.answer("DELETE", "v2/batch/class/11", """{"status":"success"}""")
        val activity = launch()
        val list = activity.findViewById<LinearLayout>(R.id.timings_list)
        idleUntil { list.childCount == 1 }
        // The single CLASSES row renders as subject, start to end, then faculty, so Physics with
        // 10:00 and 11:00 gives the expected text.
        assertEquals("Physics, 10:00 to 11:00, Asha", list.getChildAt(0).findViewById<TextView>(R.id.tv_timing).text.toString())

        // Swapped in before the click: after class 11 is deleted the screen reloads, gets an empty
        // timings list, and shows the empty text.
        backend.answer("GET", "v2/batch/class/", """{"data":{"timings":[]}}""", query = query)
        list.getChildAt(0).findViewById<Button>(R.id.btn_delete).performClick()
        idleUntil { activity.findViewById<View>(R.id.empty_text).visibility == View.VISIBLE }
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path == "/v2/batch/class/11" })
        assertEquals(0, list.childCount)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        backend.answer("GET", "v2/batch/class/", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        val error = activity.findViewById<TextView>(R.id.error_text)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals("Server down", error.text.toString())

        backend.answer("GET", "v2/batch/class/", CLASSES, query = query)
        activity.findViewById<Button>(R.id.retry_button).performClick()
        idleUntil { activity.findViewById<LinearLayout>(R.id.timings_list).childCount == 1 }
        // The failed load and the retry each send one GET, for two in all.
        assertEquals(2, backend.requests.count { it.method == "GET" })
    }

    companion object {
        const val CLASSES = """{"data":{"timings":[{"classId":11,"day":2,"start":"10:00","end":"11:00",
            "subjectName":"Physics","facultyName":"Asha"}]}}"""
    }
}
