/*
 * Opens InfoActivity for user 42 and tab 1, whose sections the backend returns to a RecyclerView.
 * One test expands the section, removes the parent and checks the DELETE built from both user ids,
 * then the reload that follows. The other makes the load fail and checks that retry repeats the
 * same request.
 */
package app.profile.info

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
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
class InfoActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * One section with one subsection; its userId 77 and the screen's user 42 form the delete
     * path.
     */
    private val tab = """{"data":{"isEditable":true,"isRemovable":true,"sections":[
        {"sectionId":2,"sectionName":"parents","sectionNameToShow":"Parents","isValueEditable":0,
         "subSections":[{"key":"parent","title":"Father","value":"Ravi Rao","userId":77}]}]}}"""

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(
        InfoActivity::class.java,
        Intent(app, InfoActivity::class.java).putExtra(InfoActivity.EXTRA_USER_ID, 42).putExtra(InfoActivity.EXTRA_TAB_ID, 1)
    ).setup().get()

    @Test
    fun theTabLoadsAndRemovingAParentSendsItsRequest() {
        backend.answer("GET", "v2/profiles/users/data", tab, query = mapOf("userId" to "42", "tabCategoryId" to "1"))
        backend.answer("DELETE", "v2/tutors/remove/parent/42/77", """{"message":"Parent removed"}""")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sections)
        // One row, for the single section.
        idleUntil { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Parents", row.findViewById<TextView>(R.id.sectionName).text.toString())

        // Clicking the header expands the section's inner list.
        row.findViewById<View>(R.id.layout_header).performClick()
        idleUntil { list.getChildAt(0).findViewById<View>(R.id.recyclerView).visibility == View.VISIBLE }
        val shown = mutableListOf<String>() // the reload that follows clears the message
        activity.findViewById<TextView>(R.id.tv_message).doAfterTextChanged { shown += it.toString() }
        list.getChildAt(0).findViewById<View>(R.id.tv_remove).performClick()
        idleUntil { "Parent removed" in shown }

        // requests[0] is the tab load, so the delete is second.
        assertEquals("DELETE", backend.requests[1].method)
        assertEquals("/v2/tutors/remove/parent/42/77", backend.requests[1].path)
        // The third request is the reload, after which the data manager must report pending
        // changes.
        idleUntil { backend.requests.size == 3 }
        assertTrue(app.getComponent().dataManager.hasPendingChanges())
    }

    @Test
    fun aFailedLoadOffersARetryThatFetchesTheSameTab() {
        backend.answer("GET", "v2/profiles/users/data", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", activity.findViewById<TextView>(R.id.tv_message).text.toString())

        retry.performClick()
        idleUntil { backend.requests.size == 2 }
        // Only the paths are compared; the retry loads the same tab.
        assertEquals(backend.requests[0].path, backend.requests[1].path)
    }
}
