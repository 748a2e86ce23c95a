package course.overview

import android.content.Context
import android.view.View
import app.data.model.videostore.content.ContentBaseModel
import app.ui.screens.details.data.OverviewDataHelper

/**
 * The course's free content. A tap opens the item: a test its detail, a video its player, else the
 * file; a long press on a video asks for its download.
 */
class FreeContentAdapter(
    contents: ArrayList<ContentBaseModel>,
    private val callback: Callback,
    private val isPurchased: Boolean,
    private val isTutor: Boolean,
    private val metadataId: Int?
) : TextRowAdapter<ContentBaseModel>(contents) {

    interface Callback {
        fun onVideoClicked(contentBaseModel: ContentBaseModel)
        fun downloadContent(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean)
        fun onContentSelected(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean)
        fun handleDownloadRequest(contentBaseModel: ContentBaseModel, downloadComplete: Boolean)
        fun downloadPdf(context: Context, contentBaseModel: ContentBaseModel)
        fun openContentDetail(item: ContentBaseModel)
        fun openFileContent(item: ContentBaseModel)
        fun onContentClicked(contentBaseModel: ContentBaseModel)
        fun onContentDownloaded(contentBaseModel: ContentBaseModel)
        fun onContentShared(contentBaseModel: ContentBaseModel)
    }

    private var dataHelper: OverviewDataHelper? = null

    fun setDataHelper(dataHelper: OverviewDataHelper?) {
        this.dataHelper = dataHelper
    }

    override fun rowText(item: ContentBaseModel) = item.name.orEmpty()

    override fun onRowClick(item: ContentBaseModel, position: Int) {
        // Reported for every tap, before the item is opened.
        callback.onContentClicked(item)
        when {
            // testId is checked first, so an item with both a testId and a videoType opens as a
            // test.
            item.testId != null -> callback.openContentDetail(item)
            item.videoType != null -> callback.onVideoClicked(item)
            else -> callback.openFileContent(item)
        }
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only a video row downloads (its stream); a file or a test row keeps just its tap.
        val item = items[position]
        // The listener is set or cleared on every bind, because holders are reused. Clearing it
        // stops a reused row from keeping an earlier video's long press.
        holder.text.setOnLongClickListener(if (item.testId == null && item.videoType != null) View.OnLongClickListener {
            // The position is read at press time, so it follows any moves made since the bind.
            callback.downloadContent(items[holder.adapterPosition], false)
            // Returning true consumes the long press, so no click follows it.
            true
        } else null)
    }

    /** Opens a file item in the viewer. */
    fun openPdf(context: Context?, contentBaseModel: ContentBaseModel, callback: Callback) =
        callback.openFileContent(contentBaseModel)
}
