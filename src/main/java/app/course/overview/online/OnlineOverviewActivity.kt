/*
 * Binds the owner's course screen to OnlineOverviewPresenter. Buttons send course actions to the
 * presenter, and the MvpView callbacks write the results into a progress bar, a tab line, a
 * message line and a retry button. Checkout is a chain of callbacks: openPaymentPage stores
 * orderId and calls submitOrder, and openPaymentGateway later needs that stored orderId to run
 * PaymentGateway.checkout with the amount before it calls purchaseCourse or fetchOrderStatus. The
 * presenter is attached in onCreate and detached in onDestroy, and every load starts again on each
 * creation.
 */
package app.course.overview.online

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.bundlerecommendation.OrderStatusData
import app.data.model.bundlerecommendation.SignedPayloadData
import app.data.model.videostore.overview.ResellPermissionModel
import co.bran.gcce.R
import payment.PaymentGateway
import javax.inject.Inject

/**
 * The owner's page of a course (the "courseId" extra): its batch tabs and survey, and the tab order of
 * the batch in the "batchCode" extra; publish,
 * unpublish, feature, share, switch the installment ("installmentId") or delete it; and its
 * checkout for the "amount" extra, in the saved state or the "stateKey"/"stateName" extras.
 */
class OnlineOverviewActivity : AppCompatActivity(), OnlineOverviewMvpView {

    /**
     * Injected by the component in onCreate; attachView has to come after injection, and every
     * presenter call below depends on both steps.
     */
    @Inject
    lateinit var presenter: OnlineOverviewPresenter<OnlineOverviewMvpView>

