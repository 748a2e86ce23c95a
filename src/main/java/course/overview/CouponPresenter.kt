/*
 * A list adapter that shows each coupon's code, empty when absent, and hands the tapped coupon to
 * Callback.applyCoupon.
 */
package course.overview

import app.data.model.videostore.overview.CouponsModel

/** The student's coupon sheet: a tap applies the coupon. */
class CouponPresenter(coupons: ArrayList<CouponsModel>, private val callback: Callback) :
    TextRowAdapter<CouponsModel>(coupons) {

    interface Callback {
        fun applyCoupon(couponsModel: CouponsModel)
    }

    override fun rowText(item: CouponsModel) = item.coupon?.code.orEmpty()

    override fun onRowClick(item: CouponsModel, position: Int) = callback.applyCoupon(item)

    fun setCoupons(coupons: List<CouponsModel>?) = replaceAll(coupons)

    /**
     * Adds after the current rows; null adds nothing but still refreshes the list.
     */
    fun addCoupons(coupons: List<CouponsModel>?) = appendAll(coupons)
}
