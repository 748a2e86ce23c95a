/*
 * Answers a ConfirmDialog: onDismiss only closes it, while proceed toggles the item's download
 * through the app's download tracker and then closes it.
 */
package course.overview

import android.net.Uri
import app.MainApplication
import app.data.model.videostore.content.ContentBaseModel
import app.ui.common.dialog.ConfirmDialog
import com.google.android.exoplayer2.RenderersFactory

/** The answer to "cancel this offline download?": yes removes the download, no keeps it. */
class DownloadCancelListener(
    private val dialog: ConfirmDialog,
    private val fragment: CourseOverviewFragment,
    private val id: Int,
    private val model: ContentBaseModel,
    private val renderersFactory: RenderersFactory,
    private val downloadComplete: Boolean
) : ConfirmDialog.Callback {

    override fun onDismiss() {
        dialog.dismiss()
    }

    override fun proceed() {
        // Toggling removes a tracked download and adds an untracked one; the URL is parsed as
        // given, with a fixed .m3u8 extension and secured false.
        MainApplication.instance.getDownloadTracker().toggleDownload(
            fragment.childFragmentManager, model.name, Uri.parse(model.url), ".m3u8", renderersFactory, false, model.host
        )
        dialog.dismiss()
    }
}
