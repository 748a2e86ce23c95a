/*
 * Reacts to the end of an attachment download. On success it shows a confirmation toast and opens
 * the saved file through FileUtils. On failure it shows a retry toast and then opens
 * PdfViewerActivity on the attachment's remote URL. onError only delegates to showDownloadError,
 * so both failure callbacks behave the same.
 */
package app.videostore.content.presenter

import android.content.Context
import android.content.Intent
import android.widget.Toast
import co.bran.gcce.R
import app.data.model.notices.history.Attachment
import app.ui.common.download.DownloadListener
import app.ui.common.pdfview.PdfViewerActivity
import app.utils.FileUtils
import java.io.File

class AttachmentDownloadCallback(private val context: Context, private val attachment: Attachment) : DownloadListener {

    override fun onError(errorMessage: String) {
        showDownloadError(errorMessage)
    }

    override fun showDownloadError(errorMessage: String) {
        Toast.makeText(context, context.getString(R.string.downloading_failed_try_again), Toast.LENGTH_SHORT).show()

        // When the download fails, the document is shown from its remote URL under PARAM_DOC_URL
        // instead of from a local file.
        val pdfViewIntent = Intent(context, PdfViewerActivity::class.java)
        pdfViewIntent.putExtra("PARAM_DOC_URL", attachment.url)
        context.startActivity(pdfViewIntent)
    }

    override fun onDownloadSuccess(downloadFilePath: String) {
        Toast.makeText(context, context.getString(R.string.file_successfully_downloaded_msg), Toast.LENGTH_SHORT).show()
        FileUtils.openFile(context, File(downloadFilePath))
    }
}
