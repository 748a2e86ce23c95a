package notification.landing

import co.classplus.app.data.model.notifications.landing.LandingScreenResponseModel
import ui.base.MvpView

interface LandingView : MvpView {
    /**
     * Receives only a non-null data payload from the response.
     */
    fun showLandingScreen(response: LandingScreenResponseModel)
}
