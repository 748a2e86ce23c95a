package course.overview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R.id as AppIds
import app.data.DataManager
import app.data.analytics.AnalyticsTracker
import app.ui.base.BaseFragment
import app.ui.screens.details.data.OverviewDataHelper
import app.utils.hasValue
import app.utils.hide
import app.utils.isOne
import app.utils.isZero
import app.utils.visibleIf
import course.overview.FreeContentAdapter
import course.overview.cards.ContentCardAdapter
import app.client.main.ui.screens.store.course.overview.cards.UpcomingLiveAdapter
import app.client.main.util.CommonUtils
import app.utils.DateUtils
import app.utils.common.helpers.TextHelper
import app.client.main.util.ViewHelper
import co.bran.gcce.R
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.CourseFooterModel
import app.data.model.videostore.overview.CouponPriceDetail
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.custom.ExpandableTextView
import app.utils.AppConstants
import app.utils.Utility
import com.facebook.shimmer.ShimmerFrameLayout
import javax.inject.Inject

/**
 * Android fragment that renders one course overview. It implements the callback interfaces of its
 * adapters and of the coupon presenter, so taps inside those adapters come back to this class.
 */
class CourseOverviewFragment : BaseFragment(), CourseOverviewView, FreeContentAdapter.Callback,
    CardActionListener.Callback, CouponPresenter.Callback,
    FacultyAdapter.Callback, UpcomingLiveAdapter.Callback, ContentCardAdapter.Callback {

    var selectedState: GetOverviewModel.States? = null
    var dataHelper: OverviewDataHelper? = null
    var compositeDisposable: j.e.z.a? = null
    var listener: CourseCouponCallback? = null
    var freeContentAdapter: FreeContentAdapter? = null
    var paymentStatus: Int? = null
    var shareUrl: String? = null
    var overViewModel: GetOverviewModel.OverViewModel? = null
    var footerAdapter: CourseFooterAdapter? = null
    var isPurchased = false
    var selectedContent: ContentBaseModel? = null

    @Inject
    lateinit var mDataManager: DataManager
    var couponDialog: f.o.a.g.r.a? = null
    var buyPresenter: CouponPresenter? = null
    var containerLayout: LinearLayout? = null
    var titleView: TextView? = null
    var titleView2: TextView? = null
    var priceDetailsAdapter: CouponPriceDetailsAdapter? = null
    var infoDialog: f.o.a.g.r.a? = null
    var rootView: View? = null
    var couponAdapter: CardActionListener? = null
    var facultyAdapter: FacultyAdapter? = null
    var upcomingLiveAdapter: UpcomingLiveAdapter? = null
    var courseId = -1
    var selectedAddressId: Int? = -1

    companion object {
        fun newInstance(courseId: Int, isTutor: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showOverviewData(model: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States) {
        view!!.findViewById<LinearLayout>(AppIds.ll_data_present).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(AppIds.ll_no_connection).visibility = View.GONE
        overViewModel = model
        // The shimmer placeholder is stopped before it is hidden, so it does not keep animating
        // behind the loaded content.
        view!!.findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).e()
        view!!.findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).visibility = View.GONE
        if (model != null) {
            // The listener receives the metadata before any other section is bound.
            model.overViewCourseModel?.metadata?.let { metadata ->
                listener?.onMetadataLoaded(metadata, model)
                view!!.findViewById<ImageView>(AppIds.iv_featured_course).visibility =
                    if (metadata.isFeatured == AppConstants.STATUS.YES.value) View.VISIBLE else View.GONE
            }
        }
        // The overview-click event is tracked for students only. If the course name is null,
        // toString() sends the text "null".
        if (getPresenter().isStudent()) {
            trackEvent("Course Overview Click", courseId, model?.overViewCourseModel?.details?.name.toString())
        }
        // A value of -1 means the metadata, or its flag, is missing. The read-more, resources,
        // content, chat, like and buy actions below all receive this same value, and only
        // isOne(showSignUp) switches to the sign-up flow.
        val showSignUp = model?.overViewCourseModel?.metadata?.showSignUp ?: -1
        bindLiveStreamCard(model?.overViewCourseModel?.goLiveCard)
        // The new live-stream card takes precedence. The older live card is bound only when
        // bindLiveStreamCard left the new card not visible.
        val liveStreamView: View = view!!.findViewById(AppIds.ll_live_stream_new)
        if (liveStreamView.visibility != View.VISIBLE) {
            bindLiveCard(model?.overViewCourseModel?.liveCard)
        }
        showZoomLiveCard(model?.overViewCourseModel?.zoomLiveCard)
        // isPurchased is stored before the upcoming classes are bound, because the adapter
        // receives it in updateList.
        isPurchased = model?.overViewCourseModel?.metadata?.isPurchased == AppConstants.STATUS.YES.value
        model?.overViewCourseModel?.upcomingLiveClasses?.let { upcomingLiveClasses ->
            view!!.findViewById<TextView>(AppIds.tv_upcoming_label).text = upcomingLiveClasses.text
            view!!.findViewById<TextView>(AppIds.upcoming_sub_heading).text = upcomingLiveClasses.subText
            upcomingLiveClasses.upcomingLiveClasses?.let { classes ->
                view!!.findViewById<LinearLayout>(AppIds.ll_upcoming_new).visibility = visibleIf(classes.isNotEmpty())
                // "View more" needs at least two classes and the server's view-all flag. A single
                // class is already fully shown.
                view!!.findViewById<TextView>(AppIds.tv_view_more_upcoming).visibility = visibleIf(
                    classes.size > 1 && upcomingLiveClasses.isViewAllEnabled == AppConstants.STATUS.YES.value
                )
                upcomingLiveAdapter?.updateList(true, isPurchased, classes)
            }
        }
        if (model?.overViewCourseModel?.coownerMeta != null) {
            view!!.findViewById<TextView>(AppIds.tv_faculties_label).text =
                model.overViewCourseModel?.coownerMeta?.header
            view!!.findViewById<ImageView>(AppIds.iv_faculties_new_badge).visibility =
                visibleIf(model.overViewCourseModel?.coownerMeta?.isNew == true)
        }
        val coownerList = model?.overViewCourseModel?.coownerList
        // An empty but non-null coowner list keeps both faculty sections in their current
        // visibility. Only a null list hides them.
        if (coownerList != null) {
            facultyAdapter?.clear()
            facultyAdapter?.addFaculties(requireContext(), coownerList)
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_faculties_rv).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.ll_faculties_label).visibility = View.GONE
        }
        val likes = model?.overViewCourseModel?.likes
        // The likes row is hidden when the icon is missing, when the value is empty, or when the
        // value is the string "0". When the icon exists but the value is null, the row keeps its
        // current visibility.
        if (TextHelper.isTextNotEmpty(likes?.icon)) {
            val value = likes?.value
            if (value != null) {
                if (value.isNotEmpty() && value != "0") {
                    view!!.findViewById<ImageView>(AppIds.iv_likes_icon).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_likes_value).visibility = View.VISIBLE
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_likes_icon), likes.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_like_placeholder)
                    )
                    view!!.findViewById<TextView>(AppIds.tv_likes_value).text = value
                } else {
                    view!!.findViewById<ImageView>(AppIds.iv_likes_icon).visibility = View.GONE
                    view!!.findViewById<TextView>(AppIds.tv_likes_value).visibility = View.GONE
                }
            }
        } else {
            view!!.findViewById<ImageView>(AppIds.iv_likes_icon).visibility = View.GONE
            view!!.findViewById<TextView>(AppIds.tv_likes_value).visibility = View.GONE
        }
        if (model?.overViewCourseModel?.label == null) {
            view!!.findViewById<LinearLayout>(AppIds.llLabel).visibility = View.GONE
            view!!.findViewById<TextView>(AppIds.tv_label_data).visibility = View.GONE
        }
        model?.overViewCourseModel?.label?.let { label ->
            if (TextHelper.isTextNotEmpty(label.text)) {
                view!!.findViewById<TextView>(AppIds.tv_label_data).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tv_label_data).text = label.text
                // The color strings go straight to Color.parseColor, which throws
                // IllegalArgumentException on a malformed color. Only an empty string is skipped
                // here.
                if (label.txtColor.isNotEmpty()) {
                    view!!.findViewById<TextView>(AppIds.tv_label_data).setTextColor(Color.parseColor(label.txtColor))
                }
                if (label.bgColor.isNotEmpty()) {
                    view!!.findViewById<TextView>(AppIds.tv_label_data).setBackgroundColor(Color.parseColor(label.bgColor))
                }
            } else {
                view!!.findViewById<TextView>(AppIds.tv_label_data).visibility = View.GONE
            }
        }
        val samplingLabel = model?.overViewCourseModel?.samplingLabel
        if (samplingLabel != null && samplingLabel.text.isNotEmpty()) {
            view!!.findViewById<LinearLayout>(AppIds.ll_sampling_info).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_sampling_label).text = samplingLabel.text
            if (samplingLabel.txtColor.isNotEmpty()) {
                view!!.findViewById<TextView>(AppIds.tv_sampling_label).setTextColor(Color.parseColor(samplingLabel.txtColor))
            }
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_sampling_info).visibility = View.GONE
        }
        model?.overViewCourseModel?.importInfo?.let { importInfo ->
            if (importInfo.text.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(AppIds.ll_import_info).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tv_import_info).text = importInfo.text
            } else {
                view!!.findViewById<LinearLayout>(AppIds.ll_import_info).visibility = View.GONE
            }
        }
        // The category line joins every category name and its subcategory names, separated by
        // spaces. For example, "Math" with subcategories "Algebra" and "Geometry" gives "Math
        // Algebra Geometry ". The trailing space is kept. A category with no subcategory list
        // contributes only its own name.
        model?.overViewCourseModel?.categories?.let { categories ->
            val builder = StringBuilder()
            for (category in categories) {
                builder.append(category.name + " ")
                val subCat = category.subCat ?: continue
                for (subCategory in subCat) {
                    builder.append(subCategory.name + " ")
                }
            }
            if (builder.isNotEmpty()) {
                view!!.findViewById<TextView>(AppIds.tv_cat_sub).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tv_cat_sub).text = builder
            } else {
                view!!.findViewById<TextView>(AppIds.tv_cat_sub).visibility = View.GONE
            }
        }
        if (model?.overViewCourseModel?.cardData == null) {
            view!!.findViewById<RecyclerView>(AppIds.rv_footer).visibility = View.GONE
        } else {
            model.overViewCourseModel?.cardData?.let { cardData ->
                if (cardData.size > 0) {
                    val list = ArrayList<CourseFooterModel>()
                    for (footerModel in cardData) {
                        list.add(footerModel)
                    }
                    footerAdapter?.setItems(list)
                    view!!.findViewById<RecyclerView>(AppIds.rv_footer).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<RecyclerView>(AppIds.rv_footer).visibility = View.GONE
                }
            }
        }
        // State selection starts as visible whenever states exist. Later blocks (physical
        // shipment, saved address, installments, international organization) may hide it again, so
        // the order of those blocks decides the final state.
        model?.overViewCourseModel?.let { courseModel ->
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility =
                visibleIf(!courseModel.states.isNullOrEmpty())
        }
        selectedState = savedSelectedState
        // The "purchasing in" text is set only when the saved state has a name. Otherwise the
        // label keeps whatever text it already had.
        if (!TextUtils.isEmpty(savedSelectedState.name)) {
            view!!.findViewById<TextView>(AppIds.tv_state_selected).text =
                String.format(getString(R.string.purchasing_in), selectedState?.name)
        }
        view!!.findViewById<View>(AppIds.cl_offline_delivery).visibility =
            visibleIf(isOne(model?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled))
        view!!.findViewById<AppCompatImageView>(AppIds.iv_offline_icon).visibility =
            visibleIf(hasValue(model?.overViewCourseModel?.physicalShipment?.icon))
        // When physical delivery is enabled, the state-selection label is overwritten with "select
        // address". The state-selection row is then visible only for students whose course has
        // physical delivery.
        if (model?.overViewCourseModel?.physicalShipment != null) {
            val shipment = model.overViewCourseModel?.physicalShipment
            if (isOne(shipment?.isPhysicalDeliveryEnabled)) {
                if (hasValue(shipment?.icon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_offline_icon), shipment?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.course_placeholder)
                    )
                }
                view!!.findViewById<TextView>(AppIds.tv_title_offline).text = shipment?.text
                view!!.findViewById<TextView>(AppIds.tv_tentative_days).text =
                    "${getString(R.string.tentative_delivery)} ${shipment?.tentativeDeliveryDays}"
                view!!.findViewById<TextView>(AppIds.tv_state_selected).text = getString(R.string.select_address)
                view!!.findViewById<TextView>(AppIds.tv_tentative_days).visibility =
                    visibleIf(hasValue(shipment?.tentativeDeliveryDays))
            }
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility =
                visibleIf(isOne(shipment?.isPhysicalDeliveryEnabled) && getPresenter().isStudent())
        }
        // The address id is cleared on every bind, so a stale id is never left over. It is set
        // again only for a student who has a shipment address.
        selectedAddressId = null
        view!!.findViewById<View>(AppIds.cl_shipment_delivery).visibility = View.GONE
        model?.overViewCourseModel?.userShipmentAddress?.let { shipmentAddress ->
            if (getPresenter().isStudent()) {
                // A saved shipment address replaces the state picker. The "change delivery" option
                // is offered only before the course is purchased.
                view!!.findViewById<View>(AppIds.cl_shipment_delivery).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
                view!!.findViewById<TextView>(AppIds.tv_delivery_phone_number).text = shipmentAddress.phoneNumber
                view!!.findViewById<TextView>(AppIds.tv_shipment_address).text = shipmentAddress.address
                selectedAddressId = shipmentAddress.deliveryAddressId
                view!!.findViewById<TextView>(AppIds.tv_change_delivery).visibility = visibleIf(!isPurchased)
            }
        }
        // When the server has already fixed the state of purchase, the picker is always hidden.
        // When it has not, the picker is hidden only for international organizations.
        if (model?.overViewCourseModel?.installments?.stateOfPurchase == null) {
            val organizationDetails = getPresenter().getOrganizationDetails()
            if (isOne(organizationDetails?.isInternational)) {
                view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
            }
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
        }
        if (model?.overViewCourseModel?.installments?.installmentEmblem != null) {
            val installmentEmblem = model.overViewCourseModel?.installments?.installmentEmblem
            view!!.findViewById<View>(AppIds.ll_pay_installments).visibility = visibleIf(getPresenter().isStudent())
            if (getPresenter().isStudent()) {
                view!!.findViewById<AppCompatImageView>(AppIds.iv_pay_installments_icon).visibility =
                    visibleIf(hasValue(installmentEmblem?.icon))
                if (hasValue(installmentEmblem?.icon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_pay_installments_icon), installmentEmblem?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon)
                    )
                }
                view!!.findViewById<TextView>(AppIds.tv_pay_installment_title).text = installmentEmblem?.heading
                view!!.findViewById<TextView>(AppIds.installment_subText).text = installmentEmblem?.text
                // The arrow's visibility follows the main icon rather than arrowIcon, so the arrow
                // can be visible while showing only its placeholder drawable.
                view!!.findViewById<AppCompatImageView>(AppIds.iv_pay_right_arrow).visibility =
                    visibleIf(hasValue(installmentEmblem?.icon))
                if (hasValue(installmentEmblem?.arrowIcon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_pay_right_arrow), installmentEmblem?.arrowIcon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                    )
                }
                view!!.findViewById<View>(AppIds.ll_pay_installments).setOnClickListener { clicked ->
                    onPayInstallmentsClick(installmentEmblem, this, clicked)
                }
            }
        } else {
            view!!.findViewById<View>(AppIds.ll_pay_installments).visibility = View.GONE
        }
        // The certificate row is shown whenever certificate details exist, for both students and
        // tutors, unlike the installment rows below.
        if (model?.overViewCourseModel?.certificateDetail != null) {
            val detail = model.overViewCourseModel?.certificateDetail
            view!!.findViewById<View>(AppIds.view_certificate).visibility = View.VISIBLE
            view!!.findViewById<View>(AppIds.ll_certificate).visibility = View.VISIBLE
            view!!.findViewById<AppCompatImageView>(AppIds.iv_certificate_icon).visibility =
                visibleIf(hasValue(detail?.icon))
            if (hasValue(detail?.icon)) {
                ViewHelper.loadImage(
                    view!!.findViewById<ImageView>(AppIds.iv_certificate_icon), detail?.icon,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_certificate_available)
                )
            }
            view!!.findViewById<TextView>(AppIds.tv_certificate_title).text = detail?.text
            view!!.findViewById<TextView>(AppIds.tv_certificate_subtitle).text = detail?.subText
            view!!.findViewById<AppCompatImageView>(AppIds.certificate_right_arrow).visibility =
                visibleIf(hasValue(detail?.nextIcon))
            if (hasValue(detail?.nextIcon)) {
                ViewHelper.loadImage(
                    view!!.findViewById<ImageView>(AppIds.certificate_right_arrow), detail?.nextIcon,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                )
            }
            view!!.findViewById<View>(AppIds.ll_certificate).setOnClickListener { clicked ->
                onCertificateClick(detail, this, clicked)
            }
        } else {
            hide(view!!.findViewById(AppIds.view_certificate))
            hide(view!!.findViewById(AppIds.ll_certificate))
        }
        // The same installment data drives two separate rows: this block is for students, and the
        // next block is the tutor variant. Each block hides only its own views.
        if (model?.overViewCourseModel?.installments?.installmentData != null) {
            val installmentData = model.overViewCourseModel?.installments?.installmentData
            view!!.findViewById<View>(AppIds.view_payment_installments).visibility =
                visibleIf(getPresenter().isStudent())
            view!!.findViewById<View>(AppIds.ll_payment_installments_student).visibility =
                visibleIf(getPresenter().isStudent())
            if (getPresenter().isStudent()) {
                view!!.findViewById<AppCompatImageView>(AppIds.iv_payment_installments_icon).visibility =
                    visibleIf(hasValue(installmentData?.icon))
                if (hasValue(installmentData?.icon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_payment_installments_icon), installmentData?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon)
                    )
                }
                view!!.findViewById<TextView>(AppIds.tv_installment_title).text = installmentData?.heading
                view!!.findViewById<TextView>(AppIds.duration_installment).text = installmentData?.text
                // As with the pay-installments arrow, this arrow's visibility follows the main
                // icon rather than arrowIcon.
                view!!.findViewById<AppCompatImageView>(AppIds.iv_right_arrow).visibility =
                    visibleIf(hasValue(installmentData?.icon))
                if (hasValue(installmentData?.arrowIcon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_right_arrow), installmentData?.arrowIcon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                    )
                }
                view!!.findViewById<View>(AppIds.ll_payment_installments_student).setOnClickListener { clicked ->
                    onStudentInstallmentsClick(installmentData, this, clicked)
                }
            }
        } else {
            view!!.findViewById<View>(AppIds.view_payment_installments).visibility = View.GONE
            view!!.findViewById<View>(AppIds.ll_payment_installments_student).visibility = View.GONE
        }
        if (model?.overViewCourseModel?.installments?.installmentData != null) {
            val installmentData = model.overViewCourseModel?.installments?.installmentData
            view!!.findViewById<TextView>(AppIds.installments_title).visibility = visibleIf(getPresenter().isTutor())
            view!!.findViewById<View>(AppIds.ll_payment_installments_tutor).visibility =
                visibleIf(getPresenter().isTutor())
            if (getPresenter().isTutor()) {
                view!!.findViewById<AppCompatImageView>(AppIds.iv_payment_installments_icon_tutor).visibility =
                    visibleIf(hasValue(installmentData?.icon))
                if (hasValue(installmentData?.icon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_payment_installments_icon_tutor), installmentData?.icon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon)
                    )
                }
                view!!.findViewById<TextView>(AppIds.tv_installment_title_tutor).text = installmentData?.heading
                view!!.findViewById<TextView>(AppIds.duration_installment_tutor).text = installmentData?.text
                view!!.findViewById<AppCompatImageView>(AppIds.iv_right_arrow_tutor).visibility =
                    visibleIf(hasValue(installmentData?.icon))
                if (hasValue(installmentData?.arrowIcon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_right_arrow_tutor), installmentData?.arrowIcon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                    )
                }
                view!!.findViewById<View>(AppIds.ll_payment_installments_tutor).setOnClickListener { clicked ->
                    onTutorInstallmentsClick(installmentData, this, clicked)
                }
            }
        } else {
            view!!.findViewById<TextView>(AppIds.installments_title).visibility = View.GONE
            view!!.findViewById<View>(AppIds.ll_payment_installments_tutor).visibility = View.GONE
        }
        // The web-availability row is only ever made visible here. A later bind with the flag off
        // leaves it visible.
        if (model?.overViewCourseModel?.details?.isAvailableOnWeb == 1) {
            view!!.findViewById<LinearLayout>(AppIds.ll_view_on_web).visibility = View.VISIBLE
        }
        ViewHelper.loadImageWithDefault(
            view!!.findViewById<ImageView>(AppIds.iv_course_cover),
            model?.overViewCourseModel?.details?.thumbnail, R.drawable.course_placeholder
        )
        // A course with a thumbnail removes the foreground overlay on the cover. A course without
        // one writes the course name onto the placeholder cover instead.
        if (!TextUtils.isEmpty(model?.overViewCourseModel?.details?.thumbnail)) {
            view!!.findViewById<FrameLayout>(AppIds.layout_iv_cover).foreground = null
        } else {
            view!!.findViewById<TextView>(AppIds.tv_cover_course_name).text =
                model?.overViewCourseModel?.details?.name
        }
        view!!.findViewById<TextView>(AppIds.tv_course_name).text = model?.overViewCourseModel?.details?.name
        listener?.setCourseName(model?.overViewCourseModel?.details?.name)
        // The view-all-coupons click listener is attached only inside the share branch, so it is
        // not attached for a course that has no share URL.
        if (TextUtils.isEmpty(model?.overViewCourseModel?.details?.shareUrl)) {
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).visibility = View.GONE
            view!!.findViewById<ImageView>(AppIds.ll_share_course).visibility = View.GONE
        } else {
            this.shareUrl = model?.overViewCourseModel?.details?.shareUrl
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).setOnClickListener { clicked ->
                onShareClick(model, this, clicked)
            }
            view!!.findViewById<TextView>(AppIds.tv_emblem_viewAllCoupons).setOnClickListener { clicked ->
                onViewAllCouponsClick(this, clicked)
            }
            view!!.findViewById<ImageView>(AppIds.ll_share_course).setOnClickListener { clicked ->
                onShareCourseIconClick(this, model, clicked)
            }
        }
        if (TextUtils.isEmpty(model?.overViewCourseModel?.details?.shareStatus)) {
            view!!.findViewById<TextView>(AppIds.tv_share_status).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(AppIds.tv_share_status).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_share_status).text =
                model?.overViewCourseModel?.details?.shareStatus
        }
        val courseExpiresAt = model?.overViewCourseModel?.details?.courseExpiresAt
        // The duration is shown when there is no expiry date, and the expiry date when there is
        // one. Courses bought through installments show neither, because this timing row is not
        // touched for them at all.
        if (courseExpiresAt.isNullOrEmpty()
            && !isOne(model?.overViewCourseModel?.installments?.purchasedViaInstallment)
        ) {
            view!!.findViewById<ImageView>(AppIds.iv_clock).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings_label).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings_label).text = getString(R.string.duration)
            view!!.findViewById<TextView>(AppIds.tv_timings).text = model?.overViewCourseModel?.details?.duration
        } else if (!isOne(model?.overViewCourseModel?.installments?.purchasedViaInstallment)) {
            view!!.findViewById<ImageView>(AppIds.iv_clock).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings_label).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_timings_label).text = getString(R.string.expires_at)
            // The expiry timestamp is expected as ISO-8601 UTC with milliseconds, for example
            // "2024-01-31T18:30:00.000Z".
            view!!.findViewById<TextView>(AppIds.tv_timings).text = DateUtils.formatDate(
                model?.overViewCourseModel?.details?.courseExpiresAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.dateDisplayFormat
            )
        }
        view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).text =
            model?.overViewCourseModel?.details?.description
        if (TextUtils.isEmpty(model?.overViewCourseModel?.details?.description)) {
            view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).visibility = View.GONE
            view!!.findViewById<TextView>(AppIds.tv_read_more).visibility = View.GONE
        } else {
            view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).visibility = View.VISIBLE
            // "Read more" appears only when the description is longer than the collapsed trim
            // length. Its label follows the current collapsed state of the text view.
            val trimLength = view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).trimLength
            if (trimLength < view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).originalLength) {
                view!!.findViewById<TextView>(AppIds.tv_read_more).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(AppIds.tv_read_more).visibility = View.GONE
            }
            if (view!!.findViewById<ExpandableTextView>(AppIds.tv_course_desc).isCollapsed()) {
                view!!.findViewById<TextView>(AppIds.tv_read_more).text = getString(R.string.read_more)
            } else {
                view!!.findViewById<TextView>(AppIds.tv_read_more).text = getString(R.string.read_less)
            }
            view!!.findViewById<TextView>(AppIds.tv_read_more).setOnClickListener { clicked ->
                onReadMoreClick(showSignUp, this, clicked)
            }
        }
        view!!.findViewById<LinearLayout>(AppIds.ll_resources).setOnClickListener { clicked ->
            onResourcesClick(showSignUp, this, clicked)
        }
        if (isOne(showSignUp)) {
            view!!.findViewById<TextView>(AppIds.viewContentText).text =
                getString(R.string.sign_up_to_see_course_contents)
            view!!.findViewById<ImageView>(AppIds.viewContentArrow).visibility = View.GONE
        }
        view!!.findViewById<LinearLayout>(AppIds.btn_view_content).setOnClickListener { clicked ->
            onViewContentClick(showSignUp, this, model, clicked)
        }
        // When all three counts are zero, or all are positive, every resource layout is shown. For
        // a mixed case such as videos=4, files=0, tests=2, only the zero-count layouts are hidden.
        // No layout is ever made visible again in the mixed case.
        if (model?.overViewCourseModel?.resources?.videos != null
            && model.overViewCourseModel?.resources?.files != null
            && model.overViewCourseModel?.resources?.tests != null
        ) {
            // All counts zero or all counts positive: every layout stays visible
            val showAll = (model.overViewCourseModel?.resources?.videos!! == 0
                    && model.overViewCourseModel?.resources?.files!! == 0
                    && model.overViewCourseModel?.resources?.tests!! == 0)
                    || (model.overViewCourseModel?.resources?.videos!! > 0
                    && model.overViewCourseModel?.resources?.files!! > 0
                    && model.overViewCourseModel?.resources?.tests!! > 0)
            if (showAll) {
                view!!.findViewById<RelativeLayout>(AppIds.video_layout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(AppIds.file_layout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(AppIds.test_layout).visibility = View.VISIBLE
            } else {
                if (model.overViewCourseModel?.resources?.videos == 0) {
                    view!!.findViewById<RelativeLayout>(AppIds.video_layout).visibility = View.GONE
                }
                if (model.overViewCourseModel?.resources?.files == 0) {
                    view!!.findViewById<RelativeLayout>(AppIds.file_layout).visibility = View.GONE
                }
                if (model.overViewCourseModel?.resources?.tests == 0) {
                    view!!.findViewById<RelativeLayout>(AppIds.test_layout).visibility = View.GONE
                }
            }
        }
        // The count text is "%d" followed by a newline and the label, so the number and the word
        // appear on two lines. A null count with %d formats as "null".
        view!!.findViewById<TextView>(AppIds.tv_num_videos).text =
            String.format("%d\nVideos", model?.overViewCourseModel?.resources?.videos)
        view!!.findViewById<TextView>(AppIds.tv_num_files).text =
            String.format("%d\nFiles", model?.overViewCourseModel?.resources?.files)
        view!!.findViewById<TextView>(AppIds.tv_num_tests).text =
            String.format("%d\nTests", model?.overViewCourseModel?.resources?.tests)
        val videoRestrictionModel = model?.overViewCourseModel?.videoRestrictionModel
        val samplingData = model?.overViewCourseModel?.samplingData
        // The restriction hint appears for either of two reasons. One is web-video or video
        // restriction together with a non-empty restriction text list. The other is sampling that
        // is enabled, asks for the hint, and has non-empty hint text.
        val showRestriction = ((isOne(videoRestrictionModel?.isWebVideoAllowed)
                || isOne(videoRestrictionModel?.isVideoRestricted))
                && !videoRestrictionModel?.restrictionTexts.isNullOrEmpty())
                || (isOne(samplingData?.isEnabled) && isOne(samplingData?.showHint)
                && !samplingData?.hintText.isNullOrEmpty())
        view!!.findViewById<TextView>(AppIds.iv_video_restriction).visibility = visibleIf(showRestriction)
        view!!.findViewById<TextView>(AppIds.iv_video_restriction).setOnClickListener { clicked ->
            onSamplingClick(showRestriction, samplingData, this, videoRestrictionModel, clicked)
        }
        val videoDisclaimerModel = model?.overViewCourseModel?.videoDisclaimerModel
        // The disclaimer is shown only to students, and only when the server sent a disclaimer
        // model.
        val showDisclaimer = videoDisclaimerModel != null && getPresenter().isStudent()
        view!!.findViewById<LinearLayout>(AppIds.ll_student_video_restriction).visibility = visibleIf(showDisclaimer)
        view!!.findViewById<LinearLayout>(AppIds.ll_student_video_restriction).setOnClickListener { clicked ->
            onStudentVideoRestrictionClick(showDisclaimer, videoDisclaimerModel, this, clicked)
        }
        if (model?.overViewCourseModel?.createdBy == null) {
            view!!.findViewById<LinearLayout>(AppIds.ll_faculty_label).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.ll_faculty).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_faculty_label).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(AppIds.ll_faculty).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_faculty_name).text = model.overViewCourseModel?.createdBy?.name
            view!!.findViewById<TextView>(AppIds.tv_coaching_name).text = model.overViewCourseModel?.createdBy?.institute
            view!!.findViewById<TextView>(AppIds.tv_faculty_mobile).text =
                model.overViewCourseModel?.createdBy?.phoneNumber
            view!!.findViewById<TextView>(AppIds.tv_faculty_mobile).setOnClickListener { clicked ->
                onFacultyMobileClick(this, model, clicked)
            }
            if (model.overViewCourseModel?.createdBy?.sharedPermissions != null) {
                // The permissions link is shown when at least one shared permission exists. Its
                // label reads "edit" only when canEditPermissions is 1.
                if (model.overViewCourseModel!!.createdBy!!.sharedPermissions!!.size >= 1) {
                    view!!.findViewById<TextView>(AppIds.tv_view_permissions).visibility = View.VISIBLE
                    model.overViewCourseModel?.metadata?.let { metadata ->
                        if (metadata.canEditPermissions == 1) {
                            view!!.findViewById<TextView>(AppIds.tv_view_permissions).text =
                                getString(R.string.edit_permissions)
                        } else {
                            view!!.findViewById<TextView>(AppIds.tv_view_permissions).text =
                                getString(R.string.view_permissions)
                        }
                    }
                    view!!.findViewById<TextView>(AppIds.tv_view_permissions).setOnClickListener { clicked ->
                        onViewPermissionsClick(this, model, clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_view_permissions).visibility = View.GONE
                }
            } else {
                view!!.findViewById<TextView>(AppIds.tv_view_permissions).visibility = View.GONE
            }
        }
        if (model?.overViewCourseModel?.priceDetails != null) {
            // The price section has three layouts. A non-preview course shows the purchase price
            // block. A preview with both resale pricing and the price-details flag shows the
            // reseller block. Any other preview shows the purchase block with preview click
            // handlers.
            if (model.overViewCourseModel?.priceDetails?.isPreview == AppConstants.STATUS.NO.value) {
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
                val coursePrice = model.overViewCourseModel?.priceDetails?.coursePrice
                val discount = model.overViewCourseModel?.priceDetails?.discount
                val handlingCharges = model.overViewCourseModel?.priceDetails?.handlingCharges
                view!!.findViewById<TextView>(AppIds.tv_price).text =
                    Utility.getInstance().formatPrice(coursePrice.toString())
                // A discount of zero, negative or null hides the discount row. A positive discount
                // is shown with a leading minus sign.
                if (discount != null && discount > 0.0f) {
                    view!!.findViewById<TextView>(AppIds.tv_discount).text =
                        String.format("-%s", Utility.getInstance().formatPrice(discount.toString()))
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_course_discount).visibility = View.GONE
                }
                if (handlingCharges != null && handlingCharges > 0.0f) {
                    view!!.findViewById<LinearLayout>(AppIds.ll_internet_handling_charges).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_internet_handling_charges).visibility = View.GONE
                }
                // This text is set even when the row was just hidden, and a null charge is
                // formatted from the string "null".
                view!!.findViewById<TextView>(AppIds.tv_internet_handling_charges).text =
                    Utility.getInstance().formatPrice(handlingCharges.toString())
                if (getPresenter().isStudent()) {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalPayableAmount = priceDetails.totalPayableAmount
                        // Amounts arrive in minor units and are divided by 100 for display. For
                        // example, 49900 with symbol "₹" shows "₹499.00". Students see the total
                        // payable amount.
                        view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                            "%s%.2f", getPresenter().getDataManager().getCurrencySymbol(),
                            totalPayableAmount / 100.0f
                        )
                    }
                } else {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalAmount = priceDetails.totalAmount
                        // A totalAmount of -1 is used here to mean there is no price to show, so
                        // the whole price-details block is hidden instead of displaying a negative
                        // price.
                        if (totalAmount == -1L) {
                            view!!.findViewById<LinearLayout>(AppIds.ll_price_details).visibility = View.GONE
                        } else {
                            view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                                "%s%.2f", getPresenter().getDataManager().getCurrencySymbol(),
                                totalAmount / 100.0f
                            )
                        }
                    }
                }
                if (TextUtils.isEmpty(model.overViewCourseModel?.details?.tncUrl)) {
                    view!!.findViewById<TextView>(AppIds.tv_t_c).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_t_c).visibility = View.VISIBLE
                    try {
                        // The T&C string resource must carry Annotation spans. Every annotation
                        // whose key is "click" becomes a link. If the resource is not a
                        // SpannedString, the cast throws, and the exception is logged instead of
                        // crashing the bind.
                        val text = getText(R.string.video_store_t_c) as SpannedString
                        val builder = SpannableStringBuilder(text)
                        val spans = text.getSpans(0, text.length, Annotation::class.java)
                        if (!spans.isNullOrEmpty()) {
                            for (span in spans) {
                                if (span.key == "click") {
                                    // The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
                                    // either edge does not extend the link. The span positions
                                    // come from the original text, which matches the builder
                                    // because the builder is a copy of it.
                                    builder.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            if (getPresenter().isTutor()) {
                                                AppConstants.trackTutorEvent(requireContext(), "T&C click store")
                                            } else {
                                                AppConstants.trackStudentEvent(requireContext(), "T&C click store")
                                            }
                                            val map = HashMap<String, Any>()
                                            map["courseId"] = courseId
                                            map["courseName"] = model.overViewCourseModel?.details?.name.toString()
                                            // A null courseStatus is left out of the analytics map
                                            // rather than sent as null.
                                            courseStatus?.let { status -> map["courseStatus"] = status }
                                            AnalyticsTracker.logTncClicked(requireActivity(), map)
                                            CommonUtils.openUrl(requireContext(), model.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(paint: TextPaint) {
                                            super.updateDrawState(paint)
                                            paint.isUnderlineText = true
                                            paint.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, text.getSpanStart(span), text.getSpanEnd(span), 33)
                                }
                            }
                        }
                        view!!.findViewById<TextView>(AppIds.tv_t_c).text = builder
                        // LinkMovementMethod is required for the ClickableSpan to receive taps.
                        // Setting highlightColor to 0 removes the tap highlight.
                        view!!.findViewById<TextView>(AppIds.tv_t_c).movementMethod = LinkMovementMethod.getInstance()
                        view!!.findViewById<TextView>(AppIds.tv_t_c).highlightColor = 0
                    } catch (e: Exception) {
                        CommonUtils.logException(e)
                    }
                }
                if (model.overViewCourseModel?.priceDetails?.priceBreakup != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.pricing_breakup)
                    // A price breakup takes precedence over resale pricing. Only one of the two
                    // explanations is linked from this label.
                    showPriceBreakup(model.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onPriceBreakupClick(this, model, clicked)
                    }
                } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.resale_pricing)
                    showResalePricing(model.overViewCourseModel?.priceDetails?.resalePricing!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onResalePricingClick(this, clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.GONE
                }
            } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null
                && model.overViewCourseModel?.priceDetails?.isPriceDetails != null
            ) {
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
                // A price-editable course presents resellerMinimumPrice as the lowest price the
                // tutor may sell at. Otherwise the same value is presented as the fixed price for
                // students.
                if (model.overViewCourseModel?.metadata?.isPriceEditable == 1) {
                    view!!.findViewById<TextView>(AppIds.tvResellerText).text =
                        getString(R.string.min_course_price_you_can_sell)
                } else {
                    view!!.findViewById<TextView>(AppIds.tvResellerText).text =
                        getString(R.string.course_price_for_your_students)
                }
                view!!.findViewById<TextView>(AppIds.tv_min_course_value).text = Utility.getInstance().formatPrice(
                    model.overViewCourseModel?.priceDetails?.resalePricing?.resellerMinimumPrice.toString()
                )
                view!!.findViewById<TextView>(AppIds.tv_percent_resale_share).text =
                    String.format("%s%%", model.overViewCourseModel?.priceDetails?.resalePricing?.resellerShare)
                if (!TextUtils.isEmpty(model.overViewCourseModel?.priceDetails?.resalePricing?.description)) {
                    view!!.findViewById<LinearLayout>(AppIds.llDescription).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_description).text =
                        model.overViewCourseModel?.priceDetails?.resalePricing?.description
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.llDescription).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(model.overViewCourseModel?.priceDetails?.tncUrl)) {
                    try {
                        val text = getText(R.string.t_c_generic_text) as SpannedString
                        val builder = SpannableStringBuilder(text)
                        val spans = text.getSpans(0, text.length, Annotation::class.java)
                        if (!spans.isNullOrEmpty()) {
                            for (span in spans) {
                                if (span.key == "click") {
                                    builder.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            CommonUtils.openUrl(
                                                requireContext(), model.overViewCourseModel?.priceDetails?.tncUrl
                                            )
                                        }

                                        override fun updateDrawState(paint: TextPaint) {
                                            super.updateDrawState(paint)
                                            paint.isUnderlineText = true
                                            paint.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, text.getSpanStart(span), text.getSpanEnd(span), 33)
                                }
                            }
                        }
                        // The resale T&C checkbox starts checked every time the bind runs.
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).isChecked = true
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).text = builder
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).movementMethod =
                            LinkMovementMethod.getInstance()
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).highlightColor = 0
                    } catch (e: Exception) {
                        CommonUtils.logException(e)
                    }
                }
                // Inside the reseller block, the course price row needs both the price and the
                // discount. If either is missing, the row is hidden.
                if (model.overViewCourseModel?.priceDetails?.isPriceDetails == AppConstants.STATUS.YES.value) {
                    view!!.findViewById<LinearLayout>(AppIds.ll_resale_price).visibility = View.VISIBLE
                    val coursePrice = model.overViewCourseModel?.priceDetails?.coursePrice
                    val discount = model.overViewCourseModel?.priceDetails?.discount
                    if (coursePrice != null && discount != null) {
                        view!!.findViewById<TextView>(AppIds.tv_price_resale).text =
                            Utility.getInstance().formatPrice(coursePrice.toString())
                        if (discount > 0.0f) {
                            view!!.findViewById<TextView>(AppIds.tv_discount_resale).text =
                                Utility.getInstance().formatPrice(discount.toString())
                        } else {
                            view!!.findViewById<LinearLayout>(AppIds.ll_discount_resale).visibility = View.GONE
                        }
                    } else {
                        view!!.findViewById<LinearLayout>(AppIds.ll_resale_price).visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_resale_price).visibility = View.GONE
                }
            } else {
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
                val coursePrice = model.overViewCourseModel?.priceDetails?.coursePrice
                val discount = model.overViewCourseModel?.priceDetails?.discount
                val handlingCharges = model.overViewCourseModel?.priceDetails?.handlingCharges
                view!!.findViewById<TextView>(AppIds.tv_price).text =
                    Utility.getInstance().formatPrice(coursePrice.toString())
                if (discount != null && discount > 0.0f) {
                    view!!.findViewById<TextView>(AppIds.tv_discount).text =
                        String.format("-%s", Utility.getInstance().formatPrice(discount.toString()))
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_course_discount).visibility = View.GONE
                }
                view!!.findViewById<TextView>(AppIds.tv_internet_handling_charges).text =
                    Utility.getInstance().formatPrice(handlingCharges.toString())
                if (getPresenter().isStudent()) {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalPayableAmount = priceDetails.totalPayableAmount
                        view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                            "%s%.2f", getPresenter().getDataManager().getCurrencySymbol(),
                            totalPayableAmount / 100.0f
                        )
                    }
                } else {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalAmount = priceDetails.totalAmount
                        if (totalAmount == -1L) {
                            view!!.findViewById<LinearLayout>(AppIds.ll_price_details).visibility = View.GONE
                        } else {
                            view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                                "%s%.2f", getPresenter().getDataManager().getCurrencySymbol(),
                                totalAmount / 100.0f
                            )
                        }
                    }
                }
                if (TextUtils.isEmpty(model.overViewCourseModel?.details?.tncUrl)) {
                    view!!.findViewById<TextView>(AppIds.tv_t_c).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_t_c).visibility = View.VISIBLE
                    try {
                        val text = getText(R.string.video_store_t_c) as SpannedString
                        val builder = SpannableStringBuilder(text)
                        val spans = text.getSpans(0, text.length, Annotation::class.java)
                        if (!spans.isNullOrEmpty()) {
                            for (span in spans) {
                                if (span.key == "click") {
                                    builder.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            if (getPresenter().isTutor()) {
                                                AppConstants.trackTutorEvent(requireContext(), "T&C click store")
                                            } else {
                                                AppConstants.trackStudentEvent(requireContext(), "T&C click store")
                                            }
                                            // Unlike the non-preview T&C link, this link sends no
                                            // analytics map.
                                            CommonUtils.openUrl(requireContext(), model.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(paint: TextPaint) {
                                            super.updateDrawState(paint)
                                            paint.isUnderlineText = true
                                            paint.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, text.getSpanStart(span), text.getSpanEnd(span), 33)
                                }
                            }
                        }
                        view!!.findViewById<TextView>(AppIds.tv_t_c).text = builder
                        view!!.findViewById<TextView>(AppIds.tv_t_c).movementMethod = LinkMovementMethod.getInstance()
                        view!!.findViewById<TextView>(AppIds.tv_t_c).highlightColor = 0
                    } catch (e: Exception) {
                        CommonUtils.logException(e)
                    }
                }
                if (model.overViewCourseModel?.priceDetails?.priceBreakup != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.pricing_breakup)
                    showPriceBreakup(model.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onPreviewPriceBreakupClick(this, clicked)
                    }
                } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.resale_pricing)
                    showResalePricing(model.overViewCourseModel?.priceDetails?.resalePricing!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onPreviewResalePricingClick(this, clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.GONE
                }
            }
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
        }
        // With no payment summary, the course is treated as unpurchased. The coupon price list
        // starts with a fresh empty adapter, and the sign-up view and coupon section are set up.
        if (model?.overViewCourseModel?.paymentSummary == null) {
            view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.GONE
            view!!.findViewById<RecyclerView>(AppIds.rvPriceDetails).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val list = ArrayList<CouponPriceDetail>()
            priceDetailsAdapter = CouponPriceDetailsAdapter(list)
            view!!.findViewById<RecyclerView>(AppIds.rvPriceDetails).adapter = priceDetailsAdapter
            if (isOne(showSignUp)) {
                showSignUpView()
            }
            setupCouponSection()
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_amount_paid).text =
                Utility.getInstance().formatPrice(model.overViewCourseModel?.paymentSummary?.amount)
            val receiptDate = model.overViewCourseModel?.paymentSummary?.receiptDate
            if (!TextUtils.isEmpty(receiptDate)) {
                // A receipt date that is empty leaves the previous purchase-date text untouched.
                view!!.findViewById<TextView>(AppIds.tv_date_purchased).text =
                    DateUtils.formatDate(receiptDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.dateDisplayFormat)
            }
            view!!.findViewById<LinearLayout>(AppIds.ll_download_receipt).setOnClickListener { clicked ->
                onDownloadReceiptClick(this, model, clicked)
            }
        }
        // An installment summary overrides the price layouts hidden earlier in this method and
        // shows the installment rows instead.
        if (isOne(model?.overViewCourseModel?.installments?.purchasedViaInstallment)) {
            if (model?.overViewCourseModel?.installments?.paidInstallmentSummary != null) {
                view!!.findViewById<RelativeLayout>(AppIds.rlPaymentSummary).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.VISIBLE
                view!!.findViewById<View>(AppIds.ll_installments_payment_summary).visibility = View.VISIBLE
                // Rows map to positions: index 0 is the total amount, index 1 is the amount paid,
                // and index 2 is the next installment. Each row is shown only when the list is
                // long enough, so a list of two hides only the next-installment row.
                model.overViewCourseModel?.installments?.paidInstallmentSummary?.info?.let { info ->
                    if (info.size >= 1) {
                        view!!.findViewById<LinearLayout>(AppIds.llTotalAmount).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(AppIds.tvTotalAmountTitle).text = info[0].key
                        view!!.findViewById<TextView>(AppIds.tvTotalAmount).text = info[0].value?.text
                        // "#009AE0" is the fallback text color used when the item has no color of
                        // its own.
                        ViewHelper.applyTextColor(
                            view!!.findViewById<TextView>(AppIds.tvTotalAmount), info[0].value?.color, "#009AE0"
                        )
                    } else {
                        view!!.findViewById<LinearLayout>(AppIds.llTotalAmount).visibility = View.GONE
                    }
                    if (info.size >= 2) {
                        view!!.findViewById<LinearLayout>(AppIds.llInstallmentPaid).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(AppIds.tvInstallmentPaidTitle).text = info[1].key
                        view!!.findViewById<TextView>(AppIds.tvInstallmentPaid).text = info[1].value?.text
                        ViewHelper.applyTextColor(
                            view!!.findViewById<TextView>(AppIds.tvInstallmentPaid), info[1].value?.color, "#009AE0"
                        )
                    } else {
                        view!!.findViewById<LinearLayout>(AppIds.llInstallmentPaid).visibility = View.GONE
                    }
                    if (info.size >= 3) {
                        view!!.findViewById<LinearLayout>(AppIds.llNextInstallment).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(AppIds.tvNextInstallmentTitle).text = info[2].key
                        view!!.findViewById<TextView>(AppIds.tvNextInstallment).text = info[2].value?.text
                        ViewHelper.applyTextColor(
                            view!!.findViewById<TextView>(AppIds.tvNextInstallment), info[2].value?.color, "#009AE0"
                        )
                    } else {
                        view!!.findViewById<LinearLayout>(AppIds.llNextInstallment).visibility = View.GONE
                    }
                }
                if (hasValue(model.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text)) {
                    view!!.findViewById<LinearLayout>(AppIds.view_installments).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_view_installments).text =
                        model.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text
                    view!!.findViewById<LinearLayout>(AppIds.view_installments).setOnClickListener { clicked ->
                        onViewInstallmentsClick(model, this, clicked)
                    }
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.view_installments).visibility = View.GONE
                }
            }
        }
        if (TextUtils.isEmpty(model?.overViewCourseModel?.alert)) {
            view!!.findViewById<LinearLayout>(AppIds.ll_alert).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_alert).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_alert).text = model?.overViewCourseModel?.alert
        }
        if (model?.overViewCourseModel?.chatUser == null) {
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).visibility = View.VISIBLE
            val chatUser = model.overViewCourseModel?.chatUser
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).setOnClickListener { clicked ->
                onChatClick(showSignUp, this, model, chatUser, clicked)
            }
        }
        if (model != null) {
            model.overViewCourseModel?.freeContent?.let { freeContent ->
                if (freeContent.size > 0) {
                    val list = ArrayList<ContentBaseModel>()
                    // Only the first three free items are shown here
                    val hasMore = freeContent.size > 3
                    if (hasMore) {
                        for (index in 0 until 3) {
                            list.add(freeContent[index])
                        }
                    } else {
                        list.addAll(freeContent)
                    }
                    val isCoursePurchased =
                        model.overViewCourseModel?.metadata?.isPurchased == AppConstants.STATUS.YES.value
                    val isTutor = getPresenter().isTutor()
                    // A missing metadata id is passed to the adapter as 0.
                    val metadataId = model.overViewCourseModel?.metadata?.id ?: 0
                    val adapter = FreeContentAdapter(list, this, isCoursePurchased, isTutor, metadataId)
                    freeContentAdapter = adapter
                    // A new adapter is built on each bind, and the data helper must be attached
                    // before the adapter is set on the RecyclerView.
                    adapter.setDataHelper(dataHelper)
                    view!!.findViewById<RecyclerView>(AppIds.rvFreeContent).layoutManager =
                        LinearLayoutManager(requireContext())
                    view!!.findViewById<RecyclerView>(AppIds.rvFreeContent).adapter = freeContentAdapter
                    view!!.findViewById<LinearLayout>(AppIds.llFreeContentContainer).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(AppIds.llFreeContentContainer).setOnClickListener { clicked ->
                        onFreeContentClick(this, hasMore, clicked)
                    }
                }
            }
        }
        // The tutor's bottom button shows only the first pending step, in this order: set the
        // selling price, then publish, then add from preview. Once none applies, the footer action
        // bar is shown instead.
        if (getPresenter().isTutor()) {
            view!!.findViewById<TextView>(AppIds.tv_label_amount_payable).text = getString(R.string.student_pay)
            if (model?.overViewCourseModel?.metadata?.isResellerUpdated == 0) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.set_selling_price)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onSetSellingPriceClick(this, clicked)
                }
            } else if (model?.overViewCourseModel?.metadata?.isPublished == 0) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.publish_course)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onPublishCourseClick(model, this, clicked)
                }
            } else if (model?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.STATUS.YES.value) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.add_to_my_course)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onAddToMyCourseClick(this, model, clicked)
                }
            } else {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.VISIBLE
            }
            view!!.findViewById<LinearLayout>(AppIds.llHeaderActionContainer).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.llRecommendCourse).setOnClickListener { clicked ->
                onRecommendCourseClick(this, model, clicked)
            }
        } else {
            view!!.findViewById<TextView>(AppIds.tv_label_amount_payable).text = getString(R.string.you_pay)
            view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.llHeaderActionContainer).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn_header).setOnClickListener { clicked ->
                onHeaderShareClick(model, this, clicked)
            }
            model?.overViewCourseModel?.metadata?.let { metadata ->
                if (metadata.isLiked != -1) {
                    if (metadata.isLiked == 1) {
                        view!!.findViewById<TextView>(AppIds.tvLikeCourse).text = getString(R.string.unlike_course)
                        view!!.findViewById<TextView>(AppIds.tvLikeCourse)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText))
                        view!!.findViewById<LinearLayout>(AppIds.llLikeCourse)
                            .setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r5)
                    } else {
                        view!!.findViewById<TextView>(AppIds.tvLikeCourse).text = getString(R.string.like_course)
                        view!!.findViewById<TextView>(AppIds.tvLikeCourse)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.green_wp))
                        view!!.findViewById<LinearLayout>(AppIds.llLikeCourse)
                            .setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_green_r5)
                    }
                    view!!.findViewById<LinearLayout>(AppIds.llLikeCourse).setOnClickListener { clicked ->
                        onLikeCourseClick(showSignUp, this, model, metadata, clicked)
                    }
                }
            }
            // For a non-preview course, a purchasedViaInstallment value other than 0, including
            // null, enters the installment branch. The button appears there only when the value is
            // 1 and payment data exists. Otherwise the bottom button is hidden.
            if (!isOne(model?.overViewCourseModel?.priceDetails?.isPreview)
                && !isZero(model?.overViewCourseModel?.installments?.purchasedViaInstallment)
            ) {
                if (isOne(model?.overViewCourseModel?.installments?.purchasedViaInstallment)
                    && model?.overViewCourseModel?.installments?.installmentPaymentData != null
                ) {
                    view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                    view!!.findViewById<Button>(AppIds.btn_bottom).text =
                        model.overViewCourseModel?.installments?.installmentPaymentData?.purchaseText
                    val purchaseAmount = model.overViewCourseModel?.installments?.installmentPaymentData?.purchaseAmount
                    if (purchaseAmount != null) {
                        listener?.setPayableAmount(purchaseAmount)
                    }
                    view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                        onInstallmentPurchaseClick(this, showSignUp, clicked)
                    }
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.GONE
                }
            } else {
                model?.overViewCourseModel?.priceDetails?.let { priceDetails ->
                    val totalPayableAmount = priceDetails.totalPayableAmount
                    // The buy button is shown only when the payable amount is positive. A free or
                    // zero-priced course leaves the button in its previous state.
                    if (totalPayableAmount > 0L) {
                        view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                        listener?.setPayableAmount(totalPayableAmount)
                        val recommendedCourseAvailable =
                            model.overViewCourseModel?.metadata?.isRecommendedCourseAvailable ?: 0
                        listener?.setRecommendedCourseAvailable(
                            recommendedCourseAvailable == AppConstants.STATUS.YES.value
                        )
                        // The trial purchase sheet is opened only when an end-session card exists,
                        // and only on the buy-now path.
                        model.overViewCourseModel?.endSessionCard?.let { endSessionCard ->
                            showTrialPurchaseSheet(endSessionCard, showSignUp)
                        }
                        view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                            onBuyNowClick(model, this, showSignUp, clicked)
                        }
                    }
                }
            }
        }
        // The server's state of purchase is reported to the listener last, after every section has
        // been bound.
        model?.overViewCourseModel?.installments?.stateOfPurchase?.let { stateOfPurchase ->
            listener?.onStateOfPurchase(stateOfPurchase)
        }
    }
}
