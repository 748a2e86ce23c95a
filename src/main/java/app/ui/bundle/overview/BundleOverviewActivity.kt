/*
 * Drives a bundle checkout screen through the injected presenter. onCreate asks for the overview
 * and the bundle, and showBundleCourse collects the course ids and asks for their coupons.
 * showCourseCoupons then stores the total and reveals Add to cart, which hands the ids and amount
 * to the presenter. showOrderStatus runs the gateway checkout and, when it returns a transaction
 * id, asks the presenter to record the purchase. courseIds, amount and stateName carry values
 * between these callbacks, so each step reads what an earlier one stored.
 */
package app.ui.bundle.overview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import co.bran.gcce.R
import payment.PaymentGateway
import javax.inject.Inject

/**
 * A course's bundle (the "courseId" extra): its courses, their prices and coupons; Add to cart
 * orders them, pays through the gateway and confirms the purchase.
 */
class BundleOverviewActivity : AppCompatActivity(), OnlineOverviewView {

    @Inject
    lateinit var presenter: OnlineOverviewPresenterImpl<OnlineOverviewView>

    private lateinit var progress: ProgressBar
    private lateinit var state: TextView
    private lateinit var courses: TextView
    private lateinit var price: TextView
    private lateinit var message: TextView
    private lateinit var addToCart: Button
    private lateinit var retry: Button
    /**
     * Filled from the bundle's keys; a key that is not a number is kept as null.
     */
    private val courseIds = HashSet<Int?>()
    /**
     * The coupon response's submit value; it stays 0 until coupons arrive, and both the cart and
     * the checkout send it.
     */
    private var amount = 0L
    private var stateName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bundle_overview)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        state = findViewById(R.id.tv_state)
        courses = findViewById(R.id.tv_courses)
        price = findViewById(R.id.tv_price)
        message = findViewById(R.id.tv_message)
        addToCart = findViewById(R.id.btn_add_to_cart)
        retry = findViewById(R.id.btn_retry)
        // Passes no order, redemption or coupon code, and 0 for coupon applied.
        addToCart.setOnClickListener { presenter.addToCart(courseIds, null, null, amount, null, 0) }
        retry.setOnClickListener {
            retry.visibility = View.GONE
            presenter.retry()
        }
        presenter.loadCourseOverview()
        // A missing extra is passed on as null.
        presenter.fetchBundleCourse(intent.getStringExtra(EXTRA_COURSE_ID))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showMessage(message: String?) {
        this.message.text = message
    }

    override fun onApiError(message: String?) {
        this.message.text = message ?: getString(R.string.something_went_wrong)
        retry.visibility = View.VISIBLE
    }

    override fun showOverview(states: GetOverviewModel.States?) {
        stateName = states?.name
        state.text = stateName
    }

    override fun showBundleCourse(model: BaseBundleModel?) {
        // Nothing changes when the model or its data is null.
        val bundle = model?.data ?: return
        courseIds.clear()
        bundle.keys.forEach { courseIds.add(it.toIntOrNull()) }
        courses.text = bundle.values.joinToString("\n") { it.name.orEmpty() }
        val primary = intent.getStringExtra(EXTRA_COURSE_ID).orEmpty()
        presenter.fetchCourseCoupons(primary, courseIds)
    }

    override fun showNoBundleCourses() {
        courses.text = getString(R.string.no_bundle_courses)
    }

    override fun showCourseCoupons(model: CourseCouponsModel?) {
        val label = model?.data?.label ?: return
        // A missing submit button falls back to 0, so the total shows 0.
        amount = label.submitButton?.value ?: 0L
        price.text = getString(R.string.checkout_total, amount)
        addToCart.visibility = View.VISIBLE
    }

    override fun showOrderStatus(orderId: String?, status: String) {
        val transactionId = PaymentGateway.checkout(orderId, amount)
        // A null transaction id means payment did not finish, so no purchase is recorded.
        if (transactionId == null) {
            message.text = getString(R.string.payment_not_completed)
        } else {
            presenter.purchaseCourse(orderId, transactionId, amount, stateName, 0, null, null)
        }
    }

    override fun showSubscribeSuccess() {
        message.text = getString(R.string.purchase_complete)
        addToCart.visibility = View.GONE
    }

    companion object {
        const val EXTRA_COURSE_ID = "courseId"
    }
}
