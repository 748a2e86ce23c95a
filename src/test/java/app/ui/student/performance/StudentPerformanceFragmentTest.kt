/*
 * Tests the performance tab shown inside StudentProfileActivity for user 42, tab category 4 and
 * sub-tab 2. The intent's filters string selects which filters the sheet offers. Child 0 of the
 * RecyclerView is a header whose click opens the filter sheet as the latest dialog, and the
 * children after it are test rows, read by names(). The tests check that applying a tick narrows
 * the request, that closing without applying drops the tick, that a pull-to-refresh drops the
 * filter, and that lists of six courses and six batches show five items each with a view-more
 * link.
 */
package app.ui.student.performance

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
import app.ui.student.cms.web.CMSWebviewActivity
import app.ui.student.profile.StudentProfileActivity
import backend.BackendStandIn
import co.bran.gcce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StudentPerformanceFragmentTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun names(list: RecyclerView) =
        (1 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_test_name).text.toString() }

    @Test
    fun theListLoadsAndATestTypeFilterNarrowsTheRequest() {
        val algebra = """{"name":"Algebra","testType":1,"score":"18/20","solutionUrl":"http://127.0.0.1/s/1"}"""
        // Unfiltered reply with two tests; the second reply below matches only when testType=1 is
        // added to the same query.
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[$algebra,{"name":"Maps","testType":2}]}}""",
            query = mapOf("tabCategoryId" to "4"))
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[$algebra]}}""",
            query = mapOf("tabCategoryId" to "4", "testType" to "1"))
        val activity = Robolectric.buildActivity(StudentProfileActivity::class.java,
            Intent(app, StudentProfileActivity::class.java).putExtra("userId", 42).putExtra("tabCategory", 4)
                .putExtra("subTabId", 2).putExtra("filters", "testType")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Three children: the header and the two tests.
        idleUntil { list.childCount == 3 }
        assertEquals(listOf("Algebra", "Maps"), names(list))

        // Clicking the Algebra row starts an activity carrying its solutionUrl as PARAM_CMS_URL.
        list.getChildAt(1).performClick()
        assertEquals("http://127.0.0.1/s/1", shadowOf(activity).nextStartedActivity.getStringExtra("PARAM_CMS_URL"))

        list.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Ticking online test and applying should send testType 1, which leaves only Algebra.
        sheet.findViewById<CheckBox>(R.id.chk_onlinetest).performClick()
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 2 && list.childCount == 2 }
        assertEquals(listOf("Algebra"), names(list))
        val url = backend.requests.last().requestUrl!!
        // The filtered request keeps userId and subTabId from the intent alongside testType 1.
        assertEquals(listOf("42", "2", "1"), listOf("userId", "subTabId", "testType").map { url.queryParameter(it) })
    }

    private fun launch(filters: String) = Robolectric.buildActivity(StudentProfileActivity::class.java,
        Intent(app, StudentProfileActivity::class.java).putExtra("userId", 42).putExtra("tabCategory", 4)
            .putExtra("subTabId", 2).putExtra("filters", filters)).setup().get()

    /**
     * Builds n JSON objects numbered 1 to n under the given key, each named N plus its number; for
     * example, rows(2, "id") gives {"id":1,"name":"N1"},{"id":2,"name":"N2"}.
     */
    private fun rows(n: Int, key: String) = (1..n).joinToString(",") { """{"$key":$it,"name":"N$it"}""" }

    @Test
    fun sixCoursesAndSixBatchesEachShowTheirViewMoreLink() {
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[]}}""", query = mapOf("tabCategoryId" to "4"))
        // Six entries keyed by id under tabCategoryId 3, and six keyed by batchId under
        // tabCategoryId 2, one more than each list shows.
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"list":[${rows(6, "id")}]}}""", query = mapOf("tabCategoryId" to "3"))
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"list":[${rows(6, "batchId")}]}}""", query = mapOf("tabCategoryId" to "2"))
        val activity = launch("batchIdColl|courses")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Three requests: the empty performance list plus the two filter lists; with no tests,
        // only the header is shown.
        idleUntil { backend.requests.size == 3 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val lists = listOf(R.id.rv_courses, R.id.rv_Batches).map { sheet.findViewById<RecyclerView>(it) }
        // Each list holds 5 of its 6 entries, and both view-more links are visible.
        idleUntil { lists.all { it.adapter?.itemCount == 5 } }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_courses_view_more_less).visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_view_more_less).visibility)
    }

    @Test
    fun aTickClosedWithoutApplyIsDroppedAndARefreshIsNotShownAsFiltered() {
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[]}}""", query = mapOf("tabCategoryId" to "4"))
        val activity = launch("testType")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { backend.requests.size == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val online = sheet.findViewById<CheckBox>(R.id.chk_onlinetest)
        // Ticked, then closed with iv_close instead of being applied.
        online.performClick()
        sheet.findViewById<View>(R.id.iv_close).performClick()
        idleUntil { !sheet.isShowing }
        // Closing without applying must leave the box unticked.
        assertFalse(online.isChecked)

        // This time the tick is applied, which gives the second request, filtered by test type.
        list.getChildAt(0).performClick()
        online.performClick()
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 2 }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Setting isRefreshing alone does not call the refresh listener, so the private mListener
        // field is read by reflection and onRefresh is called directly, as a pull-down would do.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { backend.requests.size == 3 && !swipe.isRefreshing }
        // The refresh request drops testType, and the empty title must not be the filtered
        // no-results message.
        assertEquals(null, backend.requests.last().requestUrl!!.queryParameter("testType"))
        assertNotEquals(activity.getString(R.string.your_filters_returned_no_results_pull_down_refresh),
            activity.findViewById<TextView>(R.id.empty_title_text).text.toString())
    }
}
