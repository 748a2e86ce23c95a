/*
 * Presenter contract for loading the landing screen into a LandingView.
 */
package notification.landing

import app.ui.base.MvpPresenter

interface LandingContract<V : LandingView> : MvpPresenter<V> {
    fun loadLandingScreen()
}
