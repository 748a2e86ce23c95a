/*
 * Presenter contract for editing a user's name and mobile and for adding a parent contact to a
 * student.
 */
package app.profile.parentcontacts

import app.ui.base.MvpPresenter

interface ParentContactsPresenter<V : ParentContactsView> : MvpPresenter<V> {
    fun editProfile(name: String, mobile: String, userId: Int, type: Int)

    fun addParentContact(name: String, mobile: String, studentId: Int)
}
