/*
 * Shows each coupon as its code, then its title, separated by two spaces.
 */
package course.overview.coupon

import course.overview.TextRowAdapter
import course.overview.coupons.CouponItem

/** The reseller's coupons sheet. */
class CouponAdapter(coupons: ArrayList<CouponItem>) : TextRowAdapter<CouponItem>(coupons) {
    override fun rowText(item: CouponItem) = "${item.code}  ${item.title}"
}
