/*
 * Shows title, code and validity; trim removes the outer spaces left when title or validity is
 * empty.
 */
package course.overview.coupons

import course.overview.TextRowAdapter

/** The available coupons sheet. */
class CouponListAdapter(coupons: ArrayList<CouponItem>) : TextRowAdapter<CouponItem>(coupons) {
    override fun rowText(item: CouponItem) = "${item.title}  ${item.code}  ${item.validity}".trim()
}
