package ui.offline.video

import com.learn.app.data.db.models.DownloadItem
import com.learn.app.ui.base.MvpPresenter

/**
 * Contract for loading, deleting and marking offline videos for the view.
 */
interface OfflineVideoPresenter<V : OfflineVideoView> : MvpPresenter<V> {
    fun loadVideos()
    fun deleteVideo(videoId: String)
    fun markVideoUpdated(content:DownloadItem)
}
