/*
 * Runs one course purchase as a chain of presenter calls and view callbacks. onCreate asks for the
 * overview; showOverview settles the purchase state and asks for coupons; showCoupons sets the
 * amount and redemption id and reveals the buy button. The buy click updates the cart,
 * showCartOrder stores the order id and submits the order, and showPaymentPayload runs the gateway
 * checkout before subscribing. Fields carry values between these steps, so each step depends on
 * the earlier ones having run. Errors fall back to a generic text and show a retry button.
 */
package app.course.overview.online

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.bundlerecommendation.OrderStatusData
import app.data.model.bundlerecommendation.SignedPayloadData
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import co.bran.gcce.R
import payment.PaymentGateway
import javax.inject.Inject

/**
 * A course's checkout (the "courseId" extra; the state to buy in is the saved one, else the
 * "stateKey"/"stateName" extras): its overview, prices and coupons, the cart, the payment through
 * the gateway and the purchase.
 */
class OverviewActivity : AppCompatActivity(), OverviewView {

    @Inject
    lateinit var presenter: OverviewPresenter<OverviewView>

    private lateinit var progress: ProgressBar
    private lateinit var title: TextView
    private lateinit var state: TextView
    private lateinit var price: TextView
    private lateinit var message: TextView
    private lateinit var buy: Button
    private lateinit var retry: Button
    /**
     * -1 when the courseId extra is missing, and sent as it is.
     */
    private var courseId = -1
    /**
     * Set by showCoupons from the coupon label's submit button value; 0 before that, or when that
     * value is null.
     */
    private var amount = 0L
    /**
     * Redemption id from the same coupon label; null until showCoupons runs, then passed to the
     * cart, the order and the purchase.
     */
    private var redemptionId: String? = null
    /**
     * Set by showCartOrder; showPaymentPayload uses it for checkout, for the status query and for
     * the purchase.
     */
    private var orderId: String? = null
    /**
     * Purchase state chosen in showOverview. newState becomes true when the saved state had no
     * name and the extras were used, and it is sent to subscribeCourse as setDef.
     */
    private var stateKey: String? = null
    private var stateName = ""
    private var newState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_checkout)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        title = findViewById(R.id.tv_title)
        state = findViewById(R.id.tv_state)
        price = findViewById(R.id.tv_price)
        message = findViewById(R.id.tv_message)
        buy = findViewById(R.id.btn_buy)
        retry = findViewById(R.id.btn_retry)
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1)
        // Reads amount and redemptionId when the button is clicked, so it uses whatever
        // showCoupons last set.
        buy.setOnClickListener { presenter.updateCart(courseId, redemptionId, amount, null, 0, null, null) }
        findViewById<Button>(R.id.btn_cart).setOnClickListener { presenter.fetchCartDetails() }
        retry.setOnClickListener {
            retry.visibility = View.GONE
            presenter.retry()
        }
        // appendOnboardingHash is false on this screen; the request runs on each creation.
        presenter.fetchOverview(courseId, false)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun getViewContext(): Context = this

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showToast(message: String?) {
        this.message.text = message
    }

    override fun showErrorMessage(message: String) {
        this.message.text = message
    }

    override fun showError(msg: String?) {
        message.text = msg ?: getString(R.string.something_went_wrong)
    }

    override fun onApiError(message: String?) {
        this.message.text = message ?: getString(R.string.something_went_wrong)
        retry.visibility = View.VISIBLE
    }

    override fun showOverview(overViewModel: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?) {
        title.text = overViewModel?.overViewCourseModel?.details?.name
        // Null states, a null name and an empty name all fall back to the extras, where a missing
        // stateName becomes "" and stateKey may stay null. A saved name "S" with key "k" is used
        // as it is, and newState stays false.
        if (states?.name.isNullOrEmpty()) {
            stateKey = intent.getStringExtra(EXTRA_STATE_KEY)
            stateName = intent.getStringExtra(EXTRA_STATE_NAME).orEmpty()
            newState = true
        } else {
            stateKey = states?.key
            stateName = states?.name.orEmpty()
        }
        state.text = stateName
        // Coupons are requested only here, after the purchase state has been set.
        presenter.fetchCourseCoupons(courseId)
    }

    override fun showCoupons(couponsModel: CourseCouponsModel?) {
        // Returns without any change if the model, its data or its label is null, leaving amount,
        // redemptionId and the buy button as they were.
        val label = couponsModel?.data?.label ?: return
        amount = label.submitButton?.value ?: 0L
        redemptionId = label.redeemId
        // Formats the amount into checkout_total, so an amount of 499 becomes that string with 499
        // filled in.
        price.text = getString(R.string.checkout_total, amount)
        buy.visibility = View.VISIBLE
    }

    override fun showCartOrder(orderId: String?, gatewayOrderID: String?) {
        this.orderId = orderId
        // Sends the course, redemption id, amount and order id; coupon, address, installment and
        // numbers are null, and isCouponApplied is 0.
        presenter.submitOrder(courseId, redemptionId, amount, null, 0, orderId, null, null, null)
    }

    override fun showPaymentPayload(data: SignedPayloadData) {
        // Checkout returns null when no transaction resulted; the order status is then queried
        // with the possibly null orderId. Otherwise the course is subscribed with the state
        // settled in showOverview.
        val transactionId = PaymentGateway.checkout(orderId, amount)
        if (transactionId == null) {
            presenter.fetchOrderStatus(orderId)
        } else {
            presenter.subscribeCourse(orderId.orEmpty(), transactionId, amount, newState, stateName, stateKey,
                0, redemptionId, null)
        }
    }

    override fun showSignedPayload(data: SignedPayloadData) {
        message.text = getString(R.string.cart_ready)
    }

    override fun showOrderStatus(data: OrderStatusData) {
        message.text = getString(R.string.order_status, data.status)
    }

    override fun showSubscribeSuccess() {
        message.text = getString(R.string.purchase_complete)
        // Stops any further buy clicks on this screen once the purchase has succeeded.
        buy.visibility = View.GONE
    }

    companion object {
        /**
         * Intent keys for starting the screen; the state extras are read only when the saved state
         * has no name.
         */
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_STATE_KEY = "stateKey"
        const val EXTRA_STATE_NAME = "stateName"
    }
}
