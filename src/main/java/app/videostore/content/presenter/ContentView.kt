/*
 * Screen callbacks ContentPresenterImpl uses: showing a loaded page, showing an error message, and
 * hiding purchase progress.
 */
package app.videostore.content.presenter

import app.data.model.videostore.content.GetBatchContentModel
import app.ui.base.MvpView

interface ContentView : MvpView {
    fun showContent(batchContentModel: GetBatchContentModel.BatchContentModel)
    fun showError(errorString: String?)
    fun hideProgress()
}
