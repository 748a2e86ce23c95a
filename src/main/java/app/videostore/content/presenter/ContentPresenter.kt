/*
 * Presenter contract for a paged content list: loading pages with an optional search query,
 * reporting paging state, queuing items for download, removing them, and posting course events.
 */
package app.videostore.content.presenter

import app.data.model.videostore.content.ContentBaseModel
import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface ContentPresenter<V : MvpView> : MvpPresenter<V> {
    fun loadContent(folderId: Int, courseId: Int?, isFreeContent: Int?)
    fun getContentIndex(id: String): Int
    fun addToDownloads(content: ContentBaseModel,position: Int)

    fun canLoadMore(): Boolean
    fun isLoading(): Boolean
    fun resetPageOffset()
    fun postCourseEvent(courseId: Int, contentId: Int, contentType: Int, folderId: Int)
    fun getSearchQuery(): String?
    fun setSearchQuery(query: String?)
    fun removeContent(id:String)
}
