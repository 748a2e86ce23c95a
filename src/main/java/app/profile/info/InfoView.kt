/*
 * Callbacks the info screen implements for its presenter and adapters. The presenter sets loading
 * state and delivers tab data through showInfoResponse. The section adapter reports header taps
 * through setSectionIndex and edit or add requests through onSectionAdd.
 */
package app.profile.info

import app.ui.base.MvpView
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.InfoResponseModel

interface InfoView : MvpView {
    fun setProgressVisible(isVisible: Boolean)

    fun showItemEditor(itemModel: InfoItemModel?)
    fun onItemClicked(itemModel: InfoItemModel?)
    fun updateSectionTitle(sectionName: String, sectionTitle: String)
    fun updateItem(pos: Int, item: InfoItemModel)
    fun onPositionChanged(pos: Int)
    fun onSectionAdd(model: InfoAdapterModel, sectionId: Int)
    fun setSectionIndex(pos: Int)
    fun refreshSections()
    fun showInfoResponse(response: InfoResponseModel)
    fun setContentLoading(isVisible: Boolean)
    fun showEmptyView()
}
