/*
 * Exercises ContentActivity's folder listing and downloads, ending in OfflineVideoActivity.
 * openFolder opens folder 4 without a course, and rows are children of content_list read by index.
 * page holds two rows with names and durations and is reused as the reply in most tests. The tests
 * cover paging parameters and the access token, a search that replaces the rows, and retries after
 * a failed page or a failed course event. They also cover queuing a download, seeing it listed
 * offline, and deleting it.
 */
package app.videostore.content

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import ui.offline.video.OfflineVideoActivity

@RunWith(RobolectricTestRunner::class)
class ContentActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private val page = """{"data":{"contentList":[
        {"id":101,"name":"Algebra basics","duration":"12:30","status":3,"videoMaxCount":-1,"videoMaxDuration":-1},
        {"id":102,"name":"Linear equations","duration":"20:00","status":1,"videoMaxCount":-1,"videoMaxDuration":-1}]}}"""

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun openFolder(): ContentActivity {
        val intent = Intent(app, ContentActivity::class.java).putExtra(ContentActivity.EXTRA_FOLDER_ID, 4)
        return Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
    }

    private fun ContentActivity.rows() = findViewById<LinearLayout>(R.id.content_list)

    private fun ContentActivity.rowName(i: Int) = rows().getChildAt(i).findViewById<TextView>(R.id.content_name).text.toString()

    @Test
    fun theFolderLoadsAPageAndASearchReplacesIt() {
        backend.answer("GET", "v2/course/content/get", page)
        // Matched only when search=linear is in the query; the plain reply serves the first load.
        backend.answer("GET", "v2/course/content/get", """{"data":{"contentList":[{"id":102,"name":"Linear equations"}]}}""",
            query = mapOf("search" to "linear"))

        val activity = openFolder()
        idleUntil { activity.rows().childCount == 2 }
        assertEquals("Algebra basics", activity.rowName(0))
        val first = backend.requests.single().requestUrl!!
        assertEquals("4", first.queryParameter("folderId"))
        assertEquals("20", first.queryParameter("limit"))
        assertEquals("0", first.queryParameter("offset"))
        assertEquals("token-7", backend.requests.single().getHeader("x-access-token"))
        // Only 2 of a possible 20 rows came back, and load more stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.load_more).visibility)

        activity.findViewById<EditText>(R.id.search_input).setText("linear")
        activity.findViewById<Button>(R.id.search).performClick()
        idleUntil { backend.requests.size == 2 && activity.rows().childCount == 1 }
        assertEquals("Linear equations", activity.rowName(0))
        // A search starts again from offset 0 rather than continuing the current page.
        assertEquals("0", backend.requests[1].requestUrl!!.queryParameter("offset"))
    }

    @Test
    fun aFailedPageOffersARetryThatLoadsItAgain() {
        backend.answer("GET", "v2/course/content/get", """{"message":"Server down"}""", code = 500)
        val activity = openFolder()
        val retry = activity.findViewById<Button>(R.id.retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", activity.findViewById<TextView>(R.id.error_text).text.toString())

        // Primed after the failure and tied to folderId 4, so the retried page must keep the
        // folder.
        backend.answer("GET", "v2/course/content/get", page, query = mapOf("folderId" to "4"))
        retry.performClick()
        idleUntil { activity.rows().childCount == 2 }
        assertEquals("4", backend.requests[1].requestUrl!!.queryParameter("folderId"))
    }

    @Test
    fun aFailedCourseEventIsSentAgainOnRetry() {
        backend.answer("GET", "v2/course/content/get", page)
        backend.answer("POST", "v2/event/5", """{"message":"Server down"}""", code = 500)
        val intent = Intent(app, ContentActivity::class.java).putExtra(ContentActivity.EXTRA_FOLDER_ID, 4)
            .putExtra(ContentActivity.EXTRA_COURSE_ID, 5)
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        idleUntil { activity.rows().childCount == 2 }
        // Clicking the name of the first row, id 101, sends the event.
        activity.rows().getChildAt(0).findViewById<TextView>(R.id.content_name).performClick()
        val retry = activity.findViewById<Button>(R.id.retry)
        idleUntil { retry.visibility == View.VISIBLE }

        retry.performClick()
        // Counted by path because the content GET shares the request list.
        idleUntil { backend.requests.count { it.path == "/v2/event/5" } == 2 }
        val body = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        assertEquals(4, body["folderId"].asInt)
        // The resent event keeps the folder and the clicked content's id.
        assertEquals(101, body["contentId"].asInt)
    }

    @Test
    fun aRowWithNoDurationIsQueued() {
        // This row has no duration field; the download must still be queued.
        backend.answer("GET", "v2/course/content/get", """{"data":{"contentList":[{"id":104,"name":"Graphs","status":1}]}}""")
        val content = openFolder()
        idleUntil { content.rows().childCount == 1 }
        content.rows().getChildAt(0).findViewById<Button>(R.id.download_button).performClick()
        // blockingFirst takes the first emission of the stored downloads; ids come back as
        // strings, here "104".
        assertEquals(listOf("104"), app.getComponent().dataManager.getAllDownloadedContents().blockingFirst().map { it.id })
    }

    @Test
    fun aQueuedDownloadIsListedOfflineAndDeletingItEmptiesTheList() {
        backend.answer("GET", "v2/course/content/get", page)
        val content = openFolder()
        idleUntil { content.rows().childCount == 2 }
        val download = content.rows().getChildAt(0).findViewById<Button>(R.id.download_button)
        download.performClick()
        // Once the download is queued, the button offers removal.
        assertEquals("Remove download", download.text.toString())

        // A separate screen reads the same stored downloads, so the queued row appears there.
        val offline = Robolectric.buildActivity(OfflineVideoActivity::class.java).setup().get()
        val list = offline.findViewById<RecyclerView>(R.id.offline_list)
        idleUntil { list.childCount == 1 }
        assertEquals("Algebra basics", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // The duration 12:30 from page is carried into the offline list.
        assertEquals("12:30", list.getChildAt(0).findViewById<TextView>(R.id.tv_duration).text.toString())

        list.getChildAt(0).performClick()
        assertEquals("Playing Algebra basics", offline.findViewById<TextView>(R.id.status_text).text.toString())

        // iv_action deletes the download; the list empties and empty_text shows.
        list.getChildAt(0).findViewById<View>(R.id.iv_action).performClick()
        val empty = offline.findViewById<View>(R.id.empty_text)
        idleUntil { list.childCount == 0 && empty.visibility == View.VISIBLE }
    }
}
