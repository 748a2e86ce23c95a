/*
 * Declares the calls OverviewActivity makes, in order: fetchOverview, fetchCourseCoupons,
 * updateCart and submitOrder, then subscribeCourse or fetchOrderStatus after the gateway checkout,
 * with fetchCartDetails coming from the cart button.
 */
package app.course.overview.online

import app.ui.base.MvpPresenter

/** The course checkout: the overview, the cart order, prices and coupons, the payment and the purchase. */
interface OverviewMvpPresenter<V : OverviewView> : MvpPresenter<V> {
    fun fetchOverview(courseId: Int, appendOnboardingHash: Boolean)

    /**
     * OverviewActivity passes a null coupon, address and installment, and isCouponApplied 0.
     */
    fun updateCart(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?
    )

    fun fetchCartDetails()

    fun fetchCourseCoupons(courseId: Int)

    fun submitOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: ArrayList<Int>?
    )

    fun fetchOrderStatus(orderId: String?)

    /**
     * installmentNumbers and installmentId default to null, so OverviewActivity leaves them out.
     */
    fun subscribeCourse(
        orderId: String,
        razorpayTransactionId: String,
        totalAmount: Long,
        setDef: Boolean,
        selectedStateName: String,
        selectedStateKey: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        installmentNumbers: ArrayList<Int>? = null,
        installmentId: Int? = null
    )
}
