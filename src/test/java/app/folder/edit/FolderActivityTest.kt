/*
 * Tests the folder editor screen, launched with the name Notes and the save extra set, against a
 * backend that setUp primes with two tags: Maths as 1 and Physics as 2. The extras decide where a
 * create goes: a batch id posts to that batch's folders path, and the free_videos mode posts to
 * the videos folders path with a parent folder. Tests wait on the status or error text, then read
 * the last JSON body sent to a path or count requests to check that retries keep their target.
 */
package app.folder.edit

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
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FolderActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
        backend.answer("GET", "v2/tags", """{"tagsList":{"list":[{"id":1,"name":"Maths"},{"id":2,"name":"Physics"}]}}""")
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch(vararg extras: Pair<String, Any>): FolderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FolderActivity::class.java)
            .putExtra(FolderActivity.EXTRA_NAME, "Notes").putExtra(FolderActivity.EXTRA_SAVE, true)
        // Int values stay Int extras and anything else goes in as text, so the tag ids arrive as
        // the string "2".
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(FolderActivity::class.java, intent).setup().get()
    }

    private fun FolderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun lastBody(path: String) = JsonParser.parseString(
        backend.requests.last { it.path == path }.body.readUtf8()).asJsonObject

    @Test
    fun creatingAFolderSendsItsNameAndTags() {
        backend.answer("POST", "v2/folders/12", """{"status":"success"}""")
        val activity = launch(FolderActivity.EXTRA_BATCH_ID to 12, FolderActivity.EXTRA_TAGS to "2")
        idleUntil { activity.text(R.id.folder_status).isNotEmpty() }

        assertEquals("Folder saved", activity.text(R.id.folder_status))
        // Tag id 2 resolves to Physics through the tag list, and the body sends the id as a
        // one-element JSON array.
        assertEquals("Tags: Physics", activity.text(R.id.folder_tag_names))
        val body = lastBody("/v2/folders/12")
        assertEquals("Notes", body["name"].asString)
        assertEquals(1, body["batchFreeResource"].asInt)
        assertEquals("[2]", body["tagsIdColl"].toString())
    }

    @Test
    fun aFailedCreateIsRetriedInTheSameParentFolder() {
        val activity = launch(FolderActivity.EXTRA_MODE to "free_videos", FolderActivity.EXTRA_PARENT_FOLDER_ID to 5)
        // The videos folders path has no answer until after this wait, so the create sent on
        // launch fails.
        idleUntil { activity.text(R.id.folder_error).isNotEmpty() }
        assertFalse(activity.text(R.id.folder_status) == "Folder saved")

        backend.answer("POST", "v2/videos/folders", """{"status":"success"}""")
        activity.findViewById<TextView>(R.id.folder_retry).performClick()
        idleUntil { activity.text(R.id.folder_status).isNotEmpty() }

        val body = lastBody("/v2/videos/folders")
        assertEquals(5, body["parentFolderId"].asInt)
        assertEquals("Notes", body["name"].asString)
        assertEquals(2, backend.requests.count { it.path == "/v2/videos/folders" })
    }

    @Test
    fun aRetriedTagsLoadKeepsTheFoldersBatch() {
        // The tag list fails for the query default=0, which the screen is expected to send, so
        // both the first load and its retry fail.
        backend.answer("GET", "v2/tags", """{"message":"down"}""", code = 500, query = mapOf("default" to "0"))
        backend.answer("POST", "v2/folders/12", """{"status":"success"}""")
        val activity = launch(FolderActivity.EXTRA_BATCH_ID to 12)
        idleUntil { activity.text(R.id.folder_error).isNotEmpty() }
        activity.findViewById<TextView>(R.id.folder_retry).performClick()
        idleUntil { activity.text(R.id.folder_error).isNotEmpty() }

        activity.findViewById<TextView>(R.id.folder_save).performClick()
        idleUntil { backend.requests.any { it.method == "POST" } }
        // Even after the tag load failed twice, saving still posts to batch 12, and exactly once.
        assertEquals("/v2/folders/12", backend.requests.single { it.method == "POST" }.path)
    }
}
