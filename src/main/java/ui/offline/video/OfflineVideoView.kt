/*
 * Lets the presenter hand the loaded downloads to the screen.
 */
package ui.offline.video

import app.data.download.DownloadItem
import app.ui.base.MvpView

interface OfflineVideoView : MvpView {
    fun showOfflineVideos(videos:ArrayList<DownloadItem>)
}
