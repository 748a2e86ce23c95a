package app.ui.bundle.overview

import app.ui.base.MvpPresenter

/** The bundle overview's checkout: the bundle's courses, their prices and coupons, the cart and the purchase. */
interface OnlineOverviewPresenter<V : OnlineOverviewView> : MvpPresenter<V> {
    fun fetchBundleCourse(bundleCourseId: String?)

    fun fetchCourseCoupons(courseId: String, courseIds: HashSet<Int?>?)

    fun addToCart(
        courseId: HashSet<Int?>,
        orderId: String?,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        couponApplied: Int
    )

    fun purchaseCourse(
        orderId: String?,
        razorpayTransactionId: String,
        amount: Long,
        state: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?
    )

    fun loadCourseOverview()
}
