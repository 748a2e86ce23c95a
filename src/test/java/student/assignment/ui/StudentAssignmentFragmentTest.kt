/*
 * Robolectric tests of the assignment list that StudentProfileActivity shows for user 42, opened
 * on tab category 5. On launch the screen makes three requests to v2/profiles/users/data, with
 * tabCategoryId 5, 2 and 3, so every test answers all three first. The filter sheet opens from the
 * list's first child, and applying it makes one more request carrying the chosen filters. The
 * tests count backend.requests to tell which load has happened.
 */
package student.assignment.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import app.ui.student.profile.StudentProfileActivity
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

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

    /**
     * Registers an answer only for userId 42 and this tab. The list argument is the inside of the
     * JSON array, so "" gives an empty list.
     */
    private fun answer(tab: Int, list: String) = backend.answer(
        "GET", "v2/profiles/users/data", """{"data":{"list":[$list]}}""",
        query = mapOf("userId" to "42", "tabCategoryId" to "$tab")
    )

    /**
     * The tests pass pipe-joined names such as testType|courses, and the matching query parameters
     * then appear in the apply request.
     */
    private fun launch(filters: String? = null) = Robolectric.buildActivity(
        StudentProfileActivity::class.java,
        Intent(app, StudentProfileActivity::class.java)
            .putExtra(StudentProfileActivity.EXTRA_USER_ID, 42)
            .putExtra(StudentProfileActivity.EXTRA_NAME, "Asha")
            .putExtra(StudentProfileActivity.EXTRA_TAB_CATEGORY, 5)
            .putExtra(StudentProfileActivity.EXTRA_FILTERS, filters)
    ).setup().get()

    /**
     * Starts at 1 because child 0 is the row that opens the filter sheet, not an assignment. With
     * two assignments childCount is 3, and this gives two entries.
     */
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
        // Three requests and three children: the filter row plus the two assignment rows.
        idleUntil { backend.requests.size == 3 && list.childCount == 3 }

        assertEquals(listOf("Essay/Pending", "Lab report/Submitted"), texts(list))
        // The three launch requests can arrive in any order, so they are compared as a set.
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

    /**
     * Waits for the list to have a child, clicks child 0, and returns the sheet dialog once it is
     * showing.
     */
    private fun openSheet(activity: StudentProfileActivity) = activity.findViewById<RecyclerView>(R.id.rv_assignment).let { list ->
        idleUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog()
    }

    /**
     * Gives the first row of one of the sheet's choice lists, which is a CheckBox.
     */
    private fun firstChoice(sheet: android.app.Dialog, list: Int) = sheet.findViewById<RecyclerView>(list).let { rv ->
        idleUntil { rv.childCount > 0 }
        rv.getChildAt(0) as CheckBox
    }

    private fun refresh(activity: StudentProfileActivity, requests: Int) {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Reaches SwipeRefreshLayout's private mListener by reflection and calls onRefresh
        // directly, skipping the swipe gesture. requests is the expected total count after the
        // refresh.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { backend.requests.size == requests && !swipe.isRefreshing }
    }

    @Test
    fun onlyAppliedTestTypesAndCoursesStayAndARefreshDropsThem() {
        // This answer is keyed only by tabCategoryId 5, and its courses array fills the sheet's
        // course list (Physics has id 4).
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"list":[],"courses":[{"id":4,"name":"Physics"}]}}""",
            query = mapOf("tabCategoryId" to "5"))
        answer(2, "")
        answer(3, "")
        val activity = launch("testType|courses")
        idleUntil { backend.requests.size == 3 }
        var sheet = openSheet(activity)
        val online = sheet.findViewById<CheckBox>(R.id.chk_onlinetest)
        online.performClick()
        sheet.findViewById<View>(R.id.iv_close).performClick()
        idleUntil { !sheet.isShowing }
        // The same CheckBox is unticked after a close without apply, so a choice that is not
        // applied is dropped.
        assertFalse(online.isChecked)

        sheet = openSheet(activity)
        firstChoice(sheet, R.id.rv_courses).performClick()
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 4 && !sheet.isShowing }
        // Request index 3 is the apply request. It carries courses=4, and an empty testType
        // because online was never applied.
        assertEquals(listOf("4", ""), listOf("courses", "testType").map { backend.requests[3].requestUrl!!.queryParameter(it) })
        sheet = openSheet(activity)
        // An applied course stays ticked when the sheet is opened again, and the count text shows
        // 1.
        assertTrue(firstChoice(sheet, R.id.rv_courses).isChecked)
        assertEquals(activity.getString(R.string.profile_courses_count, 1),
            sheet.findViewById<TextView>(R.id.tv_Courses_count).text.toString())
        sheet.findViewById<View>(R.id.iv_close).performClick()
        idleUntil { !sheet.isShowing }

        // A refresh makes one more request, the fifth. The empty text must then differ from the
        // no-results-for-filters text, which shows the filters were cleared.
        refresh(activity, 5)
        assertNotEquals(activity.getString(R.string.your_filters_returned_no_results),
            activity.findViewById<TextView>(R.id.empty_view_text).text.toString())
    }

    @Test
    fun aSavedRangeSendsItsDateAndACustomRangeKeepsTheTickedBatches() {
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"list":[],"batches":[{"batchId":1,"name":"Class 10 A"}]}}""",
            query = mapOf("tabCategoryId" to "5"))
        answer(2, "")
        answer(3, "")
        // Launches with the date range and batch filters, waits for the three launch requests,
        // then opens the sheet.
        var sheet = openSheet(launch("dateRange|batchIdColl").also { idleUntil { backend.requests.size == 3 } })
        // Picks the first saved range; applying it makes request 4.
        sheet.findViewById<View>(R.id.radio_btn_one).performClick()
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 4 && !sheet.isShowing }

        // The applied range outlives the fragment; a new one sends it when applied.
        val activity = launch("dateRange|batchIdColl")
        // The second activity adds three launch requests, making 7.
        idleUntil { backend.requests.size == 7 }
        sheet = openSheet(activity)
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 8 && !sheet.isShowing }
        // Index 7 is the eighth request, the apply in the new screen, where nothing was chosen;
        // its startDate still comes from the stored range.
        assertNotEquals("", backend.requests[7].requestUrl!!.queryParameter("startDate"))

        sheet = openSheet(activity)
        firstChoice(sheet, R.id.rv_Batches).performClick()
        // The third option is the custom range, which opens a start picker and then an end picker.
        sheet.findViewById<View>(R.id.radio_btn_three).performClick()
        var picker: android.app.Dialog? = null // the start picker, then the end picker
        repeat(2) {
            // Waits for a showing DatePickerDialog other than the last one confirmed, so the loop
            // never clicks the start picker twice.
            idleUntil { ShadowDialog.getLatestDialog().let { it is DatePickerDialog && it !== picker && it.isShowing } }
            picker = ShadowDialog.getLatestDialog()
            (picker as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Confirming the end picker sends request 9 without the apply button being pressed.
        idleUntil { backend.requests.size == 9 }
        // The batch ticked before the custom range (batchId 1) is still sent.
        assertEquals("1", backend.requests[8].requestUrl!!.queryParameter("batchIdColl"))
        refresh(activity, 10) // also clears the range the fragments share
    }
}
