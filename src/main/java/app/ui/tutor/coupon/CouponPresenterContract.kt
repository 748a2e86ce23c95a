/*
 * Presenter contract for looking up a coupon by its code.
 */
package app.ui.tutor.coupon

import app.ui.base.MvpPresenter

interface CouponPresenterContract<V : CouponView> : MvpPresenter<V> {

    fun applyCoupon(code: String?)

}
