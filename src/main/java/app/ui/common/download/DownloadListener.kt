package app.ui.common.download

/** Hears how a file download ended. */
interface DownloadListener {
    fun onError(errorMessage: String)
    fun showDownloadError(errorMessage: String)
    /**
     * Gets the saved file's path when the download succeeds.
     */
    fun onDownloadSuccess(downloadFilePath: String)
}
