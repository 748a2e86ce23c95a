/*
 * Contract for the info screen's presenter: loads section tabs, deletes parents, and saves bio,
 * name and edit state.
 */
package app.profile.info

import app.ui.base.MvpPresenter

interface InfoPresenter<V : InfoView> : MvpPresenter<V> {

    fun fetchTabs(userId: Int, tabId: Int)
    fun deleteParent(studentId: Int, parentId: Int)
    fun setEnabledFlag(hasModifications: Boolean)
    fun hasPendingChanges(): Boolean
    fun updateBio(bio: String)
    fun updateName(name: String)

}
