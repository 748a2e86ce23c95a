/*
 * Callbacks for showing a found coupon or reporting the code that failed.
 */
package app.ui.tutor.coupon

import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import app.ui.base.MvpView

interface CouponView : MvpView {

    fun showCoupon(couponBaseModel: CouponBaseModel)

    fun showCouponError(coupon: String?)
}
