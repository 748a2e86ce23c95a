/*
 * Callbacks a content screen exposes to its host: playback state and saved seek positions, offline
 * and download availability, opening content at a seek position, refreshing, closing, and updating
 * an item's download state.
 */
package app.videostore.content.presenter

import app.data.model.videostore.content.ContentBaseModel

interface ContentScreenListener {
    fun hideContentLoader()
    fun isVideoPlaying():Boolean
    fun saveProgress(id: Int, currentSeekPosition: Long,seekableDuration:Int,videoKey:String)
    fun getLastSeekPosition(): Long?
    fun refreshContent()
    fun closeActivity()
    fun onOperationComplete()
    fun isOffline(): Boolean
    fun isDownloadEnabled(): Boolean
    fun openContent(position: Int, content: ContentBaseModel?, seekPosition: Long, videoKey:String)
    fun updateDownloadState(id: String, isDeleted: Boolean)
}
