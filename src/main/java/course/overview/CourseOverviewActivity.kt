/*
 * Hosts the course overview fragment and answers its CourseCouponCallback calls, keeping coupon
 * state, redeem id, payable amount, course name and address in fields. Many callbacks chain:
 * performPrimaryAction and proceedToCheckout end in proceedToPayment, applyCoupon and
 * clearCouponState go through setCouponState, and showSocialLinks goes through shareSocialLinks.
 * Payment and add-to-course results appear in one status text.
 */
package course.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.model.videostore.overview.GetOverviewModel
import co.bran.gcce.R
import payment.PaymentGateway

/**
 * Hosts the course overview of the course in its extras (PARAM_COURSE_ID, PARAM_COURSE_NAME) and
 * takes it to checkout: the payment goes to the gateway with the payable amount.
 */
class CourseOverviewActivity : AppCompatActivity(), CourseCouponCallback {

    /**
     * Set through setPayableAmount and 0 until then; checkout charges this value.
     */
    private var payableAmount = 0L
    private var couponState = 0
    private var couponCode: String? = null
    private var redeemId: String? = null
    private var courseName: String? = null
    private var addressId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_overview)
        courseName = intent.getStringExtra(CourseOverviewFragment.PARAM_COURSE_NAME)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and a fresh one would replace it.
        if (savedInstanceState == null) {
            // A missing course id reaches the fragment as -1.
            supportFragmentManager.beginTransaction().replace(
                R.id.course_overview_container,
                CourseOverviewFragment.newInstance(
                    intent.getIntExtra(CourseOverviewFragment.PARAM_COURSE_ID, -1), false, courseName
                )
            ).commit()
        }
    }

    override fun performPrimaryAction() = proceedToCheckout()

    override fun showSocialLinks(socialLinks: ArrayList<String>) = shareSocialLinks(socialLinks)

    override fun shareSocialLinks(socialLinks: ArrayList<String>) {
        // Joins the links one per line into a plain-text share; the chooser title is the course
        // name, which may be null.
        startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, socialLinks.joinToString("\n")),
            courseName
        ))
    }

    override fun openPublishCourse() {
        // This and openAllContent pass on this activity's course id extra, or -1 if it is absent.
        startActivity(Intent(this, app.ui.common.videostore.publish.PublishCourseActivity::class.java)
            .putExtra(CourseOverviewFragment.PARAM_COURSE_ID, intent.getIntExtra(CourseOverviewFragment.PARAM_COURSE_ID, -1)))
    }

    override fun openAllContent() {
        startActivity(Intent(this, app.ui.common.videostore.batchdetail.ContentActivity::class.java)
            .putExtra(CourseOverviewFragment.PARAM_COURSE_ID, intent.getIntExtra(CourseOverviewFragment.PARAM_COURSE_ID, -1))
            .putExtra(CourseOverviewFragment.PARAM_COURSE_NAME, courseName))
    }

    override fun proceedToCheckout() = proceedToPayment()

    override fun savePendingAction(action: String, couponViewed: Boolean) {}

    override fun onAddressSelected(addressId: Int?) {
        this.addressId = addressId
    }

    override fun trackCheckout(event: String, couponViewed: Boolean) {}

    override fun applyCoupon(couponState: Int, couponCode: String?) = setCouponState(couponState, couponCode)

    /**
     * A null checkout result shows the not-completed message, and anything else shows the success
     * one.
     */
    override fun proceedToPayment() = showStatus(
        if (PaymentGateway.checkout(null, payableAmount) == null) getString(R.string.payment_not_completed)
        else getString(R.string.payment_successful)
    )

    override fun setPayableAmount(amount: Long) {
        payableAmount = amount
    }

    override fun setRedeemId(redeemId: String?) {
        this.redeemId = redeemId
    }

    override fun setCouponState(couponState: Int, couponCode: String?) {
        this.couponState = couponState
        this.couponCode = couponCode
    }

    override fun logEvent(event: String, couponViewed: Boolean) {}

    override fun onOverviewRequested(isFirstLoad: Boolean) {}

    override fun onMetadataLoaded(metadata: GetOverviewModel.MetaData, model: GetOverviewModel.OverViewModel?) {}

    override fun setCourseName(courseName: String?) {
        this.courseName = courseName
        // Also shows the name as the activity title.
        title = courseName
    }

    override fun setRecommendedCourseAvailable(available: Boolean) {}

    override fun onStateOfPurchase(stateOfPurchase: Int) {}

    /**
     * Both amount getters answer from the payable amount.
     */
    override fun getCouponAmount(): Long = payableAmount

    override fun getAmount(): Long = payableAmount

    /**
     * State 0 with a null code is the cleared state.
     */
    override fun clearCouponState() = setCouponState(0, null)

    override fun onAddToMyCourse() = showStatus(getString(R.string.add_to_my_course))

    private fun showStatus(text: String) {
        // The view is looked up on each call and left visible, so later messages replace the text
        // in place.
        findViewById<TextView>(R.id.tv_payment_status).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }
}
