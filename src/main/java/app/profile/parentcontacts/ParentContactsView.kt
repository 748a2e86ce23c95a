/*
 * Screen contract that closes itself after a save and supplies a country code.
 */
package app.profile.parentcontacts

import app.ui.base.MvpView

interface ParentContactsView : MvpView {
    fun finishAndClose()
    fun getCountryCode() : String
}
