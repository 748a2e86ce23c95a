/*
 * Declares the offline video actions: load the list, delete an item, record feedback.
 */
package ui.offline.video

import app.data.download.DownloadItem
import app.ui.base.MvpPresenter

interface OfflineVideoPresenter<V : OfflineVideoView> : MvpPresenter<V> {
    fun loadVideos()
    fun deleteVideo(videoId: String)
    fun markVideoUpdated(content:DownloadItem)
}
