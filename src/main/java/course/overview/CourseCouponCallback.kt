/*
 * Declares the host-side calls the course overview uses for checkout and payment, coupon state,
 * redeem id and payable amount, sharing and navigation, and event tracking; CourseOverviewActivity
 * implements it.
 */
package course.overview

import app.data.model.videostore.overview.GetOverviewModel

/** What the course overview fragment asks of the activity that hosts it. */
interface CourseCouponCallback {
    fun performPrimaryAction()
    fun showSocialLinks(socialLinks: ArrayList<String>)
    fun shareSocialLinks(socialLinks: ArrayList<String>)
    fun openPublishCourse()
    fun openAllContent()
    fun proceedToCheckout()
    fun savePendingAction(action: String, couponViewed: Boolean)
    fun onAddressSelected(addressId: Int?)
    fun trackCheckout(event: String, couponViewed: Boolean)
    /**
     * applyCoupon and setCouponState take the same pair, and couponCode may be null.
     */
    fun applyCoupon(couponState: Int, couponCode: String?)
    fun proceedToPayment()
    fun setPayableAmount(amount: Long)
    fun setRedeemId(redeemId: String?)
    fun setCouponState(couponState: Int, couponCode: String?)
    fun logEvent(event: String, couponViewed: Boolean)
    fun onOverviewRequested(isFirstLoad: Boolean)
    fun onMetadataLoaded(metadata: GetOverviewModel.MetaData, model: GetOverviewModel.OverViewModel?)
    fun setCourseName(courseName: String?)
    fun setRecommendedCourseAvailable(available: Boolean)
    fun onStateOfPurchase(stateOfPurchase: Int)
    fun getCouponAmount(): Long
    fun getAmount(): Long
    fun clearCouponState()
    fun onAddToMyCourse()
}
