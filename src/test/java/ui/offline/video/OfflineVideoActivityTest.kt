/*
 * Robolectric test of the offline video list's watched-progress bar. It queues one download with
 * lastSeek 39 and one without through the app's data manager, then opens OfflineVideoActivity. It
 * deletes the first row and checks that the row now in its place hides the bar.
 */
package ui.offline.video

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.download.DownloadItem
import app.idleUntil
import co.bran.gcce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OfflineVideoActivityTest {

    /**
     * Every argument except the id and title is fixed; a null lastSeek is the unwatched case.
     */
    private fun video(id: String, lastSeek: Long?) =
        DownloadItem(id, "Video $id", null, 3, "video", null, 0, null, 100).also { it.lastSeek = lastSeek }

    @Test
    fun afterADeleteTheUnwatchedRowThatTakesTheWatchedRowsPlaceHidesTheWatchedBar() {
        val downloads = MainApplication.instance.getComponent().dataManager
        downloads.queueDownload(video("1", 39))
        downloads.queueDownload(video("2", null))
        val activity = Robolectric.buildActivity(OfflineVideoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.offline_list)
        idleUntil { list.adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame lays the rows out
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.progress_watched).visibility)

        // The action button of row 0, video 1, deletes it, leaving one item.
        list.getChildAt(0).findViewById<View>(R.id.iv_action).performClick()
        idleUntil { list.adapter?.itemCount == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Row 0 now shows video 2, which has no lastSeek, so the bar must be hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.progress_watched).visibility)
    }
}
