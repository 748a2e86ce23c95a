/*
 * Lists coupons by code, with an empty row when the code is absent, and hands the tapped coupon to
 * the Listener.
 */
package course.overview

import android.content.Context
import app.data.model.videostore.overview.CouponsModel

/** The tutor's coupon list: a tap picks the coupon. */
class CardActionListener(context: Context, coupons: ArrayList<CouponsModel>, private val listener: Listener) :
    TextRowAdapter<CouponsModel>(coupons) {

    interface Listener {
        fun onCouponSelected(couponsModel: CouponsModel)
    }

    override fun rowText(item: CouponsModel) = item.coupon?.code.orEmpty()

    override fun onRowClick(item: CouponsModel, position: Int) = listener.onCouponSelected(item)

    /**
     * Replaces the rows; a null list just empties them.
     */
    fun setCoupons(coupons: List<CouponsModel>?) = replaceAll(coupons)

    fun addCoupons(coupons: List<CouponsModel>?) = appendAll(coupons)
}
