/*
 * Declares the actions OnlineOverviewActivity triggers. These are course administration (status,
 * feature, shared permissions, installment, delete), the tab and survey loads, and the checkout
 * steps updateCourseOrder, submitOrder, fetchSignedPayload, purchaseCourse and fetchOrderStatus.
 */
package app.course.overview.online

import android.content.Context
import app.data.model.videostore.overview.ResellPermissionModel
import app.ui.base.MvpPresenter

/** The owner's course page: the course's administration and its checkout. */
interface OnlineOverviewMvpPresenter<V : OnlineOverviewMvpView> : MvpPresenter<V> {
    fun fetchBatchTabs(courseId: Int)

    fun fetchBatchTabsOrder(batchCode: String)

    fun deleteCourse(courseId: Int)

    /**
     * OnlineOverviewActivity sends 1 to publish and 0 to unpublish.
     */
    fun updateCourseStatus(courseId: Int, status: Int)

    fun markFeatured(courseId: Int, status: Int)

    fun updateSharedPermissions(courseId: Int, sharedPermissions: java.util.ArrayList<ResellPermissionModel>)

    /**
     * Called from the view's openPaymentPage with the order id that callback received, so it comes
     * after that callback.
     */
    fun submitOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: java.util.ArrayList<Int>?
    )

    fun updateCourseOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?
    )

    fun fetchSignedPayload()

    fun fetchOrderStatus(orderId: String)

    fun checkSurveyMonkey(context: Context, screenParam: String)

    /**
     * deliveryAddressId and installmentNumbers default to null. The activity passes 0 for
     * isCouponApplied and null for the redemption id and the coupon.
     */
    fun purchaseCourse(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        setDefault: Boolean,
        selectedState: String,
        stateKey: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        deliveryAddressId: Int? = null,
        installmentNumbers: java.util.ArrayList<Int>? = null
    )

    /**
     * The activity sends -1 when it has no installmentId extra.
     */
    fun updateCourseInstallment(courseId: Int, activeInstallmentId: Int)
}
