package ui.offline.video

import com.learn.app.data.db.models.DownloadItem
import com.learn.app.ui.base.MvpView

/**
 * View that receives the loaded offline videos to display.
 */
interface OfflineVideoView : MvpView {
    fun showOfflineVideos(videos:ArrayList<DownloadItem>)
}
