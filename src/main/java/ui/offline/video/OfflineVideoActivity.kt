/*
 * Lists downloaded videos and forwards row actions to the presenter. onCreate sets up the list
 * with an adapter that starts empty, injects and attaches the presenter, then asks it to load the
 * videos. showOfflineVideos hands them to the adapter keyed by id. A row tap asks the presenter to
 * mark the video and shows a playing status; the action icon asks it to delete the video by id.
 */
package ui.offline.video

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.download.DownloadItem
import app.utils.toVisibility
import co.bran.gcce.R
import javax.inject.Inject

/** The downloaded videos: a tap plays one and records the watch, the icon deletes it. */
class OfflineVideoActivity : AppCompatActivity(), OfflineVideoView, OfflineVideoAdapter.VideoActionListener {

    @Inject
    lateinit var presenter: OfflineVideoPresenterImpl<OfflineVideoView>

    /**
     * Created with the activity, before onCreate, and reused for every load.
     */
    private val adapter = OfflineVideoAdapter(ArrayList(), this)
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_video)
        (application as MainApplication).getComponent().inject(this)
        statusText = findViewById(R.id.status_text)
        // The list is wired up before attachView and loadVideos, so it can show a result as soon
        // as one arrives.
        findViewById<RecyclerView>(R.id.offline_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        presenter.attachView(this)
        presenter.loadVideos()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showOfflineVideos(videos: ArrayList<DownloadItem>) {
        // The LinkedHashMap keeps the list's order. Videos sharing an id keep only the last one,
        // placed where the first one was.
        adapter.setOfflineVideos(videos.associateByTo(LinkedHashMap()) { it.id })
        findViewById<TextView>(R.id.empty_text).visibility = videos.isEmpty().toVisibility()
    }

    override fun onVideoClick(videoData: DownloadItem) {
        presenter.markVideoUpdated(videoData)
        statusText.text = getString(R.string.playing_video, videoData.title)
    }

    override fun onActionClick(videoData: DownloadItem) = presenter.deleteVideo(videoData.id)

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        // Errors go to the same status line that the playing message uses.
        statusText.text = message ?: getString(R.string.something_went_wrong)
    }
}
