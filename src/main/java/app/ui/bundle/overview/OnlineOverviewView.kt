/*
 * Declares the screen callbacks the overview presenter uses for bundle courses, coupons, cart
 * orders, purchase success and stored overview state.
 */
package app.ui.bundle.overview

import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel

import app.ui.base.MvpView

interface OnlineOverviewView : MvpView {
    fun showOverview(states: GetOverviewModel.States?)

    fun showBundleCourse(model: BaseBundleModel?)

    fun showNoBundleCourses()

    fun showCourseCoupons(model: CourseCouponsModel?)

    /**
     * status is passed on as received from the cart response.
     */
    fun showOrderStatus(orderId: String?, status: String)

    fun showSubscribeSuccess()
}
