/*
 * Lists the screen callbacks that OverviewPresenter drives with loaded overview data, signed
 * payloads, cart and order results, coupons and subscription success.
 */
package app.course.overview.online

import app.data.model.bundlerecommendation.OrderStatusData
import app.data.model.bundlerecommendation.SignedPayloadData
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.base.MvpView
import org.json.JSONException

interface OverviewView: MvpView {

    /**
     * The states value comes from dataManager.getStates at the time the overview loads, not from
     * the network response.
     */
    fun showOverview(overViewModel: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?)

    /**
     * Both payload callbacks declare JSONException, so the code that implements them may throw
     * while reading the signed payload data.
     */
    @Throws(JSONException::class)
    fun showSignedPayload(data: SignedPayloadData)

    @Throws(JSONException::class)
    fun showPaymentPayload(data: SignedPayloadData)

    fun showSubscribeSuccess()

    fun showError(msg: String?)

    fun showOrderStatus(data: OrderStatusData)

    fun showCartOrder(orderId: String?, gatewayOrderID: String?)

    fun showCoupons(couponsModel: CourseCouponsModel?)

}
