package student.assignment.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import app.ui.student.profile.StudentProfileActivity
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
class StudentAssignmentFragmentTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun answer(tab: Int, list: String) = backend.answer(
        "GET", "v2/profiles/users/data", """{"data":{"list":[$list]}}""",
        query = mapOf("userId" to "42", "tabCategoryId" to "$tab")
    )

    private fun launch() = Robolectric.buildActivity(
        StudentProfileActivity::class.java,
        Intent(app, StudentProfileActivity::class.java)
            .putExtra(StudentProfileActivity.EXTRA_USER_ID, 42)
            .putExtra(StudentProfileActivity.EXTRA_NAME, "Asha")
            .putExtra(StudentProfileActivity.EXTRA_TAB_CATEGORY, 5)
    ).setup().get()

    private fun texts(list: RecyclerView) = (1 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_assignment_name).text.toString() + "/" +
            list.getChildAt(it).findViewById<TextView>(R.id.tv_assignment_status).text
    }

    @Test
    fun theListLoadsPendingAndSubmitted() {
        answer(5, """{"name":"Essay","status":2},{"name":"Lab report","status":3}""")
        answer(2, """{"name":"Essay","status":2}""")
        answer(3, """{"name":"Lab report","status":3}""")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.rv_assignment)
        idleUntil { backend.requests.size == 3 && list.childCount == 3 }

        assertEquals(listOf("Essay/Pending", "Lab report/Submitted"), texts(list))
        assertEquals(setOf("5", "2", "3"), backend.requests.map { it.requestUrl!!.queryParameter("tabCategoryId") }.toSet())
    }

    @Test
    fun withNoAssignmentsATutorSeesTheEmptyState() {
        answer(5, "")
        answer(2, "")
        answer(3, "")
        val activity = launch()
        val empty = activity.findViewById<View>(R.id.empty_view)
        idleUntil { backend.requests.size == 3 && empty.visibility == View.VISIBLE }
        assertEquals("The student has no assignments",
            activity.findViewById<TextView>(R.id.empty_view_text).text.toString())
    }
}