    private lateinit var progress: ProgressBar
    private lateinit var tabs: TextView
    private lateinit var message: TextView
    private lateinit var retry: Button
    /**
     * Stays -1 when the courseId extra is missing, and that -1 is still sent with every action.
     */
    private var courseId = -1
    /**
     * Read from the amount extra, or 0 if it is absent. It is used for the cart order,
     * submitOrder, checkout and the purchase.
     */
    private var amount = 0L
    /**
     * Written by openPaymentPage and read by openPaymentGateway; it is null until openPaymentPage
     * has run.
     */
    private var orderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_overview)
        (application as MainApplication).getComponent().inject(this)
        // Attaching before the click handlers and fetches below gives the presenter a view for any
        // callback they trigger.
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        tabs = findViewById(R.id.tv_tabs)
        message = findViewById(R.id.tv_message)
        retry = findViewById(R.id.btn_retry)
        courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1)
        amount = intent.getLongExtra(EXTRA_AMOUNT, 0L)
        // Status 1 publishes and status 0 unpublishes, through the same presenter call.
        onClick(R.id.btn_publish) { presenter.updateCourseStatus(courseId, 1) }
        onClick(R.id.btn_unpublish) { presenter.updateCourseStatus(courseId, 0) }
        onClick(R.id.btn_feature) { presenter.markFeatured(courseId, 1) }
        onClick(R.id.btn_share) {
            // Sends a single resell permission with value 1 in a list built fresh on each click.
            presenter.updateSharedPermissions(courseId, arrayListOf(ResellPermissionModel(PERMISSION_RESELL, 1)))
        }
        onClick(R.id.btn_installment) {
            // Read from the intent when the button is clicked; -1 when there is no installmentId
            // extra.
            presenter.updateCourseInstallment(courseId, intent.getIntExtra(EXTRA_INSTALLMENT_ID, -1))
        }
        onClick(R.id.btn_delete) { presenter.deleteCourse(courseId) }
        // Starts checkout with only the course and the amount: no redemption id, coupon, address
        // or installment, and isCouponApplied is 0.
        onClick(R.id.btn_buy) { presenter.updateCourseOrder(courseId, null, amount, null, 0, null, null) }
        onClick(R.id.btn_cart) { presenter.fetchSignedPayload() }
        onClick(R.id.btn_retry) {
            // Hidden first so that a later failure can show it again through onApiError.
            retry.visibility = View.GONE
            presenter.retry()
        }
        // Runs on each creation, including after a configuration change, because nothing here
        // checks savedInstanceState.
        presenter.fetchBatchTabs(courseId)
        // The tab order is requested only when a batchCode extra is present.
        intent.getStringExtra(EXTRA_BATCH_CODE)?.let { presenter.fetchBatchTabsOrder(it) }
        // The course id is sent as text, so a missing extra sends "-1".
        presenter.checkSurveyMonkey(this, courseId.toString())
    }

    private fun onClick(id: Int, action: () -> Unit) = findViewById<Button>(id).setOnClickListener { action() }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun getContext(): Context = this

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    /**
     * Submit progress shares the single progress bar, so when a load and a submit overlap,
     * whichever finishes first hides it.
     */
    override fun showSubmitProgress() = showProgress()

    override fun hideSubmitProgress() = hideProgress()

    /**
     * Writes into the message line rather than showing an Android toast.
     */
    override fun showToast(message: String?) {
        this.message.text = message
    }

    override fun showError(message: String?) {
        this.message.text = message ?: getString(R.string.something_went_wrong)
    }

    /**
     * Uses the same fallback text as showError and also shows the retry button, whose click calls
     * presenter.retry.
     */
    override fun onApiError(message: String?) {
        this.message.text = message ?: getString(R.string.something_went_wrong)
        retry.visibility = View.VISIBLE
    }

    /**
     * The message appears both in the message line and in a dialog whose button only dismisses it.
     */
    override fun showMessageDialog(message: String?, buttonText: String) {
        this.message.text = message
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(buttonText, null).show()
    }

    override fun closeScreen() = finish()

    override fun setOpenModal(openModal: Boolean) {
        // Shows whatever the message line holds at that moment, so it depends on an earlier
        // message callback; false shows nothing.
        if (openModal) AlertDialog.Builder(this).setMessage(message.text).setPositiveButton(R.string.okay, null).show()
    }

    /**
     * Finishes the screen, just as closeScreen does.
     */
    override fun refreshCourses() = finish()

    override fun showBatchTabs(tabs: BatchTabsOrderSettings) {
        // Joins tab names with " | ". A null list gives an empty line and a null name gives an
        // empty slot, so names A, null, C give "A |  | C".
        this.tabs.text = tabs.tabs.orEmpty().joinToString(" | ") { it.name.orEmpty() }
    }

    override fun showBatchTabsOrder(tabs: BatchTabsOrderSettings) {
        findViewById<TextView>(R.id.tv_batch_tabs).text =
            getString(R.string.batch_tabs_order, tabs.tabs.orEmpty().joinToString(" | ") { it.name.orEmpty() })
    }

    override fun onInstallmentUpdated(updated: Boolean) {
        message.text = getString(R.string.installment_updated)
    }

    override fun openPaymentPage(orderId: String?, gatewayOrderId: String?) {
        this.orderId = orderId
        // Sends only the course, the amount and the order id; redemption, coupon, address,
        // installment and numbers are null, and isCouponApplied is 0.
        presenter.submitOrder(courseId, null, amount, null, 0, orderId, null, null, null)
    }

    override fun openPaymentGateway(data: SignedPayloadData) {
        // A null transaction id means checkout produced no payment, so the order's status is
        // fetched instead of buying the course.
        val transactionId = PaymentGateway.checkout(orderId, amount)
        if (transactionId == null) {
            presenter.fetchOrderStatus(orderId.orEmpty())
            return
        }
        // A saved state with name "S" and key "k" sends S, k and newState false. A null or empty
        // saved name sends the stateName extra (or ""), the stateKey extra and newState true.
        val states = (application as MainApplication).getComponent().dataManager.getStates()
        val newState = states.name.isNullOrEmpty()
        presenter.purchaseCourse(orderId.orEmpty(), transactionId, amount, newState,
            if (newState) intent.getStringExtra(EXTRA_STATE_NAME).orEmpty() else states.name,
            if (newState) intent.getStringExtra(EXTRA_STATE_KEY) else states.key, 0, null, null)
    }

    override fun openPayment(data: SignedPayloadData) {
        // Only reports that the cart payload is ready; no page is opened.
        message.text = getString(R.string.cart_ready)
    }

    override fun showOrderStatus(data: OrderStatusData) {
        message.text = getString(R.string.order_status, data.status)
    }

    override fun showSubscribeSuccess() {
        message.text = getString(R.string.purchase_complete)
    }

    override fun openSurvey(surveyHash: String?) {
        findViewById<TextView>(R.id.tv_survey).text = getString(R.string.survey_open, surveyHash)
    }

    companion object {
        /**
         * Intent keys that callers use to start this screen; PERMISSION_RESELL is the permission
         * key the share button sends.
         */
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_AMOUNT = "amount"
        const val EXTRA_INSTALLMENT_ID = "installmentId"
        const val EXTRA_BATCH_CODE = "batchCode"
        const val EXTRA_STATE_KEY = "stateKey"
        const val EXTRA_STATE_NAME = "stateName"
        const val PERMISSION_RESELL = "resell"
    }
}
