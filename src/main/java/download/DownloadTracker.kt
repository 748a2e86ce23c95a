package download

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.RenderersFactory

/**
 * Which videos are kept for offline viewing. A toggle keeps a video that is not kept and drops one
 * that is; the files themselves are fetched by the player's download service, which is not part
 * of this app.
 */
class DownloadTracker {

    /**
     * Keeps insertion order; Uri equality decides duplicates.
     */
    private val downloads = LinkedHashSet<Uri>()

    /**
     * Every read and change happens under the lock on the set itself.
     */
    fun isDownloaded(uri: Uri): Boolean = synchronized(downloads) { uri in downloads }

    fun toggleDownload(
        fragmentManager: FragmentManager, name: String?, uri: Uri, extension: String,
        renderersFactory: RenderersFactory, secured: Boolean, host: String?
    ) {
        // remove returns false when the uri is absent and then it is added, so each call flips the
        // state once.
        synchronized(downloads) { if (!downloads.remove(uri)) downloads.add(uri) }
    }
}
