package app.ui.student.performance

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[$algebra,{"name":"Maps","testType":2}]}}""",
            query = mapOf("tabCategoryId" to "4"))
        backend.answer("GET", "v2/profiles/users/data", """{"data":{"performanceData":[$algebra]}}""",
            query = mapOf("tabCategoryId" to "4", "testType" to "1"))
        val activity = Robolectric.buildActivity(StudentProfileActivity::class.java,
            Intent(app, StudentProfileActivity::class.java).putExtra("userId", 42).putExtra("tabCategory", 4)
                .putExtra("subTabId", 2).putExtra("filters", "testType")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 3 }
        assertEquals(listOf("Algebra", "Maps"), names(list))

        list.getChildAt(1).performClick()
        assertEquals("http://127.0.0.1/s/1", shadowOf(activity).nextStartedActivity.getStringExtra("PARAM_CMS_URL"))

        list.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<CheckBox>(R.id.chk_onlinetest).performClick()
        sheet.findViewById<View>(R.id.btn_apply_payment_filter).performClick()
        idleUntil { backend.requests.size == 2 && list.childCount == 2 }
        assertEquals(listOf("Algebra"), names(list))
        val url = backend.requests.last().requestUrl!!
        assertEquals(listOf("42", "2", "1"), listOf("userId", "subTabId", "testType").map { url.queryParameter(it) })
    }
}
