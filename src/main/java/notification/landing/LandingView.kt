/*
 * View callback that receives the landing screen model once it loads.
 */
package notification.landing

import app.data.model.notifications.landing.LandingScreenResponseModel
import app.ui.base.MvpView

interface LandingView : MvpView {
    fun showLandingScreen(response: LandingScreenResponseModel)
}
