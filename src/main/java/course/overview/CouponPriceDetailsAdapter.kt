/*
 * Shows each price line as label and value separated by two spaces, with a missing part shown
 * empty.
 */
package course.overview

import app.data.model.videostore.overview.CouponPriceDetail

/** The price lines: label and value. */
class CouponPriceDetailsAdapter(details: ArrayList<CouponPriceDetail>) : TextRowAdapter<CouponPriceDetail>(details) {

    override fun rowText(item: CouponPriceDetail) = "${item.label.orEmpty()}  ${item.value.orEmpty()}"

    /**
     * All three setters replace every row in the same way.
     */
    fun updateList(details: List<CouponPriceDetail>?) = replaceAll(details)

    fun updatePriceDetails(details: List<CouponPriceDetail>?) = replaceAll(details)

    fun setPriceDetails(details: List<CouponPriceDetail>?) = replaceAll(details)
}
