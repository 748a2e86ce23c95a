package course.overview.coupons

/** A coupon as the coupon sheets list it. */
class CouponItem(val title: String, val subTitle: String, val validity: String, val code: String, val action: String) {
    /**
     * The short form puts the discount in the title and leaves subTitle, validity and action
     * empty.
     */
    constructor(discount: String, code: String) : this(discount, "", "", code, "")
}
