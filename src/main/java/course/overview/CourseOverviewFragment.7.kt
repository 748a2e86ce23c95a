package course.overview

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.CouponLabelModel
import app.data.model.videostore.overview.CouponPriceDetail
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.faculty.FacultiesInfoModel
import app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import app.ui.live.GoLiveActivity
import app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import app.utils.AppConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import co.bran.gcce.R.id as AppIds
import app.data.DataManager
import app.ui.base.BaseFragment
import app.ui.common.FlagUtils
import app.ui.common.dialog.ConfirmDialog
import app.utils.ViewUtils
import app.videostore.content.presenter.CouponDialogs
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import course.overview.coupon.CouponAdapter
import course.overview.coupon.CouponItem
import javax.inject.Inject

// This file shows part of the CourseOverviewFragment class: the coupon card, the reseller sheet,
// live class launch and receipt download. The other parts hold the rest of the class.
// Members used here, declared in other parts:
//   fun onCloseSheetClick(fragment: CourseOverviewFragment, view: View)
//   fun onCouponActionClick(couponAction: String, fragment: CourseOverviewFragment, model: CouponLabelModel?, view: View)
class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Listener,
    CardActionListener.Listener, CouponPresenter.Listener, FacultyAdapter.Listener,
    AddressPicker.Listener, ContentCardAdapter.Listener {

    companion object {
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"

        /**
         * isPopularCourse is accepted but never stored in the arguments.
         */
        fun newInstance(courseId: Int, isPopularCourse: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt(PARAM_COURSE_ID, courseId)
            args.putString(PARAM_COURSE_NAME, courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var footerAdapter: CourseListPresenter? = null
    var rootView: View? = null
    var hasCoupon: Boolean = false
    var couponCodeValue: String? = null
    var couponName: String? = null
    var listener: CourseCouponCallback? = null
    var cardAdapter: CardActionListener? = null
    var courseId: Int = -1
    var compositeDisposable: j.e.z.a? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var isFirstLoad: Boolean = true
    var paymentStatus: Int? = null

    @Inject
    lateinit var presenter: CouponOverviewContract<CourseOverviewView>

    @Inject
    lateinit var dataManager: DataManager

    var couponDialog: BottomSheetDialog? = null
    var buyPresenter: CouponPresenter? = null
    var overViewModel: GetOverviewModel.OverViewModel? = null
    var titleView: TextView? = null
    var containerLayout: LinearLayout? = null
    var couponEditText: EditText? = null
    var content: ContentBaseModel? = null

    var couponViewed: Boolean = false
    var avatarLoader: BottomSheetDialog? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    var priceDetailsAdapter: BatchDetailsPresenter? = null

    var batchId: Int = 0

    override fun showCourseCoupons(couponResponse: CourseCouponsModel?) {
        val couponsData = couponResponse?.data
        couponsData?.let {
            couponViewed = true
            val label: CouponLabelModel? = couponsData.label
            // The assigned-coupon row is hidden when the label has no text, but it is never made
            // visible again here.
            if (label?.text == null) view!!.findViewById<RelativeLayout>(AppIds.llCouponAssigned).visibility = View.GONE
            label?.run {
                couponCodeValue = text
                couponName = redeemId
            } ?: run {
                couponCodeValue = null
                couponName = null
            }

            view!!.findViewById<TextView>(AppIds.tvCouponCode).text = label?.text

            // The action text falls back to the localized "apply" string when the label gives no
            // link text; the same text is passed to the click handler below.
            val couponActionText: String = label?.linkText ?: getString(R.string.apply_caps)
            ViewUtils.setColorOrDefault(view?.findViewById<TextView>(AppIds.tvCouponAction), label?.linkTextColor, "#009AE0")

            val secondaryText = label?.secondaryText
            // Secondary text and the "another coupon" link are shown together or hidden together.
            if (label != null && secondaryText != null) {
                view!!.findViewById<TextView>(AppIds.tvCouponText).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tvAnotherCoupon).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tvCouponText).text = secondaryText
                ViewUtils.setColorOrDefault(view?.findViewById<TextView>(AppIds.tvCouponText), label.secondaryTextColor, "#009AE0")
                view!!.findViewById<TextView>(AppIds.tvAnotherCoupon).text = label.hyperLink
                ViewUtils.setColorOrDefault(view?.findViewById<TextView>(AppIds.tvAnotherCoupon), label.hyperLinkColor, "#009AE0")
            } else {
                view!!.findViewById<TextView>(AppIds.tvCouponText).visibility = View.GONE
                view!!.findViewById<TextView>(AppIds.tvAnotherCoupon).visibility = View.GONE
            }

            view!!.findViewById<TextView>(AppIds.tvCouponAction).text = couponActionText
            view!!.findViewById<Button>(AppIds.btn_bottom).text = couponsData.label?.submitButton?.text

            val priceDetails = couponsData.couponsList?.getOrNull(0)?.priceDetails
            priceDetails?.let {

                view!!.findViewById<LinearLayout>(AppIds.llStudentPriceDetails).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llTutorPriceDetails).visibility = View.GONE

                val details = arrayListOf<CouponPriceDetail>()

                // Every entry but the last goes to the list; the last one is the amount payable
                for (index in 0 until priceDetails.size - 1) {
                    details.add(priceDetails[index])
                }

                // The last price entry is the amount payable; the loop above copies every earlier
                // entry. An empty priceDetails list would make this index -1 and throw.
                val data = priceDetails[priceDetails.size-1]
                view!!.findViewById<TextView>(AppIds.tvStudentAmountPayable).setText(data.label)
                view!!.findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).setText(data.value)
                priceDetailsAdapter?.updateList(details)

            }

            view!!.findViewById<TextView>(AppIds.tvCouponAction).setOnClickListener {
                onCouponActionClick(couponActionText, this, label, it)
            }

            // An installment purchase overrides the coupon submit button: payable amount and
            // button text come from installmentPaymentData instead. Both the flag and the payment
            // data must be present, otherwise the coupon label's submitButton is used.
            if (FlagUtils.isTrue(overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { purchasedViaInstallment }) && overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { installmentPaymentData } != null) {

                // purchaseAmount is converted to Long before being passed on; if any step of the
                // chain is null, setPayableAmount is not called at all.
                overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { installmentPaymentData }?.
                run { purchaseAmount }?.
                run { this.toLong() }
                    ?.let { listener?.setPayableAmount(it) }

                view!!.findViewById<Button>(AppIds.btn_bottom).text = overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { installmentPaymentData }?.
                run { purchaseText }
            } else {
                val buttonData = couponsData.label?.submitButton
            if (buttonData != null) {

                // A submit button with no value reports a payable amount of 0.
                listener?.setPayableAmount(buttonData.value ?: 0L
                )

                view!!.findViewById<Button>(AppIds.btn_bottom).text = buttonData.text
            }
            }

            // batchId here is a coupon state flag, not a batch id: 1 when a coupon label supplied
            // both text and redeemId, 0 otherwise. In the 0 case both strings are reset to "" so
            // the listener receives empty strings rather than nulls.
            if(couponName != null && couponCodeValue != null) batchId = 1
            else {
                batchId = 0
                couponCodeValue = ""
                couponName = ""
            }

            listener?.setRedeemId(couponName)
            listener?.setCouponState(batchId, couponCodeValue)
        }

        // View counting runs for students even when the response carried no data, in which case
        // couponViewed may still be false. The count is read back after the increment, so the
        // repeat event fires on the third view and on every view after it.
        if (presenter.isStudent) {
            listener?.logEvent("viewed_one_course", couponViewed)
            val av = dataManager.getViewCount(courseId)
            dataManager.setViewCount(courseId, av + 1)
            if(dataManager.getViewCount(courseId) >= 3) {
                listener?.logEvent("viewed_course_repeatedly", couponViewed)
            }
        }
    }

    override fun onCouponSelected(couponsModel: CouponsModel) {
        // Coupons without a code are ignored.
        couponsModel.coupon?.code?.let {
            presenter.applyCoupon(it, courseId, couponName)
        }
    }

    override fun onSubmitInstallment() {
        // This callback can arrive before injection; without this check, accessing the lateinit
        // presenter would throw.
        if (::presenter.isInitialized) {
            presenter.loadOverview(courseId, isFirstLoad, paymentStatus)
            listener?.onOverviewRequested(
                isFirstLoad
            )
            // Only the first request is sent with isFirstLoad true; every later call passes false.
            isFirstLoad = false
            showProgress(true)
        }
    }

    /*************************
     * @BottomSheetReseller  *
     * ***********************/
    fun setupResellerSheet() {
        avatarLoader = BottomSheetDialog(requireContext())
        rootView = layoutInflater.inflate(R.layout.reseller_coupons, null)
        avatarLoader?.setContentView(rootView!!)
        // The dialog wraps the inflated view in a parent container; that parent is given a
        // transparent background, and the list, behavior and close button are all looked up from
        // it.
        val parent = rootView?.parent as View
        parent.setBackgroundColor(0)

      val openSheet = parent.findViewById<RecyclerView>(R.id.recycler_reseller_availableCoupons)

        openSheet?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val couponList: ArrayList<CouponItem> = arrayListOf<CouponItem>()

        couponList.add(CouponItem(
            "20% off upto  ₹ 2,000",
            "NEW20")
        )
        couponList.add(CouponItem(
            "30% off upto  ₹ 1,000",
            "PHY30")
        )
        couponList.add(CouponItem(
            "Flat  ₹ 200 off",
            "GRAB200")
        )
        couponList.add(CouponItem(
            "20% off upto  ₹ 2,000",
            "NEW20")
        )
        couponList.add(CouponItem(
            "20% off upto  ₹ 2,000",
            "NEW20")
        )
        couponList.add(CouponItem(
            "20% off upto  ₹ 2,000",
            "NEW20")
        )
        couponList.add(CouponItem(
            "20% off upto  ₹ 2,000",
            "NEW20")
        )


        val adapter = CouponAdapter(couponList)
        openSheet?.adapter = adapter

        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        // q0 is called on the sheet behavior with the value 5.
        bottomSheetBehavior?.q0(5)

        val button = parent.findViewById<ImageView>(R.id.button)

        button.setOnClickListener {
            onCloseSheetClick(this, it)
        }
    }

    /**
     * Only the add-faculty entry reacts to selection; every other faculty is ignored. 112 is the
     * request code the result comes back with.
     */
    override fun onFacultySelected(facultiesInfoModel: FacultiesInfoModel) {
        val facultyId = facultiesInfoModel.id
        // -11 marks the entry that adds a faculty
        if (facultyId != null && facultyId == -11) {
            val intent = Intent(context, StoreFacultiesActivity::class.java)
            intent.putExtra("param_course_id", courseId)
            intent.putExtra("param_add_faculty", true)
            startActivityForResult(intent, 112)
        }
    }

    fun getPurchaseStatus(): String? {
        val metadata = overViewModel?.getOverViewCourseModel()?.metadata
        // Tutors get a status only for courses they do not own (isOwn == 0): imported if
        // reselling, otherwise non-imported. Owned courses, or missing metadata, give null.
        return if (presenter.isTutor) {
            if (metadata != null && metadata.isOwn() == 0) {
                if (metadata.isReselling() == AppConstants.STATUS.YES.getValue()) getString(R.string.imported) else getString(R.string.non_imported)
            } else null
        } else {
            // Students with missing metadata are treated as not purchased and get the "new" label.
            if ((metadata?.isPurchased() ?: 0) == AppConstants.STATUS.YES.getValue()) getString(R.string.purchased_caps) else getString(R.string.new_caps)
        }
    }

    fun showCouponAppliedDialog(couponId: String?) {
        val dialog = ConfirmDialog(requireContext(),
            1,
            R.drawable.ic_blue_circle_tick,
            getString(R.string.coupon_code_applied),
            String.format(getString(R.string.coupon_successfully_applied), couponId),
            getString(R.string.done_caps),
            object : ConfirmDialog.Callback {
                override fun onDismiss() {

                }

                override fun proceed() {

                }
            },
            false,
            "")
        // The dialog can only be closed through its button, since cancel is disabled.
        dialog.setCancelable(false)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * The sheet is dismissed and the toast shown only when a coupon was actually applied, but the
     * remove request is sent to the presenter in every case.
     */
    override fun onCouponRemoved(code: String, appliedCoupon: String?) {
        if (appliedCoupon != null) {
            couponDialog?.dismiss()
            showToast(getString(R.string.coupon_removed))
        }
        presenter.removeCoupon(courseId)
    }

    override fun openLiveClass(liveSession: LiveSession, autoStart: Boolean) {
        val intent = Intent(
            requireContext(),
            GoLiveActivity::class.java
        )
        intent.putExtra("EXTRA_USER_ID", liveSession.uid)
        intent.putExtra("EXTRA_CHANNEL_NAME", liveSession.channelName)
        intent.putExtra("EXTRA_APP_ID", liveSession.appId)
        intent.putExtra("EXTRA_RTC_TOKEN", liveSession.agoraId)
        intent.putExtra("EXTRA_RTM_TOKEN", liveSession.chatId)
        intent.putExtra("EXTRA_TITLE", liveSession.title)
        intent.putExtra("EXTRA_NAME", liveSession.tutorName)
        intent.putExtra("EXTRA_DURATION", liveSession.expectedDuration)
        intent.putExtra("EXTRA_LIVE_SESSION_ID", liveSession.liveSessionId)
        intent.putExtra("EXTRA_ENTITY_TYPE", liveSession.entityType)
        intent.putExtra("EXTRA_ENTITY_ID", liveSession.entityId)
        intent.putExtra("EXTRA_CAMERA_PROFILE_MOBILE", liveSession.cameraProfileMobile)
        intent.putExtra("EXTRA_LOW_QUALITY", liveSession.lowQuality)
        intent.putExtra("EXTRA_ORIENTATION_MODE", liveSession.orientationMode)
        intent.putExtra("EXTRA_IS_LIVE_PRO", liveSession.showVideo)
        intent.putExtra("EXTRA_SHOW_ASPECT_RATIO", liveSession.showAspectRatio)
        intent.putExtra("EXTRA_SHOW_FACE_DETECTION", liveSession.showFaceDetection)
        startActivity(intent)
    }

    fun downloadReceipt(downloadUrl: String?) {
        // Null and empty URLs are both rejected before any permission check.
        if (TextUtils.isEmpty(downloadUrl)) {
            showToast(R.string.receipt_not_generated_yet)
            return
        }
        // Without storage permission no download starts; the request goes out under code 69, and
        // the user has to trigger the download again.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val bundle = Bundle()
            // The URL is wrapped in a bundle stored under "param_bundle", not put directly on the
            // intent.
            bundle.putString("param_download_url", downloadUrl)
            requireContext().startService(
                Intent(
                    requireContext(),
                    DownloadPaymentReceiptService::class.java

                ).putExtra("param_bundle", bundle)
            )
            showToast(R.string.receipt_being_downloaded_check_notification)
        } else {
            requestPermission(
                69,
                *presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

}
