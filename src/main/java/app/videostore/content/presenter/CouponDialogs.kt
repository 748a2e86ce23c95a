package app.videostore.content.presenter

import app.data.model.videostore.overview.CouponsModel

/** The coupon dialogs' answers to the screen that opened them. */
class CouponDialogs {
    interface Callback {
        fun onCouponSelected(couponsModel: CouponsModel)
        fun showCouponPriceDetails(couponsModel: CouponsModel)
    }
}
