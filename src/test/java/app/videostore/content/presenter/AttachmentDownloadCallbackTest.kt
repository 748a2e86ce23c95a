/*
 * Checks both callbacks of AttachmentDownloadCallback, hosted in a PdfViewerActivity that serves
 * only as the context whose started activities are recorded. A successful download of a file under
 * filesDir opens it with ACTION_VIEW through a content URI. An error instead opens
 * PdfViewerActivity with the attachment's URL as PARAM_DOC_URL.
 */
package app.videostore.content.presenter

import android.content.Intent
import app.data.model.notices.history.Attachment
import app.ui.common.pdfview.PdfViewerActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AttachmentDownloadCallbackTest {

    private val attachment = Gson().fromJson("""{"url":"http://127.0.0.1/notes.pdf"}""", Attachment::class.java)

    @Test
    fun aFinishedDownloadOpensTheFileAndAFailedOneTheViewerWithTheAddress() {
        val screen = Robolectric.buildActivity(PdfViewerActivity::class.java).setup().get()
        // A file under filesDir, which the expected content URI maps to files/notes.pdf.
        val file = File(screen.filesDir, "notes.pdf").apply { writeText("%PDF") }
        AttachmentDownloadCallback(screen, attachment).onDownloadSuccess(file.path)
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("content://co.bran.gcce.files/files/notes.pdf", open.data.toString())

        AttachmentDownloadCallback(screen, attachment).onError("timeout")
        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals("http://127.0.0.1/notes.pdf", viewer.getStringExtra("PARAM_DOC_URL"))
    }
}
