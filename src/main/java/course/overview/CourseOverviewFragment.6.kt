package course.overview

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.videostore.overview.CourseMaxCouponModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.PriceBreakupModel
import app.data.model.videostore.overview.ResalePricingModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.utils.Utility
import app.ui.base.BaseFragment
import app.utils.ViewUtils
import app.utils.DeeplinkNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import course.coupon.CouponDialog
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import kotlin.math.roundToInt

class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialog.Callback, CardActionListener.Callback, CouponPresenter.Callback,
    FacultyAdapter.Listener, AddressPicker.Callback, ContentCardAdapter.Callback {
    var dialog: BottomSheetDialog? = null
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    private var isCouponApplied: Boolean = false
    private var buyPresenter: CouponPresenter? = null

    private var couponEditText: EditText? = null
    private var titleView2: TextView? = null
    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var courseId: Int = -1

    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        /**
         * batchType is accepted but never stored in the arguments.
         */
        fun newInstance(batchId: Int, batchType: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt(PARAM_COURSE_ID, batchId)
            args.putString(PARAM_COURSE_NAME, courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The sheet is only built and assigned to dialog here; it is not shown. Unlike
     * showRecipientList, displaying it is left to the caller.
     */
    fun showPricingBreakup(pricingBreakupModel: PriceBreakupModel) {
        dialog = BottomSheetDialog(requireActivity())
        val sheetView: View = layoutInflater.inflate(R.layout.layout_bottom_sheet_pricing_breakup, null)

        sheetView.findViewById<TextView>(R.id.tv_selling_price).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.sellingPrice))
        sheetView.findViewById<TextView>(R.id.tv_your_share).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.yourShare))
        sheetView.findViewById<TextView>(R.id.tv_owner_share).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.ownerShare))

        // Handling charges are hidden whenever the string begins with "0", so "0" and "0.00" hide
        // the row. Because this is a text prefix check, a value such as "0.50" would also be
        // hidden.
        if (pricingBreakupModel.handlingCharges.startsWith("0"))
            sheetView.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility = View.GONE
        else {
            sheetView.findViewById<LinearLayout>(R.id.ll_internet_handling_charges).visibility = View.VISIBLE
            sheetView.findViewById<TextView>(R.id.tv_internet_handling_charges).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.handlingCharges))
        }
        sheetView.findViewById<TextView>(R.id.btn_done).setOnClickListener {
            onDismissReceiptClick(it)
        }
        dialog?.setContentView(sheetView)
    }

    override fun openLiveClass(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        // Without a deeplink on the card's call to action, tapping the card does nothing.
        val data = upcomingLiveModel.liveCard?.cta?.deeplink ?: return
        // Only these two live screens get an explicit intent carrying the course name as
        // PARAM_BATCH_NAME. Every other deeplink is routed through DeeplinkNavigator.open. If
        // buildIntent returns null, startActivity receives null.
        if (data.screen == "AGORA_LIVE" || data.screen == "AGORA_NEW")
            startActivity(DeeplinkNavigator.buildIntent(requireContext(), data)?.putExtra("PARAM_BATCH_NAME", arguments?.getString(
                PARAM_COURSE_NAME
            )))
        else
            DeeplinkNavigator.open(requireContext(), data)
    }

    override fun onMaxDiscountCouponLoaded(courseMaxDiscountCouponModel: CourseMaxDiscountCouponModel?) {
        courseMaxDiscountCouponModel?.data?.let { maxCouponModel ->
            val optimumCouponModel = maxCouponModel.optimumCouponModel
            if (optimumCouponModel != null) {
                // Any exception while building or serializing the payload is printed and
                // swallowed, so maxCouponJson keeps its previous value instead of being cleared.
                try {
                    // If the overview has not been loaded yet, nothing is stored and the method
                    // returns early.
                    val courseOverViewData = overViewModel?.overViewCourseModel ?: return
                    // totalPayableAmount is divided by 100 and rounded before being stored, e.g.
                    // 49950 becomes 500 and a missing value becomes 0. It is kept as a string
                    // because CourseMaxCouponModel takes the selling amount as text.
                    val totalPayableAmount = ((courseOverViewData.priceDetails?.totalPayableAmount
                        ?: 0) / 100f).roundToInt().toString()
                    val orgId = dataManager.userId
                    val orgName = presenter.organizationDetails?.orgName
                    val courseId = courseId
                    // If metadata or price is null, toString() produces the text "null" rather
                    // than an empty string.
                    val price = courseOverViewData.metadata?.price?.roundToInt().toString()
                    val courseName = courseOverViewData.details?.name
                    val hasCoupon = optimumCouponModel.hasCoupon
                    val sellingAmount = totalPayableAmount
                    // When the optimum coupon reports hasCoupon as true, the sale price sent is 0
                    // and the coupon code is blank. Otherwise the sale price is maxDiscount
                    // truncated to an Int and the code comes from the coupon, which may be null.
                    val salePrice = if (ViewUtils.isTrue(optimumCouponModel.hasCoupon)) 0 else optimumCouponModel.maxDiscount.toInt()
                    val buyData = CourseMaxCouponModel(orgId, orgName, courseId, sellingAmount, price, courseName, hasCoupon, salePrice, if (ViewUtils.isTrue(optimumCouponModel.hasCoupon)) "" else optimumCouponModel.coupon?.code)
                    dataManager.maxCouponJson = Gson().toJson(buyData)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    fun showRecipientList(users: List<String>, students: List<String>) {
        // Returns without showing anything when the fragment is detached from its activity.
        val context = activity ?: return
        dialog = BottomSheetDialog(context)
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_recipient_list, null)
        val recyclerTeachingStaff = view.findViewById<RecyclerView>(R.id.recycler_recipients)
        recyclerTeachingStaff.layoutManager = LinearLayoutManager(context)
        recyclerTeachingStaff.itemAnimator = DefaultItemAnimator()

        view.findViewById<TextView>(R.id.tv_video_restriction_title).visibility = View.GONE
        view.findViewById<View>(R.id.divider_video_restriction).visibility = View.GONE

        // The list mixes HeaderItem, DividerItem and RecipientItem, so RecipientAdapter must
        // accept any of these item types. When both input lists are empty, the sheet is shown with
        // no rows.
        val recipients = ArrayList<Any>()
        if (users.isNotEmpty()) {
            recipients.add(HeaderItem(getString(R.string.video_permission)))
            users.forEach {
                recipients.add(RecipientItem(it))
            }
        }

        if (students.isNotEmpty()) {
            // A divider goes between the two sections only when the users section was added first,
            // so a list with only students starts directly with its header.
            if (recipients.isNotEmpty())
                recipients.add(DividerItem())
            recipients.add(HeaderItem(getString(R.string.preview_course_feature)))
            students.forEach {
                recipients.add(RecipientItem(it))
            }
        }
        recyclerTeachingStaff.adapter = RecipientAdapter(recipients)
        view.findViewById<TextView>(R.id.tv_done).setOnClickListener {
            onDismissDialogClick(it)
        }
        dialog?.setContentView(view)
        dialog?.show()
    }

    fun showResalePricing(pricingModel: ResalePricingModel) {
        dialog = BottomSheetDialog(requireActivity())
        val sheetView: View = layoutInflater.inflate(R.layout.layout_bottom_sheet_resale_pricing, null)

        sheetView.findViewById<TextView>(R.id.tv_price).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingModel.minPrice))
        // The share is shown with a literal percent sign, because %% escapes it in the format
        // string.
        sheetView.findViewById<TextView>(R.id.tv_discount).text = String.format("%s%%", pricingModel.priceShare)
        if (!TextUtils.isEmpty(pricingModel.description)) {
            sheetView.findViewById<LinearLayout>(R.id.ll_discount_price_info).visibility = View.VISIBLE
            sheetView.findViewById<TextView>(R.id.tv_discount_price_info).text = pricingModel.description
        } else {
            sheetView.findViewById<LinearLayout>(R.id.ll_discount_price_info).visibility = View.GONE
        }
        sheetView.findViewById<TextView>(R.id.btn_done).setOnClickListener {
            onCloseDialogClick(it)
        }
        dialog?.setContentView(sheetView)
    }

}
