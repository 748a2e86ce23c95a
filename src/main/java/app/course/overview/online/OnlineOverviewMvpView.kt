/*
 * Lists the callbacks OnlineOverviewActivity implements for its presenter: progress and errors,
 * dialogs, tab lists and the payment steps. openPaymentPage has to come before openPaymentGateway,
 * because the activity stores the order id in the first and uses it in the second.
 */
package app.course.overview.online

import android.content.Context
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.bundlerecommendation.OrderStatusData
import app.data.model.bundlerecommendation.SignedPayloadData
import app.ui.base.MvpView

/** The owner's course page that OnlineOverviewPresenter drives. */
interface OnlineOverviewMvpView : MvpView {
    fun showProgress()

    fun hideProgress()

    fun showSubmitProgress()

    fun hideSubmitProgress()

    fun showError(message: String?)

    fun showMessageDialog(message: String?, buttonText: String)

    fun getContext(): Context


    /**
     * In OnlineOverviewActivity, true shows the current message in a dialog and false does
     * nothing.
     */
    fun setOpenModal(openModal: Boolean)

    fun refreshCourses()

    fun showBatchTabs(tabs: BatchTabsOrderSettings)

    fun showBatchTabsOrder(tabs: BatchTabsOrderSettings)

    fun onInstallmentUpdated(updated: Boolean)

    fun openPaymentGateway(data: SignedPayloadData)

    fun openPaymentPage(orderId: String?, gatewayOrderId: String?)

    fun openPayment(data: SignedPayloadData)

    fun showOrderStatus(data: OrderStatusData)

    fun showSubscribeSuccess()

    fun openSurvey(surveyHash: String?)
}
