package app.data.download

/**
 * A content item queued for download or downloaded, with its video's offline limits. The -1
 * values mark that no download has taken place yet.
 */
class DownloadItem(
    val id: String,
    val title: String,
    val description: String?,
    val status: Int,
    val type: String,
    val contentUrl: String?,
    val position: Int,
    val vidKey: String?,
    val seekableDuration: Int,
) {
    var host: String? = null
    var lastSeek: Long? = null
    /**
     * The -1 defaults tell "nothing yet" apart from a real 0.
     */
    var videoCountAvailable: Int = -1
    var videoDurationAvailable: Long = -1
    var videoMaxDuration: Long? = null
    var videoMaxCount: Int? = null
    var videoCountLimited: Int = 0
    var videoDurationLimited: Int = 0
    var securedDownloads: Int? = null
    var progress: Int = -1
    var downloadedBytes: Long = -1
    /**
     * The String fields hold the text "-1" until set, never null, so an unset check must compare
     * against "-1".
     */
    var fileSize: String = "-1"
    var downloadId: String = "-1"
    var path: String = "-1"
    var localPath: String = "-1"
}
