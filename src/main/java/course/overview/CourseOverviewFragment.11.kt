package course.overview

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import co.bran.gcce.R
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.CouponPriceDetail
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.utils.AppConstants
import app.utils.Utility
import co.bran.gcce.R.id as AppIds
import app.ui.base.BaseFragment
import app.ui.screens.details.data.OverviewDataHelper
import app.utils.isNotNullAndNotEmpty
import app.utils.toVisibility
import app.utils.ViewUtils
import app.videostore.content.presenter.CouponDialogs
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter

/*
 * Course overview fragment: student price breakdown, the selected-state label,
 * the trial purchase and upcoming live bottom sheets, and the content callbacks.
 */
class CourseOverviewFragment : BaseFragment(),
        CourseOverviewView, CouponDialogs.Callback, CardActionListener.Listener,
        CouponPresenter.Callback,
        FacultyAdapter.Callback,AddressPicker.Callback,

        ContentCardAdapter.Callback {


    var overviewDataHelper = OverviewDataHelper()

    private var disposable: j.e.z.a? = null

    private var viewCouponsListener: CourseCouponCallback? = null

    lateinit var couponAdapter: CardActionListener
    private lateinit var facultyAdapter: FacultyAdapter
    lateinit var buyPresenter: CouponPresenter
    private var addressPicker: AddressPicker? = null
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var couponCode: String = ""
    private lateinit var upcomingBottomSheetLiveAdapter: ContentCardAdapter

    private lateinit var upcomingProgressBar: ProgressBar
    private var isLoaded: Boolean = false
    private var titleView2: TextView? = null
    private var couponEditText: EditText? = null
    private var sheetDialog: f.o.a.g.r.a? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var dialog: f.o.a.g.r.a? = null
    private var selectedState: GetOverviewModel.States? = null

    fun showStudentPriceDetails() {
        // Only the first coupon is read; get(0) throws when couponsList is present but empty.
        val couponsList = overViewModel?.overViewCourseModel?.priceDetailsForGuest?.couponsList?.get(0)
        val priceDetails = couponsList?.priceDetails

        if (priceDetails != null) {
        requireView().findViewById<LinearLayout>(AppIds.llStudentPriceDetails).visibility = View.VISIBLE
            // Assumes priceDetails is non-empty; an empty list gives -1 and the indexed read
            // throws.
            val tempIndex = priceDetails.size - 1
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayable).text = priceDetails[tempIndex].label
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).text = priceDetails[tempIndex].value
            // The last entry is shown as the payable row and then removed from the same list, so
            // the adapter receives only the remaining rows; calling this twice on the same model
            // drops one more row each time.
            priceDetails.removeAt(tempIndex)
            priceDetailsAdapter?.updatePriceDetails(priceDetails)
        }

        val priceDetailsForGuest = overViewModel?.overViewCourseModel?.priceDetailsForGuest
        // The price details are shown and the promo code row hidden only when the guest data
        // carries a submit button label.
        priceDetailsForGuest?.let {
            it.label?.submitButton?.let {
                requireView().findViewById<Button>(AppIds.btn_bottom).text = it.text
                    requireView().findViewById<LinearLayout>(AppIds.ll_price_details).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(AppIds.ll_promo_code).visibility = View.GONE
                }
        }
    }

    fun updateSelectedState(state: GetOverviewModel.States) {
        this.selectedState = state
        // An empty state name is stored as selected but leaves the label text unchanged.
        if (state.name.isNotEmpty()) {
            requireView().findViewById<TextView>(AppIds.tv_state_selected).text = String.format(getString(R.string.purchasing_in), state.name)
        }
    }

    override fun showRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(AppIds.swipe_refresh_layout).isRefreshing = true
    }



    fun showTrialPurchaseSheet(item: GetOverviewModel.EndSessionCard, courseId: Int) {
        activity?.let {
            // Any earlier sheet held in the shared dialog field is cancelled before it is
            // replaced.
            dialog?.cancel()
            dialog = f.o.a.g.r.a(it)
            val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_trial_purchase_course, null)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close_trial_sheet)
            val ivCourseIcon = view.findViewById<ImageView>(R.id.iv_course_icon)
            val tvTrialTitle = view.findViewById<TextView>(R.id.tv_trial_title)
            val tvCourseTitle = view.findViewById<TextView>(R.id.tv_course_title)
            val tvDiscountedPrice = view.findViewById<TextView>(R.id.tv_disc_price)
            val tvPrice = view.findViewById<TextView>(R.id.tv_price)
            val tvDiscount = view.findViewById<TextView>(R.id.tv_discount)
            val tvHandlingCharges = view.findViewById<TextView>(R.id.tv_handling_charges_text)
            val cardCoupon = view.findViewById<CardView>(R.id.card_coupon)
            val ivBuyNow = view.findViewById<ImageView>(R.id.iv_buy_now)
            val tvCode = view.findViewById<TextView>(R.id.tv_code_new)
            val tvCouponInfo = view.findViewById<TextView>(R.id.tv_coupon_info)
            val tvCouponDiscountPrice = view.findViewById<TextView>(R.id.tv_coupon_discount_price)
            val tvCourseText = view.findViewById<TextView>(R.id.tv_buy_course_text)
            val buyNow = view.findViewById<Button>(R.id.btn_buy_now)

            tvTrialTitle.text = item.title
            ViewUtils.loadImage(
                ivCourseIcon, item.courseImageUrl, R.drawable.course_placeholder
            )

            tvCourseTitle.text = item.courseName

            // Missing price or discount counts as zero, which hides the discount views below.
            val price = item.price?.toFloat() ?: 0f
            val discount = item.discount?.toFloat() ?: 0f

            tvHandlingCharges.visibility = item.handlingChargesText.isNotNullAndNotEmpty().toVisibility()
            val handlingText =  item.handlingChargesText
            tvHandlingCharges.text =  handlingText ?: ""


            tvPrice.text = Utility.getInstance().formatPrice(price.toString(), 0).let {
                String.format("%s/-", it)
            }

            tvDiscountedPrice.visibility = (discount != 0F).toVisibility()
            tvDiscount.visibility = (discount != 0F).toVisibility()

            // Strike-through is always set first and cleared when there is no discount, so a
            // reused view never keeps a stale flag.
            tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (discount == 0F) {
                tvPrice.paintFlags = tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // The shown price after discount, e.g. 1000 - 250 = 750 gives "750.0" passed to
            // formatPrice.
            tvDiscountedPrice.text = String.format("%s/-", Utility.getInstance().formatPrice(
                (price - discount).toString()))
            // With a zero price and a non-zero discount this divides by zero and shows a
            // non-finite percentage; when both are zero the text is NaN but the view is hidden.
            // Example: price 1000, discount 250 gives "25.0% OFF".
            tvDiscount.text = String.format("%.1f%% OFF", (discount / price) * 100)

            tvCourseText.text = item.text
            buyNow.text = item.buttonText

            cardCoupon.visibility = (item.bottomDrawerFooter != null).toVisibility()
            item.bottomDrawerFooter?.let {
                val ivIcon = it.icon
                ViewUtils.loadImage(
                    ivBuyNow, ivIcon, R.drawable.ic_promo_code_tag
                )
                tvCode.text = it.heading
                tvCouponInfo.text = it.subHeading
                it.emblem?.let {
                    tvCouponDiscountPrice.text = it.text
                    ViewUtils.setTextColor(tvCouponDiscountPrice, it.txtColor, "#FFFFFF")
                }
            }

            buyNow.setOnClickListener {
                onBuyClick(this,courseId,it)
            }

            ivClose.setOnClickListener {
                onDismissDialogClick2(this,it)
            }

            dialog?.setContentView(view)
            dialog?.show()
        }
    }




    override fun onAddToMyCourse() {
        // The event is tracked only for tutors; the listener is notified for every user.
        if (presenter.isTutor()) {
            AppConstants.trackEvent(requireContext(), "Add to my course")
        }
        viewCouponsListener?.onAddToMyCourse()
    }

    override fun showCouponPriceDetails(couponsModel: CouponsModel) {
        val list = arrayListOf<CouponPriceDetail>()
        couponsModel.priceDetails?.let {
            // Copies every entry except the last into a new list, so the model's own list is left
            // intact, unlike the student price path.
            for (i in 0 until (it.size - 1))
                list.add(it[i])
            // An empty priceDetails list gives -1 here and the indexed read throws; a single entry
            // leaves the adapter with an empty list.
            val tempIndex = it.size - 1
           requireView(). findViewById<TextView>(AppIds.tvStudentAmountPayable).text = it[tempIndex].label
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).text = it[tempIndex].value
            priceDetailsAdapter?.updatePriceDetails(list)
        }
    }

    override fun updateUpcomingLives(isShow: Boolean,
                                     upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {
        // Both are set up only once the upcoming live sheet has been shown
        if (!::upcomingProgressBar.isInitialized || !::upcomingBottomSheetLiveAdapter.isInitialized){
            return
        }
        // The progress bar is hidden as soon as any result arrives, including an empty list.
        upcomingProgressBar.visibility = View.GONE
        upcomingBottomSheetLiveAdapter.setData(isShow, upcomingLiveModelList)
    }

    fun showUpcomingLiveSheet() {
        activity?.let { activity ->

            dialog = f.o.a.g.r.a(activity)
            val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_upcoming_list_new, null)
            val mTvUpcomingLiveMainTitle = view.findViewById<TextView>(R.id.tv_upcoming_live_main_title)
            val mLlShowOtherFaculty = view.findViewById<LinearLayout>(R.id.ll_show_other_faculty)
            val mSwOtherFaculty = view.findViewById<SwitchCompat>(R.id.sb_other_faculty)
            val mIvClose = view.findViewById<ImageView>(R.id.iv_close_upcoming)
            // Assigning these lateinit fields is what lets updateUpcomingLives proceed; before
            // this runs, updates are ignored.
            upcomingProgressBar = view.findViewById(R.id.upcoming_progress_bar)
            val rvUpcomingLessons = view.findViewById<RecyclerView>(R.id.rv_upcoming_live)

            rvUpcomingLessons.layoutManager = LinearLayoutManager(activity)
            rvUpcomingLessons.itemAnimator = DefaultItemAnimator()
            // When coownerList is null the toggle row keeps its layout-defined visibility.
            overViewModel?.overViewCourseModel?.coownerList?.let {
                mLlShowOtherFaculty.visibility = (presenter.isTutor() && it.isNotEmpty()).toVisibility()
            }

            mSwOtherFaculty.setOnCheckedChangeListener { buttonView, isChecked ->
                onUpcomingToggleChanged(this,buttonView,isChecked)
            }

            // A new adapter is built on every show, so data delivered to an earlier sheet is not
            // carried over.
            upcomingBottomSheetLiveAdapter = ContentCardAdapter(this, presenter.dataManager.getUser())
            rvUpcomingLessons.adapter = upcomingBottomSheetLiveAdapter

            mIvClose.setOnClickListener {
                onCancelDialogClick(this,it)
            }

            dialog?.setContentView(view)
            dialog?.show()
        }
    }





    companion object Factory {
        /**
         * shareButton is accepted but not written into the arguments.
         */
        fun newInstance(
                courseId: Int,
                shareButton: Boolean,
                courseName: String?
        ): CourseOverviewFragment {
            val args = Bundle()
            // These keys must match whatever reads the fragment arguments.
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)

            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onContentClicked(contentBaseModel: ContentBaseModel) {

    }

    override fun onContentDownloaded(contentBaseModel: ContentBaseModel) {

    }

    override fun onContentShared(contentBaseModel: ContentBaseModel) {

    }
}
