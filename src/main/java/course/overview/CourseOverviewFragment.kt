/*
 * Shows one course's overview page and turns taps on it into analytics events, navigation, coupon
 * requests, downloads and checkout steps. initViews injects and attaches the presenter, and
 * setUp(view) reads the arguments, subscribes to the socket and rx-bus streams, wires the fixed
 * views and then asks for the overview through reloadOverview. A loaded model enters through
 * setUp(model, ...) into showOverviewData, the one method that fills the page and stores
 * overViewModel for the click handlers that run later. Coupon answers arrive separately in
 * showCourseCoupons and updateCouponDetails and are pushed on to the host activity, the
 * CourseCouponCallback that onAttach requires. Several bottom sheets share the dialog field, so
 * each show method replaces the sheet the previous one built. Results of launched screens come
 * back to onActivityResult by request code, and most handled codes end in another overview load.
 */
package course.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.base.UserBaseModel
import app.data.model.batch.overview.BatchDetailsModel
import app.data.model.chat.DbParticipant
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.common.chat.chatwindow.ChatWindowActivity
import app.utils.AppConstants
import app.utils.Utility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import co.bran.gcce.R.id as AppIds
import app.data.DataManager
import app.data.analytics.AnalyticsTracker
import app.data.tracking.uxcam.UxCamManager
import app.data.analytics.events.EventTracker
import app.ui.base.BaseFragment
import app.ui.screens.details.data.OverviewDataHelper
import app.utils.ViewUtils
import app.videostore.content.presenter.CouponDialogs
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import app.utils.DeeplinkNavigator
import javax.inject.Inject
import app.utils.isPurchased
import app.utils.isUnset
import app.utils.DurationUtils
import app.utils.events.StatusEvent
import app.data.model.batch.overview.BatchDetailsModel.LiveCard
import app.data.model.chatV2.events.BaseSocketEvent
import app.data.model.chatV2.events.DownloadSocketEvent
import app.data.model.chatV2.events.DownloadUpdateSocketEvent
import app.data.model.videostore.overview.GetOverviewModel.MetaData
import app.data.model.videostore.overview.GetOverviewModel.OverViewModel
import app.data.model.videostore.overview.GetOverviewModel.OverviewRestrictionInfoModel
import app.data.model.videostore.overview.GetOverviewModel.SamplingData
import app.data.model.videostore.overview.GetOverviewModel.VideoDisclaimerModel
import app.data.model.videostore.overview.GetOverviewModel.VideoRestrictionModel
import app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import app.ui.common.videostore.batchdetail.overview.EditDeleteAddressActivity
import app.ui.common.videostore.recommendCourse.RecommendCourseActivity
import app.ui.custom.ExpandableTextView
import app.ui.tutor.smsrecharge.SmsRechargeActivity
import com.google.gson.Gson
import course.content.DownloadAdapter
import java.util.ArrayList
import java.util.HashMap
import android.animation.ValueAnimator
import app.data.model.videostore.overview.CouponLabelModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import android.Manifest
import android.text.TextUtils
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.model.videostore.overview.CouponsModel
import app.ui.common.offline.player.OnlineExoPlayerActivity
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import app.utils.hasText
import app.utils.isInvalidId
import app.utils.isTrue
import app.utils.isValidId
import app.ui.common.utils.decoration.SpaceItemDecoration
import app.utils.TimeUtils
import app.utils.loadImageWithPlaceholder
import app.utils.toSourceType
import kotlinx.android.synthetic.main.fragment_course_overview.*
import rebus.permissionutils.PermissionEnum
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import butterknife.ButterKnife
import app.MainApplication
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.overview.CouponPriceDetail
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.ui.common.dialog.ConfirmDialog
import app.utils.toVisibility
import course.overview.FreeContentAdapter
import course.overview.coupons.CouponItem
import course.overview.coupons.CouponListAdapter
import download.DownloadTracker
import util.ClipboardHelper
import util.DeeplinkHandler
import androidx.recyclerview.widget.DefaultItemAnimator
import app.data.model.videostore.overview.CourseMaxCouponModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.PriceBreakupModel
import app.data.model.videostore.overview.ResalePricingModel
import kotlin.math.roundToInt
import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.overview.faculty.FacultiesInfoModel
import app.ui.live.GoLiveActivity
import app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import app.ui.common.FlagUtils
import course.overview.coupon.CouponAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.utils.hasValue
import app.utils.hide
import app.utils.isOne
import app.utils.isZero
import app.utils.visibleIf
import app.client.main.util.CommonUtils
import app.utils.DateUtils
import app.utils.common.helpers.TextHelper
import app.client.main.util.ViewHelper
import app.data.model.videostore.course.CourseFooterModel
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.data.model.common.deeplink.DeeplinkModel
import app.ui.common.videostore.batchdetail.ContentActivity
import app.ui.custom.HeightWrappingViewPager
import com.google.android.material.tabs.TabLayout
import app.utils.logException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import app.data.model.videostore.course.CourseListModel
import app.ui.common.liveClasses.AgoraLiveClassesActivity
import app.ui.common.pdfview.PdfViewerActivity
import app.ui.common.videostore.teststats.StoreTestStatsActivity
import app.ui.student.cms.instructions.InstructionsActivity
import app.ui.student.cms.web.CMSWebviewActivity
import app.utils.isSubjectiveTest
import app.utils.LogUtils
import java.util.Calendar
import android.graphics.Paint
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import app.utils.isNotNullAndNotEmpty

class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Callback,
    CardActionListener.Listener, CouponPresenter.Callback, FacultyAdapter.Callback,
    AddressPicker.Listener, ContentCardAdapter.Listener, FreeContentAdapter.Callback {
    /**
     * Payment result from the last StatusEvent on the rx bus, stored as the YES or NO status
     * value. onSubmitInstallment sends it with every overview request, and it stays null until
     * such an event arrives.
     */
    private var paymentStatus: Int? = null
    /**
     * Becomes true once showCourseCoupons receives coupon data and is passed along with the
     * checkout, view and pending-action events the host is told about. Nothing in this class sets
     * it back to false.
     */
    private var couponViewed: Boolean=false
    /**
     * Reseller coupon sheet built once by setupResellerSheet during setUp; onShowBottomSheetClick
     * opens it and its close icon dismisses it through onCloseSheetClick.
     */
    private var resellerSheet: BottomSheetDialog? = null
    /**
     * Apply or remove action inside the student coupon sheet. showStudentCouponSheet looks it up
     * and updateCouponDetails later fills its text, colour and click handler, so it stays null
     * until that sheet has been built.
     */
    private var couponActionView: TextView? = null
    /**
     * Created in showOverviewData only when the course has no payment summary. Until then, the
     * price-detail updates from the coupon callbacks find no adapter and are dropped by the safe
     * call.
     */
    private var priceDetailsAdapter: CouponPriceDetailsAdapter? = null
    /**
     * Horizontal faculty list adapter created in setUp; showOverviewData clears it and adds the
     * co-owner list again on every load.
     */
    private var facultyAdapter: FacultyAdapter? = null
    /**
     * Tutor coupon strip adapter, recreated each time setupCouponSection runs for a tutor;
     * updateCouponDetails replaces its list when isV2 is true and appends to it otherwise.
     */
    private var couponAdapter: CardActionListener? = null
    /**
     * Course whose overview is shown; -1 until setUp reads PARAM_COURSE_ID from the arguments.
     * Every presenter request and every launched screen in this class uses it.
     */
    private var courseId: Int = -1
    /**
     * 1 when the last coupon response carried both a label text and a redeem id, else 0.
     * showCourseCoupons sets it and proceedToCheckout forwards it to the host when the tap came
     * from the trial sheet.
     */
    private var couponState: Int = 0
    private var courseName: String? = null
    private var freeContentAdapter: FreeContentAdapter? = null
    private var couponCode: String? = null
    /**
     * True only for the first onSubmitInstallment call, which passes it to the presenter and the
     * host and then clears it; onRefreshClick does not read it and always requests with true.
     */
    private var isFirstLoad = true
    /**
     * State chosen for purchase. showOverviewData stores the state it is given,
     * updateSelectedState replaces it, and setUp(model, ...) passes it back in, or a new empty
     * States on the first load.
     */
    private var selectedState: GetOverviewModel.States? = null
    private var containerLayout: LinearLayout? = null
    private var titleView: TextView? = null
    /**
     * Text of the last coupon label, or an empty string once showCourseCoupons finds no full
     * coupon. It goes to the host together with couponState and into the coupon analytics maps.
     */
    private var couponCodeValue: String? = null
    /**
     * Tutor's available-coupons sheet from showAvailableCouponsSheet; its button closes it through
     * onDismissShareDialogClick, which reaches it via getBottomSheetDialog.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * One field shared by the pricing-breakup, resale, recipient, restriction, trial-purchase and
     * upcoming-live sheets. Each show method overwrites it, so every handler that shows or
     * dismisses dialog acts on whichever of those sheets was built last.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Last model handed to showOverviewData. Handlers that run later, such as the address, buy,
     * coupon, guest-price and purchase-status code, read it, and it stays null until the first
     * load finishes.
     */
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    /**
     * Delivery address for checkout. showOverviewData resets it to null on every load and then
     * takes a student's saved shipment address; OK results of the address screens replace it with
     * their ADDRESS_ID extra.
     */
    private var selectedAddressId: Int? = -1
    /**
     * Behaviour of the reseller sheet's container; setupResellerSheet starts it hidden and
     * onShowBottomSheetClick expands it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Host activity, set in onAttach, which throws unless the context implements
     * CourseCouponCallback. Every call on it in this class is null-safe.
     */
    private var listener: CourseCouponCallback? = null
    /**
     * Student coupon sheet from showStudentCouponSheet. updateCouponDetails feeds that sheet's
     * list only while this is non-null, and an applied or removed coupon with a message dismisses
     * it.
     */
    private var couponDialog: BottomSheetDialog? = null
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Holds the socket and rx-bus subscriptions made in setUp; onDestroy disposes it so neither
     * stream keeps calling into this fragment afterwards.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Coupon entry field of the student sheet; updateCouponDetails puts the label's code in it and
     * onApplyCouponClick reads and upper-cases it.
     */
    private var couponEditText: EditText? = null
    /**
     * Assigned only by showUpcomingLiveSheet. updateUpcomingLives checks that it is initialised;
     * onUpcomingToggleChanged does not, which holds because its switch lives in that same sheet.
     */
    private lateinit var upcomingProgressBar: ProgressBar
    /**
     * Share flag read from PARAM_CAN_SHARE in setUp and passed unchanged to the share helper by
     * onWhatsAppShareClick.
     */
    private var canShare: Boolean = false
    /**
     * Content view of the reseller sheet, inflated in setupResellerSheet; its parent is the sheet
     * container that receives the behaviour.
     */
    private var rootView: View? = null
    /**
     * List adapter of the student coupon sheet, replaced or appended to by updateCouponDetails.
     */
    private var studentCouponAdapter: CouponPresenter? = null
    /**
     * Content and flag remembered by downloadContent so that a storage grant for RC_DOWNLOAD_FILE
     * can resume the same request in onPermissionResult; the resume needs both to be non-null.
     */
    private var pendingContent: ContentBaseModel? = null
    private var isDownloadRequested: Boolean? = null
    /**
     * Maps an action text to a guest-login event name. It is empty until logAction first runs with
     * a non-null event, which fills it through initGuestLoginEvents.
     */
    private val actionEventMap = HashMap<String, String>()
    /**
     * Injected in initViews; as a lateinit field it must not be read earlier, which
     * onSubmitInstallment checks with isInitialized before every request.
     */
    @Inject
    lateinit var presenter: CouponOverviewContract<CourseOverviewView>

    @Inject
    lateinit var uxCamManager: UxCamManager

    /**
     * Supplies the user id, the per-course view counter and the stored best-coupon JSON used
     * below.
     */
    @Inject
    lateinit var dataManager: DataManager
    private var downloadAdapter: DownloadAdapter? = null
    /**
     * Pager adapter for upcoming live classes, created in setUp with the user's role and refilled
     * by showOverviewData with the purchase flag.
     */
    private var upcomingLivePagerAdapter: AddressPicker? = null
    private var dialogBelowAStrip: BottomSheetDialog? = null
    private var downloadPosition: Int = -1
    /**
     * Footer course list adapter from setupFooterList; showOverviewData sets its items from
     * cardData and setAdapterData replaces them.
     */
    private var footerAdapter: CourseListPresenter? = null
    /**
     * PDF content waiting for the storage permission requested with code 72; onPermissionResult
     * opens it once the permission is granted.
     */
    private var contentModel: ContentBaseModel? = null
    /**
     * Holds the redeem id of the last coupon label, not its text, or an empty string when there is
     * none. onCouponSelected passes it to applyCoupon and showCourseCoupons hands it to the host.
     */
    var couponName: String? = null
    /**
     * Share link of the course, written only when the loaded details carry a non-empty one.
     */
    var shareUrl: String? = null
    /**
     * True when the loaded metadata's isPurchased equals the YES status value; showOverviewData
     * sets it and uses it for the upcoming list and the change-delivery link.
     */
    var isPurchased = false
    private var isFreeCourse = false
    /**
     * Single helper given to every FreeContentAdapter built in showOverviewData, so the adapters
     * of successive loads all share it.
     */
    private var overviewDataHelper = OverviewDataHelper()
    /**
     * Set by onPause so that onResume reloads the overview. An OK result for code 123 arrives
     * before onResume and clears it, so the resume after the address screen goes on to checkout
     * without a reload.
     */
    private var needsReload: Boolean = false
    /**
     * Adapter of the upcoming-live sheet, assigned in showUpcomingLiveSheet and guarded in
     * updateUpcomingLives in the same way as upcomingProgressBar.
     */
    private lateinit var upcomingBottomSheetLiveAdapter: ContentCardAdapter
    /**
     * Download tracker taken from the application in initViews; handleDownloadRequest asks it
     * whether a URL is already stored and toggles downloads through it.
     */
    private var downloadTracker: DownloadTracker? = null
    companion object {

        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        const val PARAM_CAN_SHARE = "PARAM_CAN_SHARE"
        /**
         * Request code used when onVideoClicked launches the hosted video player.
         */
        private const val REQUEST_CODE_VIDEO_PLAYER: Int = 71
        /**
         * Permission request code of downloadContent, matched again in onPermissionResult to
         * resume the stored download.
         */
        private const val RC_DOWNLOAD_FILE: Int = 73

        /**
         * canShare is stored under PARAM_CAN_SHARE and read back into the share flag.
         */
        fun newInstance(courseId: Int, canShare: Boolean, courseName: String?): CourseOverviewFragment {

            // The bundle is attached as the fragment's arguments, so the id, name and share flag
            // are kept when the fragment is recreated.
            with(Bundle()) {
                putInt(PARAM_COURSE_ID, courseId)
                // setUp does not read the name; the live-card handlers read it back from the
                // arguments and pass it on as PARAM_BATCH_NAME.
                putString(PARAM_COURSE_NAME, courseName)
                putBoolean(PARAM_CAN_SHARE, canShare)

                val fragment = CourseOverviewFragment()
                fragment.arguments = this
                return fragment
            }
        }
    }

    /**
     * showOverviewData binds this to the bottom button for tutors whose reseller price is not yet
     * set; the host decides what the action does.
     */
    fun onPrimaryActionClick(view: View) {
        listener?.performPrimaryAction()
    }

    /**
     * Builds the share analytics map, logs a click and an event for students or only a click for
     * tutors, sends the share event for everyone, then opens the system share with the share URL,
     * or an empty string when none is loaded.
     */
    fun onDefaultShareClick(model: GetOverviewModel.OverViewModel?, view: View) {
        val eventMap = HashMap<String, Any>()
        eventMap["shareFrom"] = "Default Share"
        eventMap["courseId"] = courseId
        // toString() on a null name gives the text "null", so a missing name is logged as that
        // word rather than left out; the same holds wherever courseName is built this way in this
        // class.
        eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
        // courseStatus is added only when getPurchaseStatus returns a value, which for tutors
        // happens only on a course they do not own.
        getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
        if (presenter.isStudentLoggedIn()) {
            AppConstants.trackStudentClick(
                requireContext(),
                "Share course click student"
            )
            EventTracker.trackEvent(
                "Course Screen_Course Share Click",
                eventMap,
                requireContext()
            )
        } else if (presenter.isTutorLoggedIn()) {
            AppConstants.trackTutorClick(requireContext(), "Share course click tutor")
        }
        AnalyticsTracker.sendShareEvent(requireActivity(), eventMap)
        Utility.getInstance().shareDefault(
            requireContext(),
            model?.overViewCourseModel?.details?.shareUrl ?: "",
            null
        )
    }

    /**
     * When ViewUtils.isValidId accepts toShowShareObjects, the host shows the social links and
     * nothing is logged. Otherwise the same analytics as a default share are sent, and the course
     * name and share URL go to the messaging share helper together with canShare.
     */
    fun onWhatsAppShareClick(model: GetOverviewModel.OverViewModel?, view: View) {
        if (ViewUtils.isValidId(model?.overViewCourseModel?.metadata?.toShowShareObjects)) {
            model?.overViewCourseModel?.socialLinks?.let { listener?.showSocialLinks(it) }
        } else {
            val eventMap = HashMap<String, Any>()
            eventMap["shareFrom"] = "WhatsApp Share"
            eventMap["courseId"] = courseId
            eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
            getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
            if (presenter.isStudentLoggedIn()) {
                AppConstants.trackStudentClick(
                    requireContext(),
                    "Share course click student"
                )
                EventTracker.trackEvent(
                    "Course Screen_Course Share Click",
                    eventMap,
                    requireContext()
                )
            } else if (presenter.isTutorLoggedIn()) {
                AppConstants.trackTutorClick(requireContext(), "Share course click tutor")
            }
            AnalyticsTracker.sendShareEvent(requireActivity(), eventMap)
            Utility.getInstance().shareOnWhatsApp(
                canShare,
                model?.overViewCourseModel?.details?.name,
                model?.overViewCourseModel?.details?.shareUrl,
                requireContext()
            )
        }
    }

    /**
     * Wired to the button of the tutor's available-coupons sheet.
     */
    fun onDismissShareDialogClick(view: View) {
        getBottomSheetDialog()?.dismiss()
    }

    /**
     * Expanding first and then setting the peek height to 0 means that a collapsed reseller sheet
     * leaves nothing of itself on screen.
     */
    fun onShowBottomSheetClick(view: View) {
        resellerSheet?.show()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.peekHeight = 0
    }

    /**
     * The analytics event is sent first in every case, but the course is added only while
     * cb_resale_t_c is ticked; showOverviewData ticks it by default when the preview pricing has a
     * terms URL.
     */
    fun onAddToMyCourseClick(model: GetOverviewModel.OverViewModel?, view: View) {

        val eventMap = HashMap<String, Any>()
        eventMap["ACTION"] = "Add to my course click"
        eventMap["courseId"] = courseId.toString()
        eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
        AnalyticsTracker.sendCourseActionEvent(requireContext(), eventMap)
        if (requireView().findViewById<CheckBox>(AppIds.cb_resale_t_c).isChecked) {
            presenter.addCourseToLibrary(courseId)
        } else showMessage(getString(R.string.agree_terms_conditions))
    }


    /**
     * Only metadata with canPublishCourse equal to 1 opens the publish flow through the host;
     * anything else, a null model included, shows the owner-only message.
     */
    fun onPublishCourseClick(model: GetOverviewModel.OverViewModel? , view: View) {
        val isOwner = model?.overViewCourseModel?.metadata?.canPublishCourse == 1
        if (isOwner) {
            listener?.openPublishCourse()
        } else {
            showMessage(getString(R.string.only_owner_can_publish_this_course))
        }
    }

    fun onDismissCouponDialogClick(view: View) {
        couponDialog?.dismiss()
    }

    /**
     * onFreeContentToggleClick attaches this to the view-all link only when the free list has more
     * than three items.
     */
    fun onViewAllFreeContentClick(view: View) {
        openContent()
    }

    // Expands or collapses the free content list and rotates its drop-down arrow
    fun onFreeContentToggleClick(hasMore: Boolean, clickedView: View) {
        // The list's current visibility decides the direction: a visible list collapses and its
        // arrow turns back to 0 degrees, a hidden one expands and the arrow turns to 180, each
        // over the 250 ms of animateRotation.
        if (requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).isVisible) {
            animateRotation(
                requireView().findViewById(AppIds.ivFreeContentDropDown),
                requireView().findViewById<ImageView>(AppIds.ivFreeContentDropDown).rotation,
                0f
            )
            requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).visibility = View.GONE
            // The "view all" link follows the list only when there are more items than shown.
            // Otherwise this method never changes its visibility.
            if (hasMore) requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent).visibility =
                View.GONE
        } else {
            animateRotation(
                requireView().findViewById(AppIds.ivFreeContentDropDown),
                requireView().findViewById<ImageView>(AppIds.ivFreeContentDropDown).rotation,
                180f
            )
            requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).visibility = View.VISIBLE
            if (hasMore) {
                requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent)
                    .setOnClickListener { onViewAllFreeContentClick(it) }
            }
        }
    }

    /**
     * A failing analytics call is swallowed so the coupons still reload and the student sheet
     * opens. loadCoupons gets true here, while the tutor list's scroll listener passes false when
     * it asks for more.
     */
    fun onCouponAnotherClick(view: View) {
        try {
            val eventMap = HashMap<String, Any>()

            eventMap["ACTION"] = "Coupon code another click"
            eventMap["couponCode"] = couponCodeValue.toString()
            AnalyticsTracker.sendCouponEvent(requireContext(), eventMap)
        } catch (ce: Exception) {
        }
        presenter.loadCoupons(true, courseId)
        couponDialog?.show()
    }

    /**
     * Follows the CTA deeplink when present; a card without a CTA or deeplink does nothing.
     */
    fun onLiveCardCtaClick(card: BatchDetailsModel.LiveCard) {
        card.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(requireContext(), it, null)
        }
    }

    /**
     * Unlike onLiveCardCtaClick, cta is dereferenced directly here, so the card must carry one.
     */
    fun onLiveCardClick(card: BatchDetailsModel.LiveCard) {
        card.cta.deeplink?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }

    /**
     * chatStatus receives the sign-up flag from showOverviewData. When ViewUtils.isValidId accepts
     * it, the tap only reaches logAction, which opens the login flow. Otherwise both camera and
     * storage permissions are needed to open the chat; without them permission is requested with
     * code 1, and a grant retries through a click on the chat view.
     */
    fun onTalkToTutorClick(chatStatus: Int, data: GetOverviewModel.OverViewModel, faculty: UserBaseModel?, view: View) {
        if (ViewUtils.isValidId(chatStatus))
            logAction("Talk to tutor")
        else {
            val extraAnalyticsMap = HashMap<String, Any>()
            extraAnalyticsMap["ACTION"] = "Talk to tutor"
            extraAnalyticsMap["courseId"] = this.courseId.toString()
            extraAnalyticsMap["courseName"] = data.overViewCourseModel?.details?.name.toString()
            getPurchaseStatus()?.let { extraAnalyticsMap["courseStatus"] = it }

            AnalyticsTracker.sendCourseActionEvent(requireContext(), extraAnalyticsMap)
            if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") &&
                hasPermission("android.permission.CAMERA")
            ) {
                // A null faculty leaves the participant's userId at its default and its name and
                // image null; the conversation is tied to the course through source 3 and the
                // course id.
                val dbParticipant = DbParticipant()
                dbParticipant.name = faculty?.name
                if (faculty != null) {
                    dbParticipant.userId = faculty.id
                }
                dbParticipant.imageUrl = faculty?.imageUrl
                startActivity(
                    Intent(requireContext(), ChatWindowActivity::class.java)
                        .putExtra("Participant_Parcel", dbParticipant)
                        .putExtra("CONVERSATION_SOURCE", 3)
                        .putExtra("CONVERSATION_SOURCE_ID", courseId)
                )

            } else {
                val requiredPermissions = presenter.getRequiredPermissions(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                requestPermission(1, *requiredPermissions)
            }
        }
    }

    /**
     * Follows the installment deeplink only when both the data and its deeplink exist.
     */
    fun onInstallmentDeeplinkClick(data: GetOverviewModel.InstallmentsData?, view: View) {
        data?.deeplink?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }

    /**
     * Opens the paid-installment summary's button deeplink; showOverviewData binds this only when
     * that button has text.
     */
    fun onPaidInstallmentClick(data: GetOverviewModel.OverViewModel, view: View) {
        data.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.deeplink
            ?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }

    /**
     * Logs the receipt click with course id, name and status, then hands the payment summary's
     * receipt URL to downloadReceipt, where an empty URL ends in a toast.
     */
    fun onReceiptClick(data: GetOverviewModel.OverViewModel, view: View) {
        val extraParams = HashMap<String, Any>()
        extraParams["courseId"] = courseId
        extraParams["courseName"] =data.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { extraParams["courseStatus"] = it }
        AnalyticsTracker.sendReceiptClickEvent(requireActivity(), extraParams)
        downloadReceipt(data.overViewCourseModel?.paymentSummary?.receiptUrl)
    }

    /**
     * Wired to the done button of the pricing breakup sheet.
     */
    fun onDismissReceiptClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * isCoursePurchased receives the sign-up flag; when isPurchased() holds for it the tap only
     * goes to the login flow. Otherwise the label is picked from the state before the toggle, so a
     * collapsed text gets the read-less label because toggle() then expands it.
     */
    fun onReadMoreClick(isCoursePurchased: Int, rootView: View?) {
        if (isCoursePurchased.isPurchased()) {
            logAction("Read More Click")
            return
        }

        if (view?.findViewById<ExpandableTextView>(AppIds.tv_course_desc)!!.isCollapsed()) {
            view?.findViewById<TextView>(AppIds.tv_read_more)!!.text = getString(R.string.read_less)
        } else {
            view?.findViewById<TextView>(AppIds.tv_read_more)!!.text = getString(R.string.read_more)
        }
        view?.findViewById<ExpandableTextView>(AppIds.tv_course_desc)!!.toggle()
    }

    /**
     * Opens all content through the host unless isPurchased() holds for the value passed in.
     */
    fun onStartCourseClick(courseExpiryDays: Int, rootView: View?) {
        if (!(courseExpiryDays.isPurchased())) {
            listener?.openAllContent()
        }
    }

    /**
     * Wired to the done button of the recipient list sheet.
     */
    fun onDismissDialogClick(rootView: View?) {
        dialog?.dismiss()
    }

    /**
     * Wired to the done button of the resale pricing sheet.
     */
    fun onCloseDialogClick(rootView: View?) {
        dialog?.dismiss()
    }

    /**
     * The first argument is the sign-up flag. When isPurchased() holds for it the user is sent to
     * login; otherwise the tap is logged to both trackers and the host opens all content.
     */
    fun onAllContentClick(isCoursePurchased: Int, item: OverViewModel?, rootView: View?) {

        if (isCoursePurchased.isPurchased()) {
            logAction("Click on Sign Up to see course contents")
        } else {
            val map = HashMap<String, Any>()
            map["ACTION"] = "All Content Button Click"
            map["courseId"] = courseId.toString()
            map["courseName"] = item?.overViewCourseModel?.details?.name.toString()
            getPurchaseStatus()?.let { map["courseStatus"] = it }
            AnalyticsTracker.track(
                requireContext(),
                map
            )
            EventTracker.track("Course Screen_App All Course Content Click", map, requireContext())
            listener?.openAllContent()
        }
    }

    /**
     * Logs the click and opens the recommend screen with the course id, or -1 and an empty name
     * when the model is missing, plus the optional recommend title and message.
     */
    fun onRecommendClick(overViewModel: OverViewModel?, rootView: View?) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Courses Recommend Click"
        map["courseId"] = courseId.toString()
        map["courseName"] = overViewModel?.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { map["courseStatus"] = it }

        AnalyticsTracker.track(
            requireContext(),
            map
        )
        EventTracker.track("Course Screen_App Course Recommend Click", map, requireContext())
        startActivity(
            RecommendCourseActivity.createIntent(
                requireContext(),
                overViewModel?.overViewCourseModel?.metadata?.id ?: -1,
                overViewModel?.overViewCourseModel?.details?.name ?: "",
                overViewModel?.overViewCourseModel?.metadata?.recommendTitle,
                overViewModel?.overViewCourseModel?.metadata?.recommendMessage
            )
        )
    }

    /**
     * isCoursePurchased receives showRestriction from showOverviewData, so a tap does nothing
     * unless a restriction or sampling hint is on show. The sampling hint joins the list only when
     * isPurchased() holds for isEnabled and hint text exists; showVideoRestrictions then places
     * hints before restriction texts.
     */
    fun onSamplingClick(isCoursePurchased: Boolean, video: SamplingData?, allVideoRestriction: VideoRestrictionModel?, rootView: View?) {
        if (!isCoursePurchased) {
            return
        }

        val list = ArrayList<String>()
        if (video?.isEnabled.isPurchased() && video != null) {
            video.hintText?.let {
                list.add(it)
            }
        }
        showVideoRestrictions(allVideoRestriction?.restrictionTexts ?: listOf(), list)
    }

    /**
     * When isPurchased() holds for toShowShareObjects the host shares the social links, and the
     * elvis return ends the method when there are none; otherwise the course name is shared
     * through shareCourse.
     */
    fun onShareClick(overViewModel: OverViewModel?, rootView: View?) {
        val showShareObjects = overViewModel?.overViewCourseModel?.metadata?.toShowShareObjects
        if (showShareObjects.isPurchased()) {
            listener?.shareSocialLinks(overViewModel?.overViewCourseModel?.socialLinks ?: return)
        } else {
            shareCourse(overViewModel?.overViewCourseModel?.details?.name.toString())
        }
    }

    fun onCloseSheetClick(rootView: View?) {
        resellerSheet?.dismiss()
    }

    /**
     * Receives socket events on the main thread from the subscription made in setUp. A download
     * event with an id, or an update that is not a deletion, refreshes the download list; a
     * deletion reloads the whole overview and logs anything that throws.
     */
    private fun onDownloadEvent(baseSocketEvent: BaseSocketEvent) {
        when (baseSocketEvent) {
            is DownloadSocketEvent -> {
                if (baseSocketEvent.id != null) {
                    downloadAdapter?.notifyDataSetChanged()
                }
            }
            is DownloadUpdateSocketEvent -> {
                if (baseSocketEvent.isDeleted) {
                    try {
                        onSubmitInstallment()
                    } catch (e: Exception) {
                        DurationUtils.logException(e)
                    }
                } else {
                    downloadAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The first argument is the sign-up flag. When isPurchased() holds for it the tap goes to
     * login; otherwise the new status is 1 - isLiked, so 1 sends 0 and 0 sends 1. Guests also get
     * liked_course saved as a pending action by the host, whichever branch ran.
     */
    fun onLikeClick(isCoursePurchased: Int, overViewModel: OverViewModel?, metaData: MetaData, rootView: View?) {
        if (isCoursePurchased.isPurchased()) {
            logAction(null)
        } else {
            val map = HashMap<String, Any>()
            map["ACTION"] = "Like Course"
            map["courseId"] = courseId.toString()
            map["courseName"] = overViewModel?.overViewCourseModel?.details?.name.toString()
            map["status"] = "${1 - metaData.isLiked}"
            getPurchaseStatus()?.let { map["courseStatus"] = it }

            AnalyticsTracker.track(
                requireContext(),
                map
            )

            EventTracker.track("Course Screen_Stu Like Course", map, requireContext())
            presenter.markCourseStatus(courseId, 1 - metaData.isLiked)
        }
        if (presenter.isGuestUser()) {
            listener?.savePendingAction("liked_course", couponViewed)
        }
    }

    /**
     * Bound to the state row. With physical delivery the add-address screen opens with the states
     * as JSON under code 122; without it the sign-up flag sends guests to login and others to
     * checkout through the host. Nothing happens before an overview has loaded.
     */
    fun onAddressClick(rootView: View?) {
        overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
            if (metadata.isPhysicalDeliveryEnabled.isPurchased()) {
                startActivityForResult(Intent(requireContext(), AddAddressActivity::class.java).apply {
                    if (overViewModel?.overViewCourseModel?.states != null) putExtra(
                        "STATE_ADDRESS",
                        Gson().toJson(overViewModel?.overViewCourseModel?.states)
                    )
                }, 122)
            } else {
                if (metadata.showSignUp.isPurchased()) {
                    logAction(null)
                } else {
                    listener?.proceedToCheckout()
                }
            }
        }
    }

    /**
     * Bound to the student bottom button with the sign-up flag as courseExpiryDays. Physical
     * delivery goes through the add or edit address screen under code 123, whose OK result
     * continues to checkout; otherwise checkout starts at once with that flag as its first
     * argument.
     */
    fun onBuyClick(overViewModel: OverViewModel, courseExpiryDays: Int, rootView: View?) {
        if (overViewModel.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isPurchased()) {
            // Without a chosen address one has to be added first
            startActivityForResult(Intent(
                requireContext(),
                if (selectedAddressId.isUnset()) AddAddressActivity::class.java
                else EditDeleteAddressActivity::class.java
            ).apply {
                if (overViewModel.overViewCourseModel?.states != null) putExtra(
                    "STATE_ADDRESS",
                    Gson().toJson(overViewModel.overViewCourseModel?.states)
                )
                putExtra("IS_BUY_PROCESS", true)
            }, 123)
        } else {
            proceedToCheckout(courseExpiryDays, false)
        }
    }

    /**
     * Handles rx-bus events on the main thread. A StatusEvent with a status stores it as the YES
     * or NO value; any StatusEvent, even one without a status, then reloads the overview, and
     * other events are ignored.
     */
    private fun onStatusEvent(any: Any) {
        if (any is StatusEvent) {
            any.getStatus()?.let { paymentStatus = (if (it) AppConstants.STATUS.YES else AppConstants.STATUS.NO).value }
            onSubmitInstallment()
        }
    }

    /**
     * Opens the faculty list under code 112; an OK result reloads the overview.
     */
    fun onFacultiesClick(rootView: View?) {
        startActivityForResult(Intent(context, StoreFacultiesActivity::class.java).apply {
            putExtra("param_course_id", courseId)
        }, 112)
    }

    fun onEnrollClick(courseExpiryDays: Int, rootView: View?) {
        proceedToCheckout(courseExpiryDays, false)
    }

    /**
     * Bound to the view-more upcoming link in setUp. It always asks for a first load without a
     * payment status and leaves isFirstLoad as it is.
     */
    fun onRefreshClick(rootView: View?) {
        showLoading()
        presenter.loadOverview(courseId, true, null)
    }

    /**
     * Swipe-to-refresh handler; a gesture while a load is still running is ignored.
     */
    fun onRetry() {
        if (!isLoading()) {
            onSubmitInstallment()
        }
    }

    /**
     * Opens the edit-address screen under code 122, passing the states as JSON when they are
     * loaded.
     */
    fun onEditAddressClick(rootView: View?) {
        startActivityForResult(Intent(requireContext(), EditDeleteAddressActivity::class.java).apply {
            if (overViewModel?.overViewCourseModel?.states != null) putExtra(
                "STATE_ADDRESS",
                Gson().toJson(overViewModel?.overViewCourseModel?.states)
            )
        }, 122)
    }

    /**
     * Wired to the done button of the restriction sheet.
     */
    fun onDismissSheetClick(rootView: View?) {
        dialog?.dismiss()
    }

    /**
     * Shows nothing unless the disclaimer row was visible, which needs a disclaimer model and a
     * logged-in student. The views part is listed before the duration part in the sheet.
     */
    fun onDisclaimerClick(isCoursePurchased: Boolean, disclaimer: VideoDisclaimerModel?, rootView: View?) {
        if (!isCoursePurchased) {
            return
        }

        val list = ArrayList<OverviewRestrictionInfoModel>()
        disclaimer?.restrictionViewsModel?.let {
            list.add(it)
        }
        disclaimer?.restrictionDurationModel?.let {
            list.add(it)
        }
        showRestrictionDialog(list)
    }

    private fun onSheetDismiss(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * The recharge screen opens only when showRechargeButton is 1, the same case in which
     * showLiveCardBuyDialog labels the button as recharge; the sheet closes in every case.
     */
    private fun onLiveCardRechargeClick(liveCard: LiveCard, dialog: BottomSheetDialog, view: View?) {
        if (liveCard.showRechargeButton == 1) {
            val intent = Intent(requireContext(), SmsRechargeActivity::class.java).putExtra("live", true)
            startActivity(intent)
        }
        dialog.dismiss()
    }

    /**
     * Logs the call click for the logged-in role and dials the creator's phone number through
     * DurationUtils.
     */
    fun onCallResellerClick(model: GetOverviewModel.OverViewModel, view: View){
        if (presenter.isTutorLoggedIn()){
            AppConstants.logTutorEvent(requireContext(), "Reseller call click")
        } else AppConstants.logStudentEvent(requireContext(), "Reseller call click")
        DurationUtils.dialNumber(requireContext(), model.overViewCourseModel?.createdBy?.phoneNumber)
    }

    /**
     * The cast holds because animateRotation builds the animator with ofFloat.
     */
    private fun rotateArrow(target: View, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        target.rotation = value
    }

    /**
     * The button text, which updateCouponDetails sets from the label's link text, picks the action
     * by comparing it with the localized apply and remove strings ignoring case; any other text
     * does nothing. Apply needs a non-blank field and sends it with the label's redeem id; remove
     * needs both code and redeem id. After either request the field is upper-cased with the cursor
     * at its end.
     */
    fun onApplyCouponClick(button: TextView, model: CourseCouponsModel, view: View) {
        val buttonName = button.text.toString()
        if (buttonName.equals(getString(R.string.apply_caps), true)) {
            try {
                val properties = HashMap<String, Any>()
                properties["ACTION"] = "Coupon code apply"
                properties["couponCode"] = model.data?.label?.code.toString()
                AnalyticsTracker.logEvent(requireActivity(), properties)
            } catch (_: Exception) {
            }
            if (couponEditText?.text.toString().isNotBlank()) {
                presenter.applyCoupon(couponEditText?.text.toString(), courseId, model.data?.label?.redeemId)
                couponEditText?.apply {
                    setText(text.toString().uppercase(Locale.getDefault()))
                    setSelection(text.length)
                }
            } else showMessage(getString(R.string.enter_coupon_code))
        } else if (buttonName.equals(getString(R.string.remove_caps), true)) {
            try {
                val properties = HashMap<String, Any>()
                properties["ACTION"] = "Coupon code remove"
                properties["couponCode"] = model.data?.label?.code.toString()
                AnalyticsTracker.logEvent(requireActivity(), properties)
                EventTracker.track(
                    "Course Screen_Coupon Code Removed", properties, requireContext()
                )
            } catch (_: Exception) {
            }

            model.data?.label?.let {
                if (it.code != null && it.redeemId != null) {
                    presenter.reverseCoupon(it.code!!, it.redeemId!!)
                    couponEditText?.apply {
                        setText(text.toString().uppercase(Locale.getDefault()))
                        setSelection(text.length)
                    }
                }
            }
        }
    }

    /**
     * Run by the delayed task that bindScheduledLiveCard posts for a scheduled session. Students
     * get join-now wording and tutors go-live wording; both views are made visible even when
     * neither role matches.
     */
    private fun updateJoinButton(buttonDetail: TextView, detailCard: TextView) {
        buttonDetail.visibility = View.VISIBLE
        detailCard.visibility = View.VISIBLE
        if (presenter.isStudentLoggedIn()) {
            buttonDetail.text = getString(R.string.join_now).uppercase(Locale.getDefault())
            detailCard.text = getString(R.string.click_on_join_now)
        } else if (presenter.isTutorLoggedIn()) {
            buttonDetail.text = getString(R.string.go_live).uppercase(Locale.getDefault())
            detailCard.text = getString(R.string.click_on_go_live)
        }
    }

    /**
     * For eligible cards the first CTA's deeplink opens. The two live screen values go through an
     * explicit intent so the course name from the arguments rides along as PARAM_BATCH_NAME; other
     * screens use plain navigation. Ineligible cards get the buy sheet instead.
     */
    fun onLiveCardCta1Click(liveCard: BatchDetailsModel.LiveCard, button: View) {
        if (ViewUtils.isEligible(liveCard.isLiveClassEligible)) {
            liveCard.let { card ->
                card.cta1.deeplink?.let { deeplink ->
                    when (deeplink.screen) {
                        "AGORA_LIVE",
                        "AGORA_NEW" -> {
                            startActivity(
                                DeeplinkNavigator.createIntent(requireContext(), deeplink)?.putExtra(
                                    "PARAM_BATCH_NAME",
                                    arguments?.getString(PARAM_COURSE_NAME)
                                )
                            )
                        }

                        else -> DeeplinkNavigator.navigate(requireContext(), deeplink)
                    }
                }
            }
        } else showLiveCardBuyDialog(liveCard)
    }

    /**
     * Same routing as onLiveCardCta1Click, for the second CTA.
     */
    fun onLiveCardCta2Click(liveCard: BatchDetailsModel.LiveCard, button: View) {
        if (ViewUtils.isEligible(liveCard.isLiveClassEligible)) {
            liveCard.let { card ->
                card.cta2.deeplink?.let { deeplink ->
                    when (deeplink.screen) {
                        "AGORA_LIVE",
                        "AGORA_NEW" -> {
                            startActivity(
                                DeeplinkNavigator.createIntent(requireContext(), deeplink)?.putExtra(
                                    "PARAM_BATCH_NAME",
                                    arguments?.getString(PARAM_COURSE_NAME)
                                )
                            )
                        }

                        else -> DeeplinkNavigator.navigate(requireContext(), deeplink)
                    }
                }
            }
        } else showLiveCardBuyDialog(liveCard)
    }

    /**
     * actionName is the text showCourseCoupons put on the action view. Remove reverses the coupon
     * using the label text as its code and needs that text and a redeem id; any other text logs a
     * view-all, reloads coupons with true and shows dialogBelowAStrip when it is set.
     */
    fun onCouponActionClick(actionName: String, data: CouponLabelModel?, button: View) {
        if (actionName.equals(getString(R.string.remove_caps), true)) {
            try {
                val properties = HashMap<String, Any>()
                properties["ACTION"] = "Coupon code remove"
                AnalyticsTracker.logEvent(requireActivity(), properties)
                EventTracker.track(
                    "Course Screen_Coupon Code Removed", properties, requireContext()
                )
            } catch (_: Exception) {
            }
            data?.let {
                if (it.text != null && it.redeemId != null) {
                    presenter.reverseCoupon(it.text!!, it.redeemId!!)
                }
            }
        } else {
            try {
                val properties = HashMap<String, Any>()
                properties["ACTION"] = "Coupon code View all"
                AnalyticsTracker.logEvent(requireActivity(), properties)
                EventTracker.track(
                    "Course Screen_Coupon Code Viewed", properties, requireContext()
                )
            } catch (_: Exception) {
            }
            presenter.loadCoupons(true, courseId)
            dialogBelowAStrip?.show()
        }
    }

    /**
     * Sends two analytics events, then opens the permissions screen in mode 1 or 0. The activity's
     * startActivityForResult is used, so the 12323 result goes to the host activity, not to this
     * fragment's onActivityResult. sharedPermissions is force-unwrapped, which holds because
     * showOverviewData binds this only when that list has an entry.
     */
    private fun onEditPermissionsClick(model: GetOverviewModel.OverViewModel, button: View) {
        val properties = HashMap<String, Any?>()
        properties["courseId"] = courseId
        properties["courseName"] = model.overViewCourseModel?.details?.name.toString()
        this.getPurchaseStatus()?.let { properties["courseStatus"] = it }
        AnalyticsTracker.logCourseEvent(requireActivity(), properties)

        val propertiesPage = HashMap<String, Any>()
        propertiesPage["ACTION"] = "View permissions click"
        propertiesPage["courseId"] = courseId.toString()
        propertiesPage["courseName"] = model.overViewCourseModel?.details?.name.toString()
        this.getPurchaseStatus()?.let { propertiesPage["courseStatus"] = it }
        AnalyticsTracker.logPermissionEvent(requireContext(), propertiesPage)
        // canEditPermissions == 1 opens the permissions screen in edit mode, otherwise read-only
        if ((model.overViewCourseModel?.metadata?.canEditPermissions ?: 0) == 1) {
            activity?.let {
                val intent = model.overViewCourseModel?.details?.name?.let { name ->
                    CourseResellPermissionsActivity.newIntent(
                        requireContext(),
                        courseId,
                        name,
                        getString(R.string.edit_permissions),
                        model.overViewCourseModel?.createdBy?.sharedPermissions!!,
                        1
                    )
                }
                it.startActivityForResult(intent, 12323)
            }
        } else {
            activity?.let {
                val intent = model.overViewCourseModel?.details?.name?.let { name ->
                    CourseResellPermissionsActivity.newIntent(
                        requireContext(),
                        courseId,
                        name,
                        getString(R.string.view_permissions),
                        model.overViewCourseModel?.createdBy?.sharedPermissions!!,
                        0
                    )
                }
                it.startActivityForResult(intent, 12323)
            }
        }
    }

    /**
     * Logs the details click and shows whichever sheet dialog holds at the time.
     */
    private fun onDetailsClick(model: GetOverviewModel.OverViewModel, button: View) {
        val properties = HashMap<String, Any?>()
        properties["courseId"] = courseId
        properties["courseName"] = model.overViewCourseModel?.details?.name.toString()
        AnalyticsTracker.logDetailsEvent(requireActivity(), properties)
        dialog?.show()
    }

    /**
     * When isExistingSession equals the YES value it is written into the deeplink's paramThree
     * before launching, which changes the card's own deeplink object. Eligibility and live-screen
     * routing then follow onLiveCardCta1Click.
     */
    fun onWholeLiveCardClick(liveCard: BatchDetailsModel.LiveCard, button: View) {
        if (ViewUtils.isEligible(liveCard.isLiveClassEligible)) {
            liveCard.let { card ->
                card.cta.deeplink?.let { deeplink ->
                    if (card.cta.isExistingSession == AppConstants.STATUS.YES.value) {
                        deeplink.paramThree = card.cta.isExistingSession.toString()
                    }
                    card.cta.deeplink?.let {
                        when (it.screen) {
                            "AGORA_LIVE",
                            "AGORA_NEW" -> {
                                startActivity(
                                    DeeplinkNavigator.createIntent(requireContext(), it)
                                        ?.putExtra(
                                            "PARAM_BATCH_NAME",
                                            arguments?.getString(PARAM_COURSE_NAME)
                                        )
                                )
                            }

                            else -> DeeplinkNavigator.navigate(requireContext(), it)
                        }
                    }
                }
            }
        } else showLiveCardBuyDialog(liveCard)
    }

    /**
     * Shows whichever sheet dialog holds at the time.
     */
    fun onShowShareDialogClick(button: View) {
        dialog?.show()
    }


    /**
     * Used by the CTA text of the zoom and scheduled cards. Eligibility here is read with isTrue()
     * and the intent is built with getDeeplinkIntent; a card without a CTA does nothing.
     */
    private fun handleLiveCardClick(liveCard: BatchDetailsModel.LiveCard, view: View) {
        liveCard.cta?.let { ctaModel ->
            if (liveCard.isLiveClassEligible.isTrue()) {
                ctaModel.deeplink?.let { deeplink ->
                    val screen = deeplink.screen
                    if (screen == "AGORA_LIVE" || screen == "AGORA_NEW") {
                        startActivity(
                            DeeplinkNavigator.getDeeplinkIntent(requireContext(), deeplink)?.putExtra(
                                "PARAM_BATCH_NAME",
                                arguments?.getString(PARAM_COURSE_NAME)
                            )
                        )
                    } else {
                        DeeplinkNavigator.startDeeplink(requireContext(), deeplink)
                    }
                }
            } else {
                showLiveCardBuyDialog(liveCard)
            }
        }
    }

    /**
     * Opens the installment emblem's deeplink; showOverviewData binds this only for students.
     */
    private fun onInstallmentEmblemClick(emblem: GetOverviewModel.InstallmentEmblem?, view: View) {
        emblem?.deeplink?.let {
            DeeplinkNavigator.openDeeplink(requireContext(), it, null)
        }
    }

    /**
     * Bound to the pricing link; shows the breakup or resale sheet that showOverviewData already
     * built into dialog.
     */
    private fun onOpenDialogClick(view: View) {
        dialog?.show()
    }

    /**
     * Buy button of the trial sheet; selectedType is what showTrialPurchaseSheet received as
     * courseId, which showOverviewData fills with the sign-up flag. With physical delivery the
     * address screen opens under code 123 and the sheet stays; otherwise the sheet closes and
     * checkout starts with isFromBuyClick true, so the host also gets the coupon state.
     */
    private fun onBuyClick(selectedType: Int, view: View) {
        val isAddressRequired =
            overViewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isTrue()

        if (isAddressRequired) {
            val intent = Intent(
                requireContext(),
                if (selectedAddressId.isInvalidId())
                    AddAddressActivity::class.java
                else
                    EditDeleteAddressActivity::class.java
            )

            // The whole states list is serialised with Gson so the address screen can offer the
            // same states.
            overViewModel?.overViewCourseModel?.states?.let {
                intent.putExtra(
                    "STATE_ADDRESS",
                    Gson().toJson(overViewModel?.overViewCourseModel?.states)
                )
            }

            intent.putExtra("IS_BUY_PROCESS", true)

            startActivityForResult(intent, 123)

        } else {
            dialog?.dismiss()
            proceedToCheckout(selectedType, true)
        }
    }

    private fun onReopenDialogClick(view: View) {
        dialog?.show()
    }

    /**
     * Close icon of the trial purchase sheet.
     */
    private fun onCloseTrialSheetClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * Opens the certificate deeplink; showOverviewData binds this when certificate details exist.
     */
    private fun onCertificateClick(certificate: GetOverviewModel.CertificateDetail?, view: View) {
        certificate?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
        }
    }

    /**
     * Opens the installment data's deeplink; the student and the tutor rows both use it.
     */
    private fun onInstallmentsClick(installment: GetOverviewModel.InstallmentsData?, view: View) {
        installment?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
        }
    }


    /**
     * The switch asks for live sessions including other faculty when checked; the progress bar
     * stays visible until updateUpcomingLives hides it.
     */
    private fun onUpcomingToggleChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        upcomingProgressBar.visibility = View.VISIBLE
        presenter.loadLiveSessions(true, courseId, isChecked)
    }


    /**
     * Close icon of the upcoming-live sheet.
     */
    private fun onCancelDialogClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * The request is stored first so it survives a permission round trip. With storage permission
     * the download goes ahead at once; otherwise it resumes from onPermissionResult under
     * RC_DOWNLOAD_FILE.
     */
    override fun downloadContent(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean) {
        this.pendingContent = contentBaseModel
        this.isDownloadRequested = isDownloadRequested
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onContentSelected(contentBaseModel, isDownloadRequested)
        } else {
            val permissions: Array<PermissionEnum> =
                presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(RC_DOWNLOAD_FILE, *permissions)
        }
    }

    /**
     * A non-null message closes the student sheet and shows the applied dialog; the redeemed
     * coupon is reloaded in every case so the strip shows the new state.
     */
    override fun onCouponApplied(code: String, message: String?) {
        if (message != null) {
            couponDialog?.dismiss()
            showCouponAppliedDialog(code)
        }
        presenter.loadRedeemedCoupon(courseId)
    }

    /**
     * Binds the zoom live card and hides it when null. With text1, scheduledTime and text2 all
     * null the plain text is used when present; otherwise students see formatDateWithText output
     * and everyone else only text1, or an empty string. The thumbnail falls back to the go-live
     * icon.
     */
    fun setupLiveCard(card: BatchDetailsModel.LiveCard?) {
        if (card != null) {
            ll_zoom_live_new.visibility = View.VISIBLE
            val ivThumbnail = ll_zoom_live_new.findViewById<ImageView>(R.id.iv_thumbnail_zoom)
            val tvZoomText = ll_zoom_live_new.findViewById<TextView>(R.id.tv_zoom_text)
            val tvStartZoom = ll_zoom_live_new.findViewById<TextView>(R.id.tv_start_zoom)
            if (card.text1 == null && card.scheduledTime == null && card.text2 == null) {
                if (card.text.hasText()) {
                    tvZoomText.text = card.text
                }
            } else {
                tvZoomText.visibility = View.VISIBLE
                if (presenter.isStudentLoggedIn()) {
                    tvZoomText.text = formatDateWithText(card.text1, card.scheduledTime, card.text2)
                } else {
                    tvZoomText.text = card.text1 ?: ""
                }
            }
            if (!TextUtils.isEmpty(card.imageUrl)) {
                ivThumbnail.visibility = View.VISIBLE
                ivThumbnail.loadImageWithPlaceholder(card.imageUrl, ContextCompat.getDrawable(requireContext(), R.drawable.ic_go_live))
            } else {
                ivThumbnail.visibility = View.GONE
            }
            if (card.cta != null) {
                if (!TextUtils.isEmpty(card.cta.text)) {
                    tvStartZoom.visibility = View.VISIBLE
                    tvStartZoom.text = card.cta.text
                }
                // The CTA goes through handleLiveCardClick, while a tap on the card itself goes
                // through onWholeLiveCardClick.
                tvStartZoom.setOnClickListener { handleLiveCardClick(card, it) }
            } else {
                tvStartZoom.visibility = View.GONE
            }
            ll_zoom_live.setOnClickListener { onWholeLiveCardClick(card, it) }
        } else {
            ll_zoom_live_new.visibility = View.GONE
        }
    }

    /**
     * priceToPay carries the sign-up flag from the buy paths. A valid address is sent to the host
     * and the checkout start is tracked first; then isTrue() on the flag sends guests to login,
     * while others proceed to payment, preceded by the coupon state when the tap came from the
     * trial sheet. The optimum coupon is requested on every call, the login path included.
     */
    fun proceedToCheckout(priceToPay: Int, isFromBuyClick: Boolean) {
        if (selectedAddressId.isValidId()) {
            listener?.onAddressSelected(selectedAddressId)
        }
        listener?.trackCheckout("fb_mobile_initiated_checkout", couponViewed)
        if (priceToPay.isTrue()) {
            logAction("Buy Course")
        } else {
            if (isFromBuyClick) {
                listener?.applyCoupon(couponState, couponCodeValue)
            }
            listener?.proceedToPayment()
        }
        presenter.loadOptimumCoupon(courseId)
    }

    /**
     * Marks the content as coming from a course and logs the click for the role. YOUTUBE videos
     * open the in-app player with the id extracted from the URL; every other type opens the hosted
     * player under REQUEST_CODE_VIDEO_PLAYER.
     */
    override fun onVideoClicked(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.videoMaxCount != null) {
            if (contentBaseModel.videoMaxCount <= 0) {
            }
        }
        if (contentBaseModel.videoMaxDuration != null) {
            if (contentBaseModel.videoMaxDuration < -1) {
            } else {
                if (contentBaseModel.videoMaxDuration == (-1).toLong()) {
                }
            }
        }

        contentBaseModel.sourceType = AppConstants.ENTITY_TYPE.COURSE.value.toSourceType()
        if (presenter.isTutorLoggedIn()) {
            AppConstants.logTutorEvent(context, "Video Clicked")
        } else {
            AppConstants.logStudentEvent(context, "Video Clicked")
        }

        if (presenter.isStudentLoggedIn()) {
            AppConstants.logStudentEvent(context, "Video play student")
        }

        if (contentBaseModel.videoType.equals(Utility.VIDEO_TYPE.YOUTUBE.type, false)) {
            startActivity(
                Intent(context, PlayVideoActivity::class.java)
                    .putExtra("PARAM_SOURCE", "Course")
                    .putExtra("PARAM_SOURCE_ID", courseId.toString())
                    .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                    .putExtra("PARAM_VIDEO_ID", TimeUtils.extractVideoId(contentBaseModel.url))
            )
        } else if (contentBaseModel.videoType.equals(Utility.VIDEO_TYPE.EXO_HOSTED.type, false)) {
            // A position equal to the full duration is reset to 0, so a video watched to its end
            // starts again from the beginning.
            if (contentBaseModel.lastSeek == contentBaseModel.durationInMiliSecond) {
                contentBaseModel.lastSeek = 0L
            }
            contentBaseModel.courseId = courseId

            startActivityForResult(
                OnlineExoPlayerActivity.createIntent(
                    this.requireContext(),
                    contentBaseModel,
                    1
                ),
                REQUEST_CODE_VIDEO_PLAYER
            )
        } else {
            if (contentBaseModel.lastSeek == contentBaseModel.durationInMiliSecond) {
                contentBaseModel.lastSeek = 0L
            }
            contentBaseModel.courseId = courseId

            startActivityForResult(
                OnlineExoPlayerActivity.createIntent(
                    this.requireContext(),
                    contentBaseModel,
                    1
                ),
                REQUEST_CODE_VIDEO_PLAYER
            )
        }
    }

    override fun canChildScrollUp(): Boolean {
        // Returns true, meaning the child can still scroll up, when the refresh layout exists and
        // isRefreshing() is false. A missing layout gives false.
        if (swipe_refresh_layout != null &&
            !swipe_refresh_layout.isRefreshing())
            return true
        return false
    }

    /**
     * Runs from showOverviewData whenever the course has no payment summary. Tutors get the
     * available-coupons sheet and a horizontal coupon strip whose adapter is recreated on each
     * run; students get the redeemed coupon, hidden coupon lists and the student coupon sheet.
     */
    fun setupCouponSection() {
        llCouponAssigned.visibility = View.VISIBLE
        if (presenter.isTutorLoggedIn()) {
            showAvailableCouponsSheet()
            presenter.loadCoupons(true, courseId)
            rv_coupon_display.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            context?.resources?.let {
                SpaceItemDecoration(
                    it.getDimension(R.dimen.ayp_8dp).toInt(), 0
                )
            }?.let {
                rv_coupon_display?.addItemDecoration(
                    it
                )
            }

            couponAdapter = requireContext().let {
                CardActionListener(it, ArrayList<CouponsModel>(), this)
            }
            rv_coupon_display?.adapter = couponAdapter
            rv_coupon_display?.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findLastVisibleItemPosition()
                    val numItems = recyclerView.adapter?.itemCount

                    // pos + 1 == numItems means the last item is on screen; with 10 items that is
                    // position 9. More coupons load only while no request is running and the
                    // presenter reports more; updateCouponDetails clears the loading flag again.
                    if (numItems != null && pos + 1 == numItems) {
                        if (!presenter.isLoading && presenter.getHasMore()) {
                            presenter.loadCoupons(false, courseId)
                        }
                    }
                }
            })
        } else if (presenter.isStudentLoggedIn()) {
            // Students see only the redeemed coupon; both coupon lists stay hidden and the full
            // list lives in the sheet that tvAnotherCoupon opens.
            presenter.loadRedeemedCoupon(courseId)

            couponRecyclerView.visibility = View.GONE
            rv_coupon_display.visibility = View.GONE
            showStudentCouponSheet()

            tvAnotherCoupon.setOnClickListener { onCouponAnotherClick(it) }
        }
    }

    /**
     * Both the direct path and the permission resume end here.
     */
    override fun onContentSelected(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean) {
        handleDownloadRequest(contentBaseModel, isDownloadRequested)
    }

    override fun stopRefreshing() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * Creates a fresh sheet and keeps references to its heading, code field and action so
     * updateCouponDetails can fill them; the list adapter starts empty.
     */
    fun showStudentCouponSheet() {
        couponDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.coupon_bottom_overview_student, null)
        couponDialog?.setContentView(view)

        containerLayout = view?.findViewById(R.id.ll_edit_coupon_code)
        titleView = view?.findViewById(R.id.tvStudentBSHeading)
        couponEditText = view?.findViewById(R.id.couponCodeStudent)
        couponActionView = view?.findViewById(R.id.couponActionStudent)

        view.findViewById<ImageView>(R.id.ivBottomSheetClose).setOnClickListener { onDismissCouponDialogClick(it) }

        val recyclerView: RecyclerView? = view.findViewById(R.id.recyclerStudentBottomSheet)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        studentCouponAdapter = CouponPresenter(arrayListOf(), this)
        recyclerView?.adapter = studentCouponAdapter
    }

    /**
     * Copies and confirms only when couponCode is non-empty.
     */
    fun copyCouponCode() {
        if (!TextUtils.isEmpty(couponCode)) {
            ClipboardHelper.copyToClipboard(requireContext(), couponCode)
            showMessage(getString(R.string.copied_to_clipboard))
        }
    }

    /**
     * Opens the upcoming class's CTA deeplink; nothing happens when there is none.
     */
    override fun openLiveDeeplink(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        (upcomingLiveModel.liveCard?.cta?.deeplink)?.let {
            DeeplinkHandler.openDeeplink(requireContext(), upcomingLiveModel.liveCard?.cta?.deeplink!!, null)
        }
    }

    /**
     * downloadComplete true asks whether to cancel the offline copy. Otherwise the tracker's
     * stored flag and the presenter's status for the id pick a branch: not stored with status -1
     * or 3 stores the id, queues and starts the download; stored with -1 only queues it with
     * status 3; status 0 queues and toggles. Any other pair does nothing.
     */
    override fun handleDownloadRequest(contentBaseModel: ContentBaseModel, downloadComplete: Boolean) {

        val application = activity?.application as MainApplication
        // The factory built here, and the secured-download and type settings written to the
        // application next, serve whichever branch runs below; a null securedDownloads is stored
        // as -1.
        val renderersFactory = application.buildRenderersFactory(true)

        (getBaseApplication() as MainApplication).setSecuredDownloads(if (contentBaseModel.securedDownloads != null) contentBaseModel.securedDownloads!! else -1)
        (getBaseApplication() as MainApplication).setDownloadType(2)

        val id: Int = contentBaseModel.id

        if (downloadComplete) {

            val dialog = ConfirmDialog.newInstance(getString(R.string.no), getString(R.string.yes), getString(R.string.are_you_sure_wanna_cancel_offline_download), null)
            dialog.setListener(DownloadCancelListener(dialog, this, id, contentBaseModel, renderersFactory, downloadComplete))
            dialog.show(childFragmentManager, "DD")

        } else if (downloadTracker?.isDownloaded(Uri.parse(contentBaseModel.url)) == false
                && presenter.getCourseStatus(id.toString()) == -1) {

            presenter.storeId(id.toString())
            presenter.queueDownload(contentBaseModel, courseId)
            downloadTracker?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)

        } else if (downloadTracker?.isDownloaded(Uri.parse(contentBaseModel.url)) == true
                && presenter.getCourseStatus(id.toString()) == -1) {

            // Already stored locally, only the status is missing
            contentBaseModel.status=3
            presenter.queueDownload(contentBaseModel, courseId)

        } else if (downloadTracker?.isDownloaded(Uri.parse(contentBaseModel.url)) == false
                && presenter.getCourseStatus(id.toString()) == 3) {

            presenter.storeId(id.toString())
            presenter.queueDownload(contentBaseModel, courseId)
            downloadTracker?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)

        } else if (presenter.getCourseStatus(id.toString()) == 0) {

            // This branch ignores the tracker, so it is the only one that can act when
            // downloadTracker is null, since both isDownloaded comparisons are then false.
            presenter.queueDownload(contentBaseModel, courseId)
            downloadTracker?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)
        }

    }

    /**
     * Clears the presenter's loading flag first so the tutor list's scroll listener may ask for
     * the next page. Tutors and students take separate paths, and isV2 chooses between replacing
     * the shown list, with label and price details, and appending another page.
     */
    override fun updateCouponDetails(isV2: Boolean, couponsModel: CourseCouponsModel?) {
        presenter.isLoading = false

        couponsModel?.also { courseCouponsModel ->
            val isTutor = presenter.isTutorLoggedIn()

            if (isTutor) {

                if (isV2) {
                    courseCouponsModel.data?.label?.let {
                        val label = it
                        if (label.text == null) {
                            view?.findViewById<RelativeLayout>(R.id.llCouponAssigned)!!.visibility = View.GONE
                        } else {
                            ViewUtils.loadImage(view?.findViewById<ImageView>(R.id.ivCouponImage),
                                    label.image,
                                    R.drawable.ic_promo_code_tag)
                            view?.findViewById<TextView>(R.id.tvCouponCode)!!.text = label.text
                            view?.findViewById<TextView>(R.id.tvCouponAction)!!.text = label.linkText
                            ViewUtils.setTextColor(view?.findViewById<TextView>(R.id.tvCouponAction), label.linkTextColor, "#da4d26")
                        }
                    }

                    val couponList: ArrayList<CouponsModel>? = couponsModel.data?.couponsList


                    couponList?.let {
                        // A single entry without a coupon hides the strip instead of showing an
                        // empty card.
                        if (couponList.size == 1) {
                            if (couponList[0].coupon != null && couponAdapter != null) {
                                couponAdapter?.setCoupons(couponList)
                            } else {
                                view?.findViewById<RecyclerView>(R.id.rv_coupon_display)!!.visibility = View.GONE
                            }
                        } else {
                            couponAdapter?.setCoupons(couponList)
                        }

                        couponList[0].priceDetails?.let {
                            view?.findViewById<LinearLayout>(R.id.llStudentPriceDetails)!!.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.llTutorPriceDetails)!!.visibility = View.GONE

                            // All entries but the last are line items, the last one is the amount payable
                            val items = ArrayList<CouponPriceDetail>()
                            for (i in 0 until it.size - 1) {
                                items.add(it[i])
                            }
                            // With three entries, indices 0 and 1 become rows and index 2 supplies
                            // the payable label and value.
                            var amountPayable = it[it.size - 1]

                            view?.findViewById<TextView>(R.id.tvStudentAmountPayable)!!.text = amountPayable.label
                            view?.findViewById<TextView>(R.id.tvStudentAmountPayableAmount)!!.text = amountPayable.value

                            priceDetailsAdapter?.setPriceDetails(items)
                        }
                    }

                } else {
                    couponAdapter?.addCoupons(couponsModel.data?.couponsList )
                }

            } else if (presenter.isStudentLoggedIn()) {
                if (isV2) {
                    // toVisibility gets true for any hidden-coupon count other than 0, a null
                    // count included.
                    containerLayout?.visibility = (courseCouponsModel.data?.inVisibleCouponCount != 0).toVisibility()
                    titleView?.text = courseCouponsModel.data?.label?.text
                    couponEditText?.setText(courseCouponsModel.data?.label?.code)
                    // The cursor goes to the end of the filled code, or to 0 when there is no
                    // code.
                    couponEditText?.setSelection(courseCouponsModel.data?.label?.code?.length ?: 0)
                    couponActionView?.text = courseCouponsModel.data?.label?.linkText
                    couponActionView?.let { actionView ->
                        ViewUtils.setTextColor(actionView, courseCouponsModel.data?.label?.linkTextColor, "#989898")
                        actionView.setOnClickListener { onApplyCouponClick(actionView, courseCouponsModel, it) }
                        val code = courseCouponsModel.data?.label?.code.toString()
                        // Another CouponTextWatcher is added on every V2 response, each carrying
                        // the code and model of its own response.
                        couponActionView?.let { couponEditText?.addTextChangedListener(CouponTextWatcher(code, it, courseCouponsModel, this)) }
                    }

                    // The sheet adapter is fed only after showStudentCouponSheet has created the
                    // dialog, since studentCouponAdapter is assigned there.
                    if (couponDialog != null) {
                        studentCouponAdapter?.setCoupons(courseCouponsModel.data?.couponsList)
                    }
                } else {
                    if (couponDialog != null) {
                        studentCouponAdapter?.addCoupons(courseCouponsModel.data?.couponsList)
                    }
                }
            }
        }

    }

    /**
     * Tutor sheet built from its layout with a fixed list of entries; it is created here but shown
     * elsewhere.
     */
    fun showAvailableCouponsSheet() {
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.coupon_bottom_overview, null)

        bottomSheetDialog?.setContentView(view)

        val recyclerView: RecyclerView? = view.findViewById(R.id.recycler_availableCoupons)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Fixed sample coupons
        val couponItems: ArrayList<CouponItem> = ArrayList()
        couponItems.add(CouponItem("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponItems.add(CouponItem("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponItems.add(CouponItem("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        couponItems.add(CouponItem("Rs 800 Off", "New Year Discount", "Valid till Jan 21, 2020", "NEW800", "REMOVE"))
        val couponListAdapter = CouponListAdapter(couponItems)
        recyclerView?.adapter = couponListAdapter

        view.findViewById<Button>(R.id.button).setOnClickListener { onDismissShareDialogClick(it) }
    }

    /**
     * Ends any swipe indicator before asking for a fresh overview.
     */
    fun reloadOverview() {
        setRefreshing(false)
        onSubmitInstallment()
    }

    /**
     * Called from onCreateView. Injection has to come before attachView because presenter is a
     * lateinit injected field; the tracker comes from MainApplication, so the activity's
     * application must be one.
     */
    override fun initViews(view: View) {
        setUnBinder(ButterKnife.bind(this, view))
        getComponent().inject(this)
        presenter.attachView(this)
        setRootView(view as ViewGroup)
        downloadTracker = (this.activity?.application as MainApplication).getDownloadTracker()
    }

    /**
     * Vertical footer list with nested scrolling off, so it scrolls with the page. A course tap
     * opens its batch detail with name and id; the action callback parses the id with toInt, which
     * throws NumberFormatException for a non-numeric id.
     */
    fun setupFooterList() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        footerAdapter = CourseListPresenter(ArrayList(), object : CourseListPresenter.Callback {
            override fun onCourseClick(course: CourseBaseModel) {
                startActivity(Intent(context, OnlineBatchDetailActivity::class.java).putExtra(PARAM_COURSE_NAME, course.name).putExtra(PARAM_COURSE_ID, course.id))
            }

            override fun onCourseAction(position: Int, id: String?) {
                id?.let { presenter.addCourseToLibrary(it.toInt()) }
            }
        })

        view?.findViewById<RecyclerView>(R.id.rv_footer)!!.apply {
            this.layoutManager = layoutManager
            adapter = footerAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Remembers the content for code 72, then opens the PDF through the free-content adapter when
     * storage permission is held.
     */
    override fun downloadPdf(context: Context, contentBaseModel: ContentBaseModel) {
        contentModel = contentBaseModel

        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            freeContentAdapter?.openPdf(context, contentBaseModel, this)
        else requestPermissions(72, *presenter.getPermissionEnums(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /**
     * Each code is checked on its own: 1 retries the chat or explains the refusal, 69 shows the
     * download-permission message on denial, 72 opens the remembered PDF once granted.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        if (requestCode == 1) {
            if (!isGranted) showMessage(getString(R.string.camera_storage_permission_required_for_chat_funtionality))
            else view?.findViewById<TextView>(R.id.tv_chat)!!.performClick()
        }

        if (requestCode == 69 && !isGranted) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_for_download))
            else view?.findViewById<LinearLayout>(R.id.ll_download_receipt)!!.performClick()
        }

        if (requestCode == 72) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_pdf_msg))
            else if (contentModel != null && freeContentAdapter != null)
                freeContentAdapter?.openPdf(requireContext(), contentModel!!, this)
        }

        // RC_DOWNLOAD_FILE resumes the pending content action only when both the content and the
        // download flag were stored earlier.
        if (requestCode == RC_DOWNLOAD_FILE) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_test_msg))
            else if (pendingContent != null && isDownloadRequested != null)
                onContentSelected(pendingContent!!, isDownloadRequested!!)
        }
    }

    /**
     * Builds the breakup sheet into dialog without showing it; the pricing link shows it later
     * through onOpenDialogClick. Each amount goes through formatAmount with a /- suffix.
     */
    fun showPricingBreakup(pricingBreakupModel: PriceBreakupModel) {
        dialog = BottomSheetDialog(requireActivity())
        val sheetView: View = layoutInflater.inflate(R.layout.layout_bottom_sheet_pricing_breakup, null)

        sheetView.findViewById<TextView>(R.id.tv_selling_price).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.sellingPrice))
        sheetView.findViewById<TextView>(R.id.tv_your_share).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.yourShare))
        sheetView.findViewById<TextView>(R.id.tv_owner_share).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingBreakupModel.ownerShare))

        // Any charge text beginning with 0 hides the row, such as 0 or 0.00.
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

    /**
     * The two live screen values open through an intent carrying the course name as
     * PARAM_BATCH_NAME; other deeplinks use plain navigation, and a missing deeplink ends the
     * method.
     */
    override fun openLiveClass(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        val data = upcomingLiveModel.liveCard?.cta?.deeplink ?: return
        if (data.screen == "AGORA_LIVE" || data.screen == "AGORA_NEW")
            startActivity(DeeplinkNavigator.buildIntent(requireContext(), data)?.putExtra("PARAM_BATCH_NAME", arguments?.getString(
                PARAM_COURSE_NAME
            )))
        else
            DeeplinkNavigator.open(requireContext(), data)
    }

    /**
     * Turns the best-coupon answer into a CourseMaxCouponModel and stores it as JSON in the data
     * manager. Nothing is stored without an optimum coupon or a loaded overview, and any exception
     * is printed and dropped.
     */
    override fun onMaxDiscountCouponLoaded(courseMaxDiscountCouponModel: CourseMaxDiscountCouponModel?) {
        courseMaxDiscountCouponModel?.data?.let { maxCouponModel ->
            val optimumCouponModel = maxCouponModel.optimumCouponModel
            if (optimumCouponModel != null) {
                try {
                    val courseOverViewData = overViewModel?.overViewCourseModel ?: return
                    // Amounts are kept in hundredths: a totalPayableAmount of 49940 becomes 499.4
                    // and rounds to "499"; a null amount gives "0".
                    val totalPayableAmount = ((courseOverViewData.priceDetails?.totalPayableAmount
                        ?: 0) / 100f).roundToInt().toString()
                    val orgId = dataManager.userId
                    val orgName = presenter.getOrganizationDetails()?.orgName
                    // A null price gives the text "null", because toString() runs on the nullable
                    // result.
                    val price = courseOverViewData.metadata?.price?.roundToInt().toString()
                    val courseName = courseOverViewData.details?.name
                    val hasCoupon = optimumCouponModel.hasCoupon
                    // When the answer's hasCoupon is true the sale price is 0 and the code empty;
                    // otherwise the max discount is truncated to an Int and the coupon code is
                    // sent.
                    val salePrice = if (ViewUtils.isTrue(optimumCouponModel.hasCoupon)) 0 else optimumCouponModel.maxDiscount.toInt()
                    val buyData = CourseMaxCouponModel(orgId, orgName, courseId, totalPayableAmount, price, courseName, hasCoupon, salePrice, if (ViewUtils.isTrue(optimumCouponModel.hasCoupon)) "" else optimumCouponModel.coupon?.code)
                    dataManager.maxCouponJson = Gson().toJson(buyData)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds and shows the recipient sheet, hiding the restriction title and divider that the
     * shared layout also carries. Users come under the video-permission header and students under
     * the preview header; a divider goes between them only when both groups have entries.
     */
    fun showRecipientList(users: List<String>, students: List<String>) {
        val context = activity ?: return
        dialog = BottomSheetDialog(context)
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_recipient_list, null)
        val recyclerTeachingStaff = view.findViewById<RecyclerView>(R.id.recycler_recipients)
        recyclerTeachingStaff.layoutManager = LinearLayoutManager(context)
        recyclerTeachingStaff.itemAnimator = DefaultItemAnimator()

        view.findViewById<TextView>(R.id.tv_video_restriction_title).visibility = View.GONE
        view.findViewById<View>(R.id.divider_video_restriction).visibility = View.GONE

        val recipients = ArrayList<Any>()
        if (users.isNotEmpty()) {
            recipients.add(HeaderItem(getString(R.string.video_permission)))
            users.forEach {
                recipients.add(RecipientItem(it))
            }
        }

        if (students.isNotEmpty()) {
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

    /**
     * Builds the resale sheet without showing it. The share is printed with a percent sign, so 20
     * becomes 20%, and the description row is hidden when the description is empty.
     */
    fun showResalePricing(pricingModel: ResalePricingModel) {
        dialog = BottomSheetDialog(requireActivity())
        val sheetView: View = layoutInflater.inflate(R.layout.layout_bottom_sheet_resale_pricing, null)

        sheetView.findViewById<TextView>(R.id.tv_price).text = String.format("%s/-", Utility.getInstance().formatAmount(pricingModel.minPrice))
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

    /**
     * Applies a coupon response to the coupon strip, the price details and the bottom button, then
     * tells the host the redeem id and coupon state. For students it also counts views of this
     * course.
     */
    override fun showCourseCoupons(couponResponse: CourseCouponsModel?) {
        val couponsData = couponResponse?.data
        couponsData?.let {
            couponViewed = true
            val label: CouponLabelModel? = couponsData.label
            // A label without text hides the whole coupon strip, but the fields below are still
            // filled.
            if (label?.text == null) view!!.findViewById<RelativeLayout>(AppIds.llCouponAssigned).visibility = View.GONE
            label?.run {
                // couponCodeValue takes the label text and couponName the redeem id; with no label
                // both become null.
                couponCodeValue = text
                couponName = redeemId
            } ?: run {
                couponCodeValue = null
                couponName = null
            }

            view!!.findViewById<TextView>(AppIds.tvCouponCode).text = label?.text

            // Defaults to the apply text, which onCouponActionClick treats like any other
            // non-remove action.
            val couponActionText: String = label?.linkText ?: getString(R.string.apply_caps)
            ViewUtils.setColorOrDefault(view?.findViewById<TextView>(AppIds.tvCouponAction), label?.linkTextColor, "#009AE0")

            val secondaryText = label?.secondaryText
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

                val data = priceDetails[priceDetails.size-1]
                view!!.findViewById<TextView>(AppIds.tvStudentAmountPayable).setText(data.label)
                view!!.findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).setText(data.value)
                priceDetailsAdapter?.updateList(details)

            }

            view!!.findViewById<TextView>(AppIds.tvCouponAction).setOnClickListener {
                onCouponActionClick(couponActionText, label, it)
            }

            // A course bought in installments with payment data takes its payable amount and
            // button text from that data; otherwise the label's submit button sets them, with a
            // null value sent as 0.
            if (FlagUtils.isTrue(overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { purchasedViaInstallment }) && overViewModel
                    ?.run { overViewCourseModel }
                    ?.run { installments }
                    ?.run { installmentPaymentData } != null) {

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

                listener?.setPayableAmount(buttonData.value ?: 0L
                )

                view!!.findViewById<Button>(AppIds.btn_bottom).text = buttonData.text
            }
            }

            // couponState is 1 when a coupon label supplied
            // both text and redeemId, 0 otherwise. In the 0 case both strings are reset to "" so
            // the listener receives empty strings rather than nulls.
            if(couponName != null && couponCodeValue != null) couponState = 1
            else {
                couponState = 0
                couponCodeValue = ""
                couponName = ""
            }

            listener?.setRedeemId(couponName)
            listener?.setCouponState(couponState, couponCodeValue)
        }

        if (presenter.isStudentLoggedIn()) {
            listener?.logEvent("viewed_one_course", couponViewed)
            // Each student view adds one to the stored count before the check, so the repeat event
            // fires on the third view and on every view after it.
            val viewCount = dataManager.getViewCount(courseId)
            dataManager.setViewCount(courseId, viewCount + 1)
            if(dataManager.getViewCount(courseId) >= 3) {
                listener?.logEvent("viewed_course_repeatedly", couponViewed)
            }
        }
    }

    /**
     * Applies the picked coupon's code together with couponName, the redeem id from the last
     * label, and does nothing when the coupon has no code.
     */
    override fun onCouponSelected(couponsModel: CouponsModel) {
        couponsModel.coupon?.code?.let {
            presenter.applyCoupon(it, courseId, couponName)
        }
    }

    /**
     * Does nothing before the presenter is injected. Otherwise it sends the request with the
     * current first-load flag and payment status, tells the host, then clears the flag and shows
     * progress.
     */
    override fun onSubmitInstallment() {
        if (::presenter.isInitialized) {
            presenter.loadOverview(courseId, isFirstLoad, paymentStatus)
            listener?.onOverviewRequested(
                isFirstLoad
            )
            isFirstLoad = false
            showProgress(true)
        }
    }

    /*************************
     * @BottomSheetReseller  *
     * ***********************/
    fun setupResellerSheet() {
        resellerSheet = BottomSheetDialog(requireContext())
        rootView = layoutInflater.inflate(R.layout.reseller_coupons, null)
        resellerSheet?.setContentView(rootView!!)
        val parent = rootView?.parent as View
        parent.setBackgroundColor(0)

      val openSheet = parent.findViewById<RecyclerView>(R.id.recycler_reseller_availableCoupons)

        openSheet?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The entries are fixed in code rather than loaded through the presenter.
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
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        val button = parent.findViewById<ImageView>(R.id.button)

        button.setOnClickListener {
            onCloseSheetClick(it)
        }
    }

    override fun onFacultySelected(facultiesInfoModel: FacultiesInfoModel) {
        // Other faculty taps do nothing here; the add screen returns under code 112, whose OK
        // result reloads the overview.
        val facultyId = facultiesInfoModel.id
        // -11 marks the entry that adds a faculty
        if (facultyId != null && facultyId == -11) {
            val intent = Intent(context, StoreFacultiesActivity::class.java)
            intent.putExtra("param_course_id", courseId)
            intent.putExtra("param_add_faculty", true)
            startActivityForResult(intent, 112)
        }
    }

    /**
     * Tutors get imported or non-imported only for a course they do not own, and null otherwise,
     * which leaves courseStatus out of analytics. Students get purchased when isPurchased equals
     * YES and new otherwise, also when no metadata is loaded.
     */
    fun getPurchaseStatus(): String? {
        val metadata = overViewModel?.getOverViewCourseModel()?.metadata
        return if (presenter.isTutorLoggedIn()) {
            if (metadata != null && metadata.isOwn == 0) {
                if (metadata.isReselling == AppConstants.STATUS.YES.getValue()) getString(R.string.imported) else getString(R.string.non_imported)
            } else null
        } else {
            if ((metadata?.isPurchased ?: 0) == AppConstants.STATUS.YES.getValue()) getString(R.string.purchased_caps) else getString(R.string.new_caps)
        }
    }

    /**
     * Non-cancellable confirmation with the code put into the success text; both of its callbacks
     * are empty.
     */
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
        dialog.setCancelable(false)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * A non-null applied coupon closes the sheet and shows a toast; the redeemed coupon reloads
     * either way.
     */
    override fun onCouponRemoved(code: String, appliedCoupon: String?) {
        if (appliedCoupon != null) {
            couponDialog?.dismiss()
            showToast(getString(R.string.coupon_removed))
        }
        presenter.loadRedeemedCoupon(courseId)
    }

    /**
     * Copies the session's ids, tokens, title, tutor, duration, entity and camera settings into
     * GoLiveActivity extras and starts it without further checks.
     */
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

    /**
     * An empty URL only shows the not-generated toast. With storage permission the URL goes to
     * DownloadPaymentReceiptService inside a nested bundle; without it permission is requested
     * under code 69.
     */
    fun downloadReceipt(downloadUrl: String?) {
        if (TextUtils.isEmpty(downloadUrl)) {
            showToast(R.string.receipt_not_generated_yet)
            return
        }
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val bundle = Bundle()
            bundle.putString("param_download_url", downloadUrl)
            requireContext().startService(
                Intent(
                    requireContext(),
                    DownloadPaymentReceiptService::class.java

                ).putExtra("param_bundle", bundle)
            )
            showToast(R.string.receipt_being_downloaded_check_notification)
        } else {
            requestPermissions(
                69,
                *presenter.getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    /**
     * Fills the whole page from one overview model. Later blocks can override earlier ones, as
     * with the state row, whose visibility is written several times, and the price and installment
     * blocks, so the order of the blocks matters.
     */
    @SuppressLint("SetTextI18n")
    override fun showOverviewData(model: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States) {
        // Data view on, no-connection view off and shimmer stopped before anything else, even for
        // a null model.
        view!!.findViewById<LinearLayout>(AppIds.ll_data_present).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(AppIds.ll_no_connection).visibility = View.GONE
        overViewModel = model
        view!!.findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).stopShimmer()
        view!!.findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).visibility = View.GONE
        if (model != null) {
            model.overViewCourseModel?.metadata?.let { metadata ->
                listener?.onMetadataLoaded(metadata, model)
                view!!.findViewById<ImageView>(AppIds.iv_featured_course).visibility =
                    if (metadata.isFeatured == AppConstants.STATUS.YES.value) View.VISIBLE else View.GONE
            }
        }
        if (presenter.isStudentLoggedIn()) {
            trackEvent("Course Overview Click", courseId, model?.overViewCourseModel?.details?.name.toString())
        }
        // Sign-up flag, -1 when missing; it is bound into the read-more, content, like, chat, buy
        // and trial handlers below.
        val showSignUp = model?.overViewCourseModel?.metadata?.showSignUp ?: -1
        // The go-live card wins: the scheduled card is bound only when the go-live view did not
        // end up visible.
        bindLiveStreamCard(model?.overViewCourseModel?.goLiveCard)
        val liveStreamView: View = view!!.findViewById(AppIds.ll_live_stream_new)
        if (liveStreamView.visibility != View.VISIBLE) {
            bindScheduledLiveCard(model?.overViewCourseModel?.liveCard)
        }
        setupLiveCard(model?.overViewCourseModel?.zoomLiveCard)
        isPurchased = model?.overViewCourseModel?.metadata?.isPurchased == AppConstants.STATUS.YES.value
        model?.overViewCourseModel?.upcomingLiveClasses?.let { upcomingLiveClasses ->
            view!!.findViewById<TextView>(AppIds.tv_upcoming_label).text = upcomingLiveClasses.text
            view!!.findViewById<TextView>(AppIds.upcoming_sub_heading).text = upcomingLiveClasses.subText
            // The upcoming row is made visible for a non-empty list; the view-more link needs more
            // than one class and view-all set to the YES value.
            upcomingLiveClasses.upcomingLiveClasses?.let { classes ->
                view!!.findViewById<LinearLayout>(AppIds.ll_upcoming_new).visibility = visibleIf(classes.isNotEmpty())
                view!!.findViewById<TextView>(AppIds.tv_view_more_upcoming).visibility = visibleIf(
                    classes.size > 1 && upcomingLiveClasses.isViewAllEnabled == AppConstants.STATUS.YES.value
                )
                upcomingLivePagerAdapter?.updateList(true, isPurchased, classes)
            }
        }
        if (model?.overViewCourseModel?.coownerMeta != null) {
            view!!.findViewById<TextView>(AppIds.tv_faculties_label).text =
                model.overViewCourseModel?.coownerMeta?.header
            view!!.findViewById<ImageView>(AppIds.iv_faculties_new_badge).visibility =
                visibleIf(model.overViewCourseModel?.coownerMeta?.isNew == true)
        }
        // A non-null list replaces the faculty adapter's contents; a null list hides the faculty
        // row and its label.
        val coownerList = model?.overViewCourseModel?.coownerList
        if (coownerList != null) {
            facultyAdapter?.clear()
            facultyAdapter?.addFaculties(requireContext(), coownerList)
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_faculties_rv).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.ll_faculties_label).visibility = View.GONE
        }
        val likes = model?.overViewCourseModel?.likes
        // Likes show only with an icon and a value that is neither empty nor "0"; an icon with a
        // null value leaves both views as they were.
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
        // Label colours must be strings Color.parseColor accepts, such as #RRGGBB; an empty colour
        // string keeps the view's own colour.
        model?.overViewCourseModel?.label?.let { label ->
            if (TextHelper.isTextNotEmpty(label.text)) {
                view!!.findViewById<TextView>(AppIds.tv_label_data).visibility = View.VISIBLE
                view!!.findViewById<TextView>(AppIds.tv_label_data).text = label.text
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
        // Sampling info shows only for non-empty text.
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
        // Category and subcategory names are joined with a trailing space after each, so Math with
        // Algebra reads "Math Algebra "; no names at all hides the row.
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
        // Footer cards show only when cardData has entries; they are copied into a new list before
        // going to the adapter.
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
        model?.overViewCourseModel?.let { courseModel ->
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility =
                visibleIf(!courseModel.states.isNullOrEmpty())
        }
        // The state passed in is kept even when its name is empty; only a named state changes the
        // purchasing-in text.
        selectedState = savedSelectedState
        if (!TextUtils.isEmpty(savedSelectedState.name)) {
            view!!.findViewById<TextView>(AppIds.tv_state_selected).text =
                String.format(getString(R.string.purchasing_in), selectedState?.name)
        }
        // The offline delivery block and its icon follow isPhysicalDeliveryEnabled and the icon's
        // presence.
        view!!.findViewById<View>(AppIds.cl_offline_delivery).visibility =
            visibleIf(isOne(model?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled))
        view!!.findViewById<AppCompatImageView>(AppIds.iv_offline_icon).visibility =
            visibleIf(hasValue(model?.overViewCourseModel?.physicalShipment?.icon))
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
                // With physical delivery the state row is reused as an address prompt, and only
                // students keep it visible.
                view!!.findViewById<TextView>(AppIds.tv_state_selected).text = getString(R.string.select_address)
                view!!.findViewById<TextView>(AppIds.tv_tentative_days).visibility =
                    visibleIf(hasValue(shipment?.tentativeDeliveryDays))
            }
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility =
                visibleIf(isOne(shipment?.isPhysicalDeliveryEnabled) && presenter.isStudentLoggedIn())
        }
        // Cleared on every load so an address from an earlier model cannot reach checkout; a
        // student's saved address restores it and replaces the state row with the delivery card.
        selectedAddressId = null
        view!!.findViewById<View>(AppIds.cl_shipment_delivery).visibility = View.GONE
        model?.overViewCourseModel?.userShipmentAddress?.let { shipmentAddress ->
            if (presenter.isStudentLoggedIn()) {
                view!!.findViewById<View>(AppIds.cl_shipment_delivery).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
                view!!.findViewById<TextView>(AppIds.tv_delivery_phone_number).text = shipmentAddress.phoneNumber
                view!!.findViewById<TextView>(AppIds.tv_shipment_address).text = shipmentAddress.address
                selectedAddressId = shipmentAddress.deliveryAddressId
                view!!.findViewById<TextView>(AppIds.tv_change_delivery).visibility = visibleIf(!isPurchased)
            }
        }
        // Runs after the shipment code and overrides it: a known state of purchase always hides
        // the state row, and without one an international organisation hides it.
        if (model?.overViewCourseModel?.installments?.stateOfPurchase == null) {
            val organizationDetails = presenter.getOrganizationDetails()
            if (isOne(organizationDetails?.isInternational)) {
                view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
            }
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_state_selection).visibility = View.GONE
        }
        // The installment emblem row is shown only to students.
        if (model?.overViewCourseModel?.installments?.installmentEmblem != null) {
            val installmentEmblem = model.overViewCourseModel?.installments?.installmentEmblem
            view!!.findViewById<View>(AppIds.ll_pay_installments).visibility = visibleIf(presenter.isStudentLoggedIn())
            if (presenter.isStudentLoggedIn()) {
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
                // The arrow's visibility follows the emblem icon, while its image comes from
                // arrowIcon.
                view!!.findViewById<AppCompatImageView>(AppIds.iv_pay_right_arrow).visibility =
                    visibleIf(hasValue(installmentEmblem?.icon))
                if (hasValue(installmentEmblem?.arrowIcon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_pay_right_arrow), installmentEmblem?.arrowIcon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                    )
                }
                view!!.findViewById<View>(AppIds.ll_pay_installments).setOnClickListener { clicked ->
                    onInstallmentEmblemClick(installmentEmblem, clicked)
                }
            }
        } else {
            view!!.findViewById<View>(AppIds.ll_pay_installments).visibility = View.GONE
        }
        // Certificate row with optional icon and next arrow, opening its deeplink on tap; without
        // details both the row and its divider are hidden.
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
                onCertificateClick(detail, clicked)
            }
        } else {
            hide(view!!.findViewById(AppIds.view_certificate))
            hide(view!!.findViewById(AppIds.ll_certificate))
        }
        // Student installment row; the tutor copy of the same data follows.
        if (model?.overViewCourseModel?.installments?.installmentData != null) {
            val installmentData = model.overViewCourseModel?.installments?.installmentData
            view!!.findViewById<View>(AppIds.view_payment_installments).visibility =
                visibleIf(presenter.isStudentLoggedIn())
            view!!.findViewById<View>(AppIds.ll_payment_installments_student).visibility =
                visibleIf(presenter.isStudentLoggedIn())
            if (presenter.isStudentLoggedIn()) {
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
                view!!.findViewById<AppCompatImageView>(AppIds.iv_right_arrow).visibility =
                    visibleIf(hasValue(installmentData?.icon))
                if (hasValue(installmentData?.arrowIcon)) {
                    ViewHelper.loadImage(
                        view!!.findViewById<ImageView>(AppIds.iv_right_arrow), installmentData?.arrowIcon,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black)
                    )
                }
                view!!.findViewById<View>(AppIds.ll_payment_installments_student).setOnClickListener { clicked ->
                    onInstallmentsClick(installmentData, clicked)
                }
            }
        } else {
            view!!.findViewById<View>(AppIds.view_payment_installments).visibility = View.GONE
            view!!.findViewById<View>(AppIds.ll_payment_installments_student).visibility = View.GONE
        }
        // Tutor copy of the installment row, bound to the same deeplink handler.
        if (model?.overViewCourseModel?.installments?.installmentData != null) {
            val installmentData = model.overViewCourseModel?.installments?.installmentData
            view!!.findViewById<TextView>(AppIds.installments_title).visibility = visibleIf(presenter.isTutorLoggedIn())
            view!!.findViewById<View>(AppIds.ll_payment_installments_tutor).visibility =
                visibleIf(presenter.isTutorLoggedIn())
            if (presenter.isTutorLoggedIn()) {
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
                    onInstallmentsClick(installmentData, clicked)
                }
            }
        } else {
            view!!.findViewById<TextView>(AppIds.installments_title).visibility = View.GONE
            view!!.findViewById<View>(AppIds.ll_payment_installments_tutor).visibility = View.GONE
        }
        // Only ever makes the web row visible; any other value leaves it as the layout or an
        // earlier load left it.
        if (model?.overViewCourseModel?.details?.isAvailableOnWeb == 1) {
            view!!.findViewById<LinearLayout>(AppIds.ll_view_on_web).visibility = View.VISIBLE
        }
        ViewHelper.loadImageWithDefault(
            view!!.findViewById<ImageView>(AppIds.iv_course_cover),
            model?.overViewCourseModel?.details?.thumbnail, R.drawable.course_placeholder
        )
        // A thumbnail removes the cover overlay; without one the course name is written over the
        // placeholder cover.
        if (!TextUtils.isEmpty(model?.overViewCourseModel?.details?.thumbnail)) {
            view!!.findViewById<FrameLayout>(AppIds.layout_iv_cover).foreground = null
        } else {
            view!!.findViewById<TextView>(AppIds.tv_cover_course_name).text =
                model?.overViewCourseModel?.details?.name
        }
        view!!.findViewById<TextView>(AppIds.tv_course_name).text = model?.overViewCourseModel?.details?.name
        listener?.setCourseName(model?.overViewCourseModel?.details?.name)
        // An empty share URL hides both share controls. With one, the header share button, the
        // coupon view-all link and the default share icon all get their handlers.
        if (TextUtils.isEmpty(model?.overViewCourseModel?.details?.shareUrl)) {
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).visibility = View.GONE
            view!!.findViewById<ImageView>(AppIds.ll_share_course).visibility = View.GONE
        } else {
            this.shareUrl = model?.overViewCourseModel?.details?.shareUrl
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn).setOnClickListener { clicked ->
                onWhatsAppShareClick(model, clicked)
            }
            view!!.findViewById<TextView>(AppIds.tv_emblem_viewAllCoupons).setOnClickListener { clicked ->
                onCouponAnotherClick(clicked)
            }
            view!!.findViewById<ImageView>(AppIds.ll_share_course).setOnClickListener { clicked ->
                onDefaultShareClick(model, clicked)
            }
        }
        if (TextUtils.isEmpty(model?.overViewCourseModel?.details?.shareStatus)) {
            view!!.findViewById<TextView>(AppIds.tv_share_status).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(AppIds.tv_share_status).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_share_status).text =
                model?.overViewCourseModel?.details?.shareStatus
        }
        // Courses bought in installments show neither duration nor expiry here. Otherwise a
        // missing expiry shows the duration, and an expiry date is reformatted from the UTC
        // millisecond pattern into the display format.
        val courseExpiresAt = model?.overViewCourseModel?.details?.courseExpiresAt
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
            // Read more shows only when the text is longer than trimLength, and its label follows
            // the current collapsed state.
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
                onReadMoreClick(showSignUp, clicked)
            }
        }
        // Both the resources row and the view-content button open content or send guests to login,
        // depending on the sign-up flag.
        view!!.findViewById<LinearLayout>(AppIds.ll_resources).setOnClickListener { clicked ->
            onAllContentClick(showSignUp, model, clicked)
        }
        if (isOne(showSignUp)) {
            view!!.findViewById<TextView>(AppIds.viewContentText).text =
                getString(R.string.sign_up_to_see_course_contents)
            view!!.findViewById<ImageView>(AppIds.viewContentArrow).visibility = View.GONE
        }
        view!!.findViewById<LinearLayout>(AppIds.btn_view_content).setOnClickListener { clicked ->
            onAllContentClick(showSignUp, model, clicked)
        }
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
                // In a mixed case only the zero counts are hidden: 5 videos, 0 files and 2 tests
                // hides just the files layout.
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
        // The counts are written even when resources are missing, and %d then prints "null".
        view!!.findViewById<TextView>(AppIds.tv_num_videos).text =
            String.format("%d\nVideos", model?.overViewCourseModel?.resources?.videos)
        view!!.findViewById<TextView>(AppIds.tv_num_files).text =
            String.format("%d\nFiles", model?.overViewCourseModel?.resources?.files)
        view!!.findViewById<TextView>(AppIds.tv_num_tests).text =
            String.format("%d\nTests", model?.overViewCourseModel?.resources?.tests)
        val videoRestrictionModel = model?.overViewCourseModel?.videoRestrictionModel
        val samplingData = model?.overViewCourseModel?.samplingData
        // The restriction icon shows when web or restricted video is on with some restriction
        // text, or when sampling is enabled with a hint to show and hint text present.
        val showRestriction = ((isOne(videoRestrictionModel?.isWebVideoAllowed)
                || isOne(videoRestrictionModel?.isVideoRestricted))
                && !videoRestrictionModel?.restrictionTexts.isNullOrEmpty())
                || (isOne(samplingData?.isEnabled) && isOne(samplingData?.showHint)
                && !samplingData?.hintText.isNullOrEmpty())
        view!!.findViewById<TextView>(AppIds.iv_video_restriction).visibility = visibleIf(showRestriction)
        view!!.findViewById<TextView>(AppIds.iv_video_restriction).setOnClickListener { clicked ->
            onSamplingClick(showRestriction, samplingData, videoRestrictionModel, clicked)
        }
        val videoDisclaimerModel = model?.overViewCourseModel?.videoDisclaimerModel
        // The disclaimer row is for students only and needs a disclaimer model; the same flag
        // gates its click handler.
        val showDisclaimer = videoDisclaimerModel != null && presenter.isStudentLoggedIn()
        view!!.findViewById<LinearLayout>(AppIds.ll_student_video_restriction).visibility = visibleIf(showDisclaimer)
        view!!.findViewById<LinearLayout>(AppIds.ll_student_video_restriction).setOnClickListener { clicked ->
            onDisclaimerClick(showDisclaimer, videoDisclaimerModel, clicked)
        }
        // Creator block: the phone number dials on tap, and the permissions link needs at least
        // one shared permission, reading edit or view according to canEditPermissions.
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
                onCallResellerClick(model, clicked)
            }
            if (model.overViewCourseModel?.createdBy?.sharedPermissions != null) {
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
                        onEditPermissionsClick(model, clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_view_permissions).visibility = View.GONE
                }
            } else {
                view!!.findViewById<TextView>(AppIds.tv_view_permissions).visibility = View.GONE
            }
        }
        // Three pricing layouts. isPreview NO gives the purchase layout; otherwise resale pricing
        // together with isPriceDetails gives the reseller preview; anything else falls back to the
        // purchase layout again. No price details hides both.
        if (model?.overViewCourseModel?.priceDetails != null) {
            if (model.overViewCourseModel?.priceDetails?.isPreview == AppConstants.STATUS.NO.value) {
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
                val coursePrice = model.overViewCourseModel?.priceDetails?.coursePrice
                val discount = model.overViewCourseModel?.priceDetails?.discount
                val handlingCharges = model.overViewCourseModel?.priceDetails?.handlingCharges
                view!!.findViewById<TextView>(AppIds.tv_price).text =
                    Utility.getInstance().formatPrice(coursePrice.toString())
                // Discount is shown negated, such as -100, only when above 0; otherwise its row is
                // hidden.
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
                view!!.findViewById<TextView>(AppIds.tv_internet_handling_charges).text =
                    Utility.getInstance().formatPrice(handlingCharges.toString())
                if (presenter.isStudentLoggedIn()) {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalPayableAmount = priceDetails.totalPayableAmount
                        // Amounts arrive in hundredths: 49900 is shown as the currency symbol
                        // followed by 499.00. Tutors see totalAmount instead, where -1 hides the
                        // price block.
                        view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                            "%s%.2f", presenter.getDataManager().getCurrencySymbol(),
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
                                "%s%.2f", presenter.getDataManager().getCurrencySymbol(),
                                totalAmount / 100.0f
                            )
                        }
                    }
                }
                // Terms link: annotations keyed click in the string resource become clickable
                // spans that log the tap and open tncUrl; a failure while building it is logged.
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
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
                                    // out of the link. The span positions
                                    // come from the original text, which matches the builder
                                    // because the builder is a copy of it.
                                    builder.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            if (presenter.isTutorLoggedIn()) {
                                                AppConstants.trackTutorEvent(requireContext(), "T&C click store")
                                            } else {
                                                AppConstants.trackStudentEvent(requireContext(), "T&C click store")
                                            }
                                            val map = HashMap<String, Any>()
                                            map["courseId"] = courseId
                                            map["courseName"] = model.overViewCourseModel?.details?.name.toString()
                                            getPurchaseStatus()?.let { status -> map["courseStatus"] = status }
                                            AnalyticsTracker.logTncClicked(requireActivity(), map)
                                            CommonUtils.openUrl(requireContext(), model.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(paint: TextPaint) {
                                            super.updateDrawState(paint)
                                            paint.isUnderlineText = true
                                            paint.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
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
                // Price breakup wins over resale pricing; either sheet is built now, so a tap on
                // the link only shows it.
                if (model.overViewCourseModel?.priceDetails?.priceBreakup != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.pricing_breakup)
                    showPricingBreakup(model.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onOpenDialogClick(clicked)
                    }
                } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.resale_pricing)
                    showResalePricing(model.overViewCourseModel?.priceDetails?.resalePricing!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onOpenDialogClick(clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.GONE
                }
            } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null
                && model.overViewCourseModel?.priceDetails?.isPriceDetails != null
            ) {
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
                // Editable prices read as the minimum the reseller may sell at; fixed prices as
                // the price students pay.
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
                                    }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        // Ticked by default; onAddToMyCourseClick refuses to add while it is
                        // unticked.
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).isChecked = true
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).text = builder
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).movementMethod =
                            LinkMovementMethod.getInstance()
                        view!!.findViewById<CheckBox>(AppIds.cb_resale_t_c).highlightColor = 0
                    } catch (e: Exception) {
                        CommonUtils.logException(e)
                    }
                }
                // The resale price row needs isPriceDetails YES and both price and discount; a
                // zero discount hides just the discount row.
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
                // Fallback purchase layout; it repeats the first branch except for the
                // handling-charges row visibility and the extra analytics on the terms link.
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
                if (presenter.isStudentLoggedIn()) {
                    model.overViewCourseModel?.priceDetails?.let { priceDetails ->
                        val totalPayableAmount = priceDetails.totalPayableAmount
                        view!!.findViewById<TextView>(AppIds.tv_final_price).text = String.format(
                            "%s%.2f", presenter.getDataManager().getCurrencySymbol(),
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
                                "%s%.2f", presenter.getDataManager().getCurrencySymbol(),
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
                                            if (presenter.isTutorLoggedIn()) {
                                                AppConstants.trackTutorEvent(requireContext(), "T&C click store")
                                            } else {
                                                AppConstants.trackStudentEvent(requireContext(), "T&C click store")
                                            }
                                            CommonUtils.openUrl(requireContext(), model.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(paint: TextPaint) {
                                            super.updateDrawState(paint)
                                            paint.isUnderlineText = true
                                            paint.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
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
                    showPricingBreakup(model.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onOpenDialogClick(clicked)
                    }
                } else if (model.overViewCourseModel?.priceDetails?.resalePricing != null) {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).text = getString(R.string.resale_pricing)
                    showResalePricing(model.overViewCourseModel?.priceDetails?.resalePricing!!)
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).setOnClickListener { clicked ->
                        onOpenDialogClick(clicked)
                    }
                } else {
                    view!!.findViewById<TextView>(AppIds.tv_resale_pricing).visibility = View.GONE
                }
            }
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
        }
        // Without a payment summary the coupon flow is set up: a new price-detail adapter, guest
        // price details when the sign-up flag is 1, and setupCouponSection. With one, the paid
        // amount, purchase date and receipt download are shown instead.
        if (model?.overViewCourseModel?.paymentSummary == null) {
            view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.GONE
            view!!.findViewById<RecyclerView>(AppIds.rvPriceDetails).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val list = ArrayList<CouponPriceDetail>()
            priceDetailsAdapter = CouponPriceDetailsAdapter(list)
            view!!.findViewById<RecyclerView>(AppIds.rvPriceDetails).adapter = priceDetailsAdapter
            if (isOne(showSignUp)) {
                showStudentPriceDetails()
            }
            setupCouponSection()
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.VISIBLE
            view!!.findViewById<TextView>(AppIds.tv_amount_paid).text =
                Utility.getInstance().formatPrice(model.overViewCourseModel?.paymentSummary?.amount)
            val receiptDate = model.overViewCourseModel?.paymentSummary?.receiptDate
            if (!TextUtils.isEmpty(receiptDate)) {
                view!!.findViewById<TextView>(AppIds.tv_date_purchased).text =
                    DateUtils.formatDate(receiptDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.dateDisplayFormat)
            }
            view!!.findViewById<LinearLayout>(AppIds.ll_download_receipt).setOnClickListener { clicked ->
                onReceiptClick(model, clicked)
            }
        }
        // Paid installments replace the summary and price layouts with up to three info rows
        // filled in order: total, paid and next; missing positions hide their rows.
        if (isOne(model?.overViewCourseModel?.installments?.purchasedViaInstallment)) {
            if (model?.overViewCourseModel?.installments?.paidInstallmentSummary != null) {
                view!!.findViewById<RelativeLayout>(AppIds.rlPaymentSummary).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_un_purchased).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_price_preview).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.ll_payment_summary).visibility = View.VISIBLE
                view!!.findViewById<View>(AppIds.ll_installments_payment_summary).visibility = View.VISIBLE
                model.overViewCourseModel?.installments?.paidInstallmentSummary?.info?.let { info ->
                    if (info.size >= 1) {
                        view!!.findViewById<LinearLayout>(AppIds.llTotalAmount).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(AppIds.tvTotalAmountTitle).text = info[0].key
                        view!!.findViewById<TextView>(AppIds.tvTotalAmount).text = info[0].value?.text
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
                        onPaidInstallmentClick(model, clicked)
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
        // The chat row opens the creator chat through onTalkToTutorClick with the sign-up flag.
        if (model?.overViewCourseModel?.chatUser == null) {
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).visibility = View.VISIBLE
            val chatUser = model.overViewCourseModel?.chatUser
            view!!.findViewById<LinearLayout>(AppIds.ll_chat).setOnClickListener { clicked ->
                onTalkToTutorClick(showSignUp, model, chatUser, clicked)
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
                    // The adapter is rebuilt on each load with the purchase flag, the role and the
                    // metadata id, 0 when missing.
                    val isCoursePurchased =
                        model.overViewCourseModel?.metadata?.isPurchased == AppConstants.STATUS.YES.value
                    val isTutor = presenter.isTutorLoggedIn()
                    val metadataId = model.overViewCourseModel?.metadata?.id ?: 0
                    val adapter = FreeContentAdapter(list, this, isCoursePurchased, isTutor, metadataId)
                    freeContentAdapter = adapter
                    adapter.setDataHelper(overviewDataHelper)
                    view!!.findViewById<RecyclerView>(AppIds.rvFreeContent).layoutManager =
                        LinearLayoutManager(requireContext())
                    view!!.findViewById<RecyclerView>(AppIds.rvFreeContent).adapter = freeContentAdapter
                    view!!.findViewById<LinearLayout>(AppIds.llFreeContentContainer).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(AppIds.llFreeContentContainer).setOnClickListener { clicked ->
                        onFreeContentToggleClick(hasMore, clicked)
                    }
                }
            }
        }
        // Tutor bottom button, first match wins: reseller not updated sets the selling price,
        // unpublished publishes, preview adds to my courses; otherwise the footer actions show
        // instead.
        if (presenter.isTutorLoggedIn()) {
            view!!.findViewById<TextView>(AppIds.tv_label_amount_payable).text = getString(R.string.student_pay)
            if (model?.overViewCourseModel?.metadata?.isResellerUpdated == 0) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.set_selling_price)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onPrimaryActionClick(clicked)
                }
            } else if (model?.overViewCourseModel?.metadata?.isPublished == 0) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.publish_course)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onPublishCourseClick(model, clicked)
                }
            } else if (model?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.STATUS.YES.value) {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
                view!!.findViewById<Button>(AppIds.btn_bottom).text = getString(R.string.add_to_my_course)
                view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                    onAddToMyCourseClick(model, clicked)
                }
            } else {
                view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.GONE
                view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.VISIBLE
            }
            view!!.findViewById<LinearLayout>(AppIds.llHeaderActionContainer).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.llRecommendCourse).setOnClickListener { clicked ->
                onRecommendClick(model, clicked)
            }
        } else {
            // Students get the header actions with share, and the like button is bound only when
            // isLiked is not -1.
            view!!.findViewById<TextView>(AppIds.tv_label_amount_payable).text = getString(R.string.you_pay)
            view!!.findViewById<LinearLayout>(AppIds.llFooterActionContainer).visibility = View.GONE
            view!!.findViewById<LinearLayout>(AppIds.llHeaderActionContainer).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(AppIds.ll_share_btn_header).setOnClickListener { clicked ->
                onDefaultShareClick(model, clicked)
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
                        onLikeClick(showSignUp, model, metadata, clicked)
                    }
                }
            }
            // Courses that are not previews and whose installment flag is not zero: a 1 with
            // payment data shows the installment buy button and amount, anything else hides it.
            // Previews and a zero flag take the price path, where a payable amount above 0 shows
            // the buy button and may open the trial sheet at once.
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
                        onBuyClick(model, showSignUp, clicked)
                    }
                } else {
                    view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.GONE
                }
            } else {
                model?.overViewCourseModel?.priceDetails?.let { priceDetails ->
                    val totalPayableAmount = priceDetails.totalPayableAmount
                    if (totalPayableAmount > 0L) {
                        view!!.findViewById<LinearLayout>(AppIds.ll_bottom_btn).visibility = View.VISIBLE
                        listener?.setPayableAmount(totalPayableAmount)
                        val recommendedCourseAvailable =
                            model.overViewCourseModel?.metadata?.isRecommendedCourseAvailable ?: 0
                        listener?.setRecommendedCourseAvailable(
                            recommendedCourseAvailable == AppConstants.STATUS.YES.value
                        )
                        model.overViewCourseModel?.endSessionCard?.let { endSessionCard ->
                            showTrialPurchaseSheet(endSessionCard, showSignUp)
                        }
                        view!!.findViewById<Button>(AppIds.btn_bottom).setOnClickListener { clicked ->
                            onBuyClick(model, showSignUp, clicked)
                        }
                    }
                }
            }
        }
        // Handed to the host last, after the state row has been decided.
        model?.overViewCourseModel?.installments?.stateOfPurchase?.let { stateOfPurchase ->
            listener?.onStateOfPurchase(stateOfPurchase)
        }
    }


    /**
     * Sends the event through uxCamManager with the course id and, only when present, the name.
     */
    fun trackEvent(eventName: String?, id: Int, courseName: String?) {
        val trackMap = hashMapOf<String, Any>()
        trackMap.put("courseId", id)
        courseName?.let { trackMap.put("courseName", courseName) }
        uxCamManager.logEvent(eventName, trackMap)
    }


    fun getBottomSheetDialog(): BottomSheetDialog? {
        return bottomSheetDialog
    }

    /**
     * Swaps the data view for the no-connection view and shows the message.
     */
    override fun showNoConnectionMessage(message: String) {
      requireView().findViewById<LinearLayout>(AppIds.ll_data_present).visibility = View.GONE
      requireView().findViewById<LinearLayout>(AppIds.ll_no_connection).visibility = View.VISIBLE
      requireView().findViewById<TextView>(AppIds.tv_no_connection_msg).text = message
    }


    /**
     * Opens the course's free content: folder -1, free-content flag 1, the course name as shown on
     * screen and the host's coupon amount.
     */
    override fun openContent() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra(
            "PARAM_COURSE_NAME",
            requireView().findViewById<TextView>(AppIds.tv_course_name).text
        )
        intent.putExtra("PARAM_COURSE_ID", courseId)
        intent.putExtra("PARAM_FOLDER_ID", -1)
        intent.putExtra("PARAM_IS_FREE_CONTENT", 1)
        intent.putExtra("PARAM_AMOUNT", listener?.getCouponAmount())
        startActivity(intent)
    }

    /**
     * Start alone gives its formatted date and time, both are joined with " - ", end alone gives a
     * string beginning with " - ", and neither gives an empty string.
     */
    fun formatDateRange(startDate: Long?, endDate: Long?): String {
        var dateDisplayText = ""
        startDate?.let {
            dateDisplayText += String.format(
                getString(R.string.comma_separated_full_date_time),
                DateUtils.formatDate(it, DateUtils.DATE_FORMAT),
                DateUtils.formatDate(it, DateUtils.TIME_FORMAT)
            )
        }
        endDate?.let {
            dateDisplayText += " - " + String.format(
                getString(R.string.comma_separated_full_date_time),
                DateUtils.formatDate(it, DateUtils.DATE_FORMAT),
                DateUtils.formatDate(it, DateUtils.TIME_FORMAT)
            )
        }
        return dateDisplayText
    }

    /**
     * Each model becomes a header with its sub-heading followed by its texts numbered from 1; an
     * empty list gives an empty sheet. The sheet is stored in dialog and shown at once.
     */
    fun showRestrictionDialog(list: List<GetOverviewModel.OverviewRestrictionInfoModel>){
        activity?.let { currentActivity ->
            dialog = BottomSheetDialog(currentActivity)
            val contentView =
                layoutInflater.inflate(R.layout.layout_bottom_sheet_recipient_list, null)
            contentView.findViewById<TextView>(R.id.tv_video_restriction_title).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.divider_video_restriction).visibility = View.VISIBLE
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_recipients)
            recyclerView.layoutManager = LinearLayoutManager(currentActivity)
            recyclerView.itemAnimator = DefaultItemAnimator()
            val restrictionList = ArrayList<RestrictionBaseItem>()
            if (!list.isNullOrEmpty()) {
                for (item in list) {

                    restrictionList.add(RestrictionHeaderItem(item.getSubHeading(), false))
                    item.getTextList()?.forEachIndexed { index, str ->
                        restrictionList.add(RestrictionTextItem(str, index + 1))
                    }
                }
            }
            recyclerView.adapter = RestrictionAdapter(restrictionList)
            contentView.findViewById<TextView>(R.id.tv_done).setOnClickListener {
                onDismissSheetClick(it)
            }
            dialog?.setContentView(contentView)
            dialog?.show()
        }
    }

    /**
     * Concatenates prefix, formatted date and suffix with no separators; each null part is skipped
     * and all null gives an empty string.
     */
    fun formatDateWithText(
        textInPrefix: String? = null,
        date: Long? = null,
        textInSuffix: String? = null

    ): String {
        var dateDisplayText = ""
        textInPrefix?.let {
            dateDisplayText = it
        }
        date?.let {
            dateDisplayText += String.format(
                getString(R.string.comma_separated_full_date_time),
                DateUtils.formatDate(it, DateUtils.DATE_FORMAT),
                DateUtils.formatDate(it, DateUtils.TIME_FORMAT)
            )
        }
        textInSuffix?.let {
            dateDisplayText += it
        }
        return dateDisplayText
    }



    /**
     * Analytics always run with the role's action, but the share itself happens only when
     * couponCode is non-empty.
     */
    fun shareCourse(courseName: String?) {
        val eventMap = HashMap<String, Any>()
        eventMap["courseId"] = courseId
        eventMap["courseName"] = courseName.toString()

        when {
            presenter.isStudentLoggedIn() -> {
                eventMap["ACTION"] = "Send Whatsapp Student"
                AppConstants.logStudentEvent(requireContext(), "Share course click student")
            }

            presenter.isTutorLoggedIn() -> {
                eventMap["ACTION"] = "Send Whatsapp Tutor"
                AppConstants.logTutorEvent(requireContext(), "Share course click tutor")
            }
        }

        getPurchaseStatus()?.let {
            eventMap["courseStatus"] = it
        }
        AnalyticsTracker.track(requireContext(), eventMap)
        if (!TextUtils.isEmpty(couponCode)) {
            val utility = Utility.getInstance()
            couponCode?.let {
                utility.shareCourseOnWhatsapp(isFreeCourse, courseName, it, requireContext())
            }
        }
    }

    /**
     * Like formatDateRange but with a caller-given pattern: from alone, from - to, or a string
     * beginning with " - " when only to is set.
     */
    fun formatDateRangeWithPattern(
        fromDate: Long? = null,
        toDate: Long? = null,
        pattern: String? = null

    ): String {
        var dateDisplayText = ""
        fromDate?.let {
            dateDisplayText += DateUtils.formatDate(it, pattern)
        }
        toDate?.let {
            dateDisplayText += " - " + DateUtils.formatDate(it, pattern)
        }
        return dateDisplayText
    }

    /**
     * totalAttempts -1 opens the test unless a score exists, which shows the stats instead.
     * Otherwise fewer remaining than total attempts sends tutors to the test and students to the
     * stats, and any other count opens the test; 3 total with 2 remaining shows a student the
     * stats.
     */
    fun routeContentAction(model: ContentBaseModel, attemptTest: Boolean) {
        if (model.getTotalAttempts() == -1) {
            if (model.getScoredMarks() == null)
                openTestOrInstructions(model)
            else openTestStats(model)
        } else {
            if (model.getNumberOfAttemptsRemaining() < model.getTotalAttempts()) {
                if (presenter.isTutorLoggedIn()) openTestOrInstructions(model) else openTestStats(model)
            } else {
                openTestOrInstructions(model)
            }
        }
    }

    /**
     * Shows a fresh sheet with the card's eligibility text. A recharge flag of 1 offers recharge
     * and later; otherwise only an OK button, which also goes through onLiveCardRechargeClick and
     * there just closes the sheet.
     */
    fun showLiveCardBuyDialog(card: BatchDetailsModel.LiveCard) {
        val sheet = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater
            .inflate(R.layout.layout_bottom_sheet_video_course_buy, null)

        val btnPurchase = sheetView.findViewById<Button>(R.id.btn_purchase)
        val btnGoBack = sheetView.findViewById<TextView>(R.id.btn_go_back)
        val title = sheetView.findViewById<TextView>(R.id.title_tv)
        val description = sheetView.findViewById<TextView>(R.id.description_tv)
        title.text = getString(R.string.live_classes)
        description.text = card.getEligibilityText()

        when (card.getShowRechargeButton()) {
            1 -> {
                btnPurchase.text = getString(R.string.recharge_now)
                btnGoBack.text = getString(R.string.do_it_later)
                btnGoBack.visibility = View.VISIBLE
                btnPurchase.visibility = View.VISIBLE
            }

            else -> {
                btnPurchase.text = getString(R.string.ok)
                btnGoBack.visibility = View.GONE
                btnPurchase.visibility = View.VISIBLE
            }
        }

        btnGoBack.setOnClickListener { view -> onSheetDismiss(sheet, view) }
        btnPurchase.setOnClickListener { view ->
            onLiveCardRechargeClick(card, sheet, view)
        }

        sheet.setContentView(sheetView)
        sheet.show()

    }

    /**
     * Needs both code and redeem id on the coupon; otherwise nothing is sent.
     */
    override fun applyCoupon(couponsModel: CouponsModel) {
        if (couponsModel.getCoupon()?.getCode() != null && couponsModel.getCoupon()
                ?.getRedeemId() != null
        ) {
            presenter.applyCoupon(
                couponsModel.getCoupon()?.getCode()!!,
                courseId,
                couponsModel.getCoupon()?.getRedeemId()!!
            )
        }
    }

    /**
     * Reloads the overview and also updates the local metadata and like button at once, so the tap
     * shows before the reload returns; without metadata the button is left unchanged.
     */
    override fun updateLikeStatus(likeStatus: Int) {
        reloadOverview()
        overViewModel?.getOverViewCourseModel()?.getMetadata()?.setLiked(likeStatus)

        if (overViewModel?.getOverViewCourseModel()?.getMetadata()?.isLiked == 1) {
          requireView().findViewById<TextView>(AppIds.tvLikeCourse).text = getString(R.string.unlike_course)
          requireView().findViewById<TextView>(AppIds.tvLikeCourse)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText))
          requireView().findViewById<LinearLayout>(AppIds.llLikeCourse).setBackgroundResource(
                R.drawable.shape_rectangle_filled_white_outline_gray_r5
            )
        }
        else if (overViewModel?.getOverViewCourseModel()?.getMetadata() != null)
            {
          requireView().findViewById<TextView>(AppIds.tvLikeCourse).text =
                getString(R.string.like_course)
          requireView().findViewById<TextView>(AppIds.tvLikeCourse)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.green_wp))
          requireView().findViewById<LinearLayout>(AppIds.llLikeCourse).setBackgroundResource(
                R.drawable.shape_rectangle_filled_white_outline_green_r5
            )

        }
    }

    /**
     * Arguments are read first, then the reseller sheet and both subscriptions are set up, the
     * host's coupon state is cleared, the fixed lists and handlers are wired, and the overview is
     * requested last.
     */
    override fun setUp(view: View) {
        courseId = requireArguments().getInt(PARAM_COURSE_ID)
        canShare = requireArguments().getBoolean(PARAM_CAN_SHARE)

        setupResellerSheet()
        searchSubject = PublishSubject.create()
        compositeDisposable = CompositeDisposable()
        // Socket events are subscribed on the io scheduler and delivered on the main thread so
        // onDownloadEvent can touch views; errors are only logged.
        compositeDisposable?.add(
            (getBaseApplication() as MainApplication).getSocketEvents().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rxEvent -> onDownloadEvent(rxEvent) },
                    { throwable -> logException(throwable) })
        )

        compositeDisposable?.add(
            (getBaseApplication() as MainApplication).rxBus.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { status -> onStatusEvent(status) },
                    { throwable -> logException(throwable) })
        )
        // The host's coupon state is cleared before the first overview request of this fragment.
        listener?.clearCouponState()
        setupFooterList()

      requireView().findViewById<RecyclerView>(AppIds.rv_faculties).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

      requireView().findViewById<TextView>(AppIds.tv_view_all_faculties)
            .setOnClickListener { onFacultiesClick(it) }

        facultyAdapter = FacultyAdapter(this)
      requireView().findViewById<RecyclerView>(AppIds.rv_faculties)?.adapter = facultyAdapter

        requireView().findViewById<TabLayout>(AppIds.upcoming_tab_layout)?.setupWithViewPager(requireView().findViewById<ViewPager>(AppIds.upcoming_view_pager), true)
        // The upcoming pager adapter gets the user's role from the presenter.
        upcomingLivePagerAdapter = AddressPicker(requireContext(), this, presenter.getUser().getUserRole())
        requireView().findViewById<HeightWrappingViewPager>(AppIds.upcoming_view_pager)?.adapter = upcomingLivePagerAdapter
        requireView().findViewById<TextView>(AppIds.tv_view_more_upcoming).setOnClickListener { onRefreshClick(it) }

        // Pull-to-refresh reloads through onRetry, which ignores the gesture while a load runs.
        requireView().findViewById<SwipeRefreshLayout>(AppIds.swipe_refresh_layout).setOnRefreshListener { onRetry() }


        requireView().findViewById<TextView>(AppIds.tv_change_delivery).setOnClickListener { onEditAddressClick(it) }

        requireView().findViewById<LinearLayout>(AppIds.ll_state_selection).setOnClickListener { onAddressClick(it) }

        // The overview loads once the view is wired.
        reloadOverview()
    }


    /**
     * A non-null event goes to analytics, renamed to its guest event when the map knows it, and
     * always through trackAll; failures are logged. Every call, a null event included, then opens
     * the login and registration screen at level_0.
     */
    fun logAction(event: String?) {
        if (event != null) {
            try {
                val eventMap = HashMap<String, Any>()
                eventMap["ACTION"] = event

                if (actionEventMap.size == 0)
                    initGuestLoginEvents()

                // A mapped action loses its ACTION key and goes out under the guest event name.
                if (actionEventMap.containsKey(eventMap["ACTION"])) {
                    val eventName = actionEventMap[eventMap["ACTION"].toString()]
                    eventName?.let {
                        eventMap.remove("ACTION")
                        AnalyticsTracker.trackWithName(
                            requireContext(),
                            eventName,
                            eventMap
                        )
                    }
                } else if (eventMap.containsKey("EVENT_NAME"))
                    AnalyticsTracker.trackWithName(
                        requireContext(),
                        eventMap["EVENT_NAME"].toString(), eventMap
                    )
                AnalyticsTracker.trackAll(requireContext(), eventMap)
            } catch (e: Exception) {
                logException(e)
            }
        }

        val deeplinkModel = DeeplinkModel()
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION")
        deeplinkModel.setParamOne("level_0")
        DeeplinkNavigator.navigate(requireContext(), deeplinkModel, null)
    }



    /**
     * Animates the rotation between the two angles over 250 ms through rotateArrow.
     */
    fun animateRotation(view: View, from: Float, to: Float) {
        val anim = ValueAnimator.ofFloat(from, to)
        anim.duration = 250
        anim.addUpdateListener {
            rotateArrow(view, it)
        }
        anim.start()
    }

    /**
     * Opens test stats with course, test, content, name, remaining attempts, the subjective flag,
     * and the emblem when it is Parcelable, else null.
     */
    fun openTestStats(contentBaseModel: ContentBaseModel) {
        startActivity(
            Intent(context, StoreTestStatsActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_BATCH_TEST_ID", contentBaseModel.testId)
                .putExtra("PARAM_CONTENT_ID", contentBaseModel.id)
                .putExtra("PARAM_TEST_NAME", contentBaseModel.name)
                .putExtra("PARAM_NO_OF_ATTEMPTS", contentBaseModel.numberOfAttemptsRemaining)
                .putExtra("IS_SUBJECTIVE_TEST", contentBaseModel.typeOfTest.isSubjectiveTest())
                .putExtra("PARAM_EMBLEM", contentBaseModel.emblem as? Parcelable)
        )
    }

    /**
     * Native tests open the instructions screen under code 69 and others a web view under code 70;
     * students also log the attempt.
     */
    fun openTestOrInstructions(contentBaseModel: ContentBaseModel) {
        if (presenter.isStudentLoggedIn()) {
            AppConstants.trackEvent(context, "Test attempted OB")
        }
        if (contentBaseModel.isTestNative == AppConstants.STATUS.YES.value) {
            startActivityForResult(Intent(context, InstructionsActivity::class.java)
                .putExtra("PARAM_TEST_ID", contentBaseModel.testId)
                .putExtra("PARAM_CMS_ACT", contentBaseModel.cmsAccessToken), 69)
        } else {
            startActivityForResult(Intent(context, CMSWebviewActivity::class.java)
                .putExtra("PARAM_CMS_URL", contentBaseModel.testUrl), 70)
        }
    }

    /**
     * Binds the go-live card and hides it when null. Each CTA shows its text when non-empty and is
     * wired to its own handler; a null CTA hides its view.
     */
    fun bindLiveStreamCard(liveCard: BatchDetailsModel.LiveCard?) {
        if (liveCard == null) {
            requireView().findViewById<View>(AppIds.ll_live_stream_new).visibility = View.GONE
            return
        }
        requireView().findViewById<View>(AppIds.ll_live_stream_new).visibility = View.VISIBLE
        val ivImage = requireView().findViewById<View>(AppIds.ll_live_stream_new).findViewById<ImageView>(R.id.iv_thumbnail_live)
        val tvText = requireView().findViewById<View>(AppIds.ll_live_stream_new).findViewById<TextView>(R.id.tv_text_live)
        val tvGoLive = requireView().findViewById<View>(AppIds.ll_live_stream_new).findViewById<TextView>(R.id.tv_go_live)
        val tvScheduleLive = requireView().findViewById<View>(AppIds.ll_live_stream_new).findViewById<TextView>(R.id.tv_schedule_live)
        tvText.text = liveCard.text
        if (!TextUtils.isEmpty(liveCard.imageUrl)) {
            ivImage.visibility = View.VISIBLE
            ViewHelper.loadImage(ivImage, liveCard.imageUrl, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_go_live))
        } else {
            ivImage.visibility = View.GONE
        }
        if (liveCard.cta1 != null) {
            if (!TextUtils.isEmpty(liveCard.cta1?.text)) {
                tvGoLive.visibility = View.VISIBLE
                tvGoLive.text = liveCard.cta1?.text
            }
            tvGoLive.setOnClickListener { view -> onLiveCardCta1Click(liveCard, view) }
        } else {
            tvGoLive.visibility = View.GONE
        }

        if (liveCard.cta2 != null) {
            if (!TextUtils.isEmpty(liveCard.cta2?.text)) {
                tvScheduleLive.visibility = View.VISIBLE
                tvScheduleLive.text = liveCard.cta2?.text
            }
            tvScheduleLive.setOnClickListener { view -> onLiveCardCta2Click(liveCard, view) }
        } else {
            tvScheduleLive.visibility = View.GONE
        }
    }

    /**
     * Binds the scheduled live card: thumbnail, text, centre line, CTA, date emblem and coloured
     * label.
     */
    fun bindScheduledLiveCard(liveCard: BatchDetailsModel.LiveCard?) {
        if (liveCard == null) {
            requireView().findViewById<View>(AppIds.ll_live_stream).visibility = View.GONE
            return
        }
        requireView().findViewById<View>(AppIds.ll_live_stream).visibility = View.VISIBLE
        val ivThumbnail = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<ImageView>(R.id.iv_thumbnail)
        val tvLiveText = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<TextView>(R.id.tv_live_text)
        val tvGoLive = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<TextView>(R.id.tv_go_live)
        val tvBottomText = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<TextView>(R.id.tv_bottom_text)
        val ivBottomText = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<ImageView>(R.id.iv_bottom_text)
        val tvCenter = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<TextView>(R.id.tv_center)
        val tvLabel = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<TextView>(R.id.tv_label)
        val llLabel = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<LinearLayout>(R.id.llLabel)
        val llRightAction = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<LinearLayout>(R.id.ll_right_action)
        val ivDots = requireView().findViewById<View>(AppIds.ll_live_stream).findViewById<ImageView>(R.id.iv_dots)
        if (!TextUtils.isEmpty(liveCard.imageUrl)) {
            ivThumbnail.visibility = View.VISIBLE
            ViewHelper.loadImage(ivThumbnail, liveCard.imageUrl, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_go_live))
        } else {
            ivThumbnail.visibility = View.GONE
        }
        if (liveCard.text1 == null && liveCard.scheduledTime == null && liveCard.text2 == null) {
            if (!TextUtils.isEmpty(liveCard.text)) {
                tvLiveText.visibility = View.VISIBLE
                tvLiveText.text = liveCard.text
            } else {
                tvLiveText.visibility = View.GONE
            }
        } else {
            tvLiveText.visibility = View.VISIBLE
            if (presenter.isStudentLoggedIn()) {
                tvLiveText.text = formatDateWithText(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
            } else {
                tvLiveText.text = liveCard.text1 ?: ""
            }
        }
        if (liveCard.canEdit == AppConstants.STATUS.YES.value) {
            ivDots.visibility = View.VISIBLE
        } else {
            ivDots.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(liveCard.text2)) {
            tvCenter.visibility = View.VISIBLE
            tvCenter.text = liveCard.text2
        } else {
            tvCenter.visibility = View.GONE
        }
        if (liveCard.cta != null) {
            if (!TextUtils.isEmpty(liveCard.cta.text)) {
                tvGoLive.visibility = View.VISIBLE
                tvGoLive.text = liveCard.cta.text
                if (liveCard.cta.deeplink != null) {
                    val deeplink = liveCard.cta.deeplink
                    if (deeplink?.screen == "AGORA_SCHEDULED") {
                        // A missing paramOne becomes "0", a time in the past, so the update is
                        // scheduled almost at once.
                        if (TextUtils.isEmpty(deeplink?.paramOne)) {
                            deeplink?.paramOne = "0"
                        }
                        // Refresh the CTA once the scheduled start time (epoch millis in paramOne) is reached
                        try {
                            val timeInMillis = Calendar.getInstance().timeInMillis
                            val paramOne = deeplink!!.paramOne!!
                            val delay = paramOne.toLong() - timeInMillis
                            // A start 60000 ms ahead posts the update after 60000 ms, and a past
                            // start posts after 1 ms. Handler() uses the calling thread's looper,
                            // and a non-numeric paramOne throws in toLong and is logged without
                            // posting.
                            val delayMillis = if (delay < 0L) 1L else delay
                            Handler().postDelayed({ updateJoinButton(tvGoLive, tvLiveText) }, delayMillis)
                        } catch (e: Exception) {
                            LogUtils.logException(e)
                        }
                    }
                }
            }
            tvGoLive.setOnClickListener { view -> handleLiveCardClick(liveCard, view) }
        } else {
            tvGoLive.visibility = View.GONE
        }
        requireView().findViewById<View>(AppIds.ll_live_stream).setOnClickListener { view -> onWholeLiveCardClick(liveCard, view) }
        if (liveCard.emblem != null) {
            tvBottomText.visibility = View.VISIBLE
            // Both epochs give a formatted range. Neither falls back to the emblem text, or hides
            // the row when that text is empty. Exactly one set goes through formatDateRange.
            if (liveCard.emblem.startDateEpoch != null && liveCard.emblem.endDateEpoch != null) {
                tvBottomText.text = formatDateRangeWithPattern(liveCard.emblem.startDateEpoch, liveCard.emblem.endDateEpoch, DateUtils.DATE_FORMAT)
            } else if (liveCard.emblem.startDateEpoch == null && liveCard.emblem.endDateEpoch == null) {
                if (!TextUtils.isEmpty(liveCard.emblem.text)) {
                    tvBottomText.text = liveCard.emblem.text
                } else {
                    tvBottomText.visibility = View.GONE
                }
            } else {
                tvBottomText.text = formatDateRange(liveCard.emblem.startDateEpoch, liveCard.emblem.endDateEpoch)
            }
            if (!TextUtils.isEmpty(liveCard.emblem.iconUrl)) {
                ivBottomText.visibility = View.VISIBLE
                ViewUtils.loadIcon(ivBottomText, liveCard.emblem.iconUrl, R.drawable.ic_clock_time_colorsecondarytext)
            } else {
                ivBottomText.visibility = View.GONE
            }
        } else {
            tvBottomText.visibility = View.GONE
            ivBottomText.visibility = View.GONE
        }
        // The label needs emblem2 with text; its text colour defaults to #FFFFFF and an unparsable
        // background colour is logged.
        if (liveCard.emblem2 != null && !TextUtils.isEmpty(liveCard.emblem2.text)) {
            llLabel.visibility = View.VISIBLE
            tvLabel.text = liveCard.emblem2.text
            ViewUtils.setTextColor(tvLabel, liveCard.emblem2.color, "#FFFFFF")
            try {
                val bgColor = liveCard.emblem2.bgColor
                ViewUtils.setDrawableColor(llLabel.background, Color.parseColor(bgColor))
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
        } else {
            llLabel.visibility = View.GONE
        }
        // The right action area hides only when the card cannot be edited and has no emblem2.
        val canEdit = liveCard.canEdit
        val status = AppConstants.STATUS.YES
        if (canEdit != status.value && liveCard.emblem2 == null) {
            llRightAction.visibility = View.GONE
        } else {
            llRightAction.visibility = View.VISIBLE
        }
        if (liveCard.canEdit != status.value && liveCard.canDelete != status.value
            && liveCard.canStartnew != status.value) {
            ivDots.visibility = View.GONE
        } else {
            ivDots.visibility = View.VISIBLE
        }
        // The dots menu ends up hidden whatever the permissions above
        ivDots.visibility = View.GONE
    }


    /**
     * A non-zero flag on the live card is passed as recording available. Code 104 reloads on OK,
     * and a sheet still showing in dialog is closed.
     */
    override fun onUpcomingLiveClicked(item: UpcomingLiveModel, positionInList: Int) {
        val isRecordingAvailable = (item.liveCard?.isAgora?.toInt() ?: 0) != 0
        startActivityForResult(AgoraLiveClassesActivity.createIntent(requireContext(),
                AppConstants.ENTITY_TYPE.MULTIPLE_COURSE.value.toString(),
                item.id.toString(),
                isRecordingAvailable)
                .putExtra("PARAM_ENTITY_ID", courseId), 104)

        try {
            dialog?.let {
                if (it.isShowing) {
                    dialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens the content detail with the host's amount, title, model and course id under code 6008.
     */
    override fun openContentDetail(item: ContentBaseModel) {
        val contentActivityIntent = Intent(requireContext(), ContentActivity::class.java)
        contentActivityIntent.putExtra("PARAM_IS_DETAIL_VIEW", true)
        contentActivityIntent.putExtra("PARAM_AMOUNT",
                listener?.getAmount())
        contentActivityIntent.putExtra("PARAM_TITLE", item.name)
        contentActivityIntent.putExtra("PARAM_CONTENT_MODEL", item)
        contentActivityIntent.putExtra("PARAM_COURSE_ID", courseId)


        startActivityForResult(contentActivityIntent, 6008)
    }

    /**
     * Students log the click; a non-empty URL opens the PDF viewer and an empty one shows the
     * invalid-URL toast.
     */
    override fun openFileContent(item: ContentBaseModel) {
        if (presenter.isStudentLoggedIn()) {
            AppConstants.trackEvent(context, "File click student")
        }
        if (!TextUtils.isEmpty(item.url)) {
            startActivity(Intent(context, PdfViewerActivity::class.java)
                    .putExtra("PARAM_DOC_URL", item.url))
        } else {
            showToast(getString(R.string.invalid_url))
        }
    }

    /**
     * Only these four actions are renamed; other actions keep their ACTION key.
     */
    fun initGuestLoginEvents() {
        actionEventMap["Read More Click"] = "GuestLogin_Read More Click"
        actionEventMap["Click on Sign Up to see course contents"] = "GuestLogin_Check Content Click"
        actionEventMap["Talk to tutor"] = "GuestLogin_Talk To Tutor Click"
        actionEventMap["Buy Course"] = "GuestLogin_Buy Now Click"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The first matching branch wins. RESULT_CANCELED for 122 and 123 only reloads the overview
        // and leaves the selected address untouched.
        when {
            (requestCode == 112) && (resultCode == Activity.RESULT_OK) -> reloadOverview()
            (requestCode == 104) && (resultCode == Activity.RESULT_OK) -> reloadOverview()

            (requestCode == 122) && (resultCode == Activity.RESULT_OK) -> {
                // A missing extra gives -1, and a result without data gives null.
                selectedAddressId = data?.getIntExtra("ADDRESS_ID", -1)
                reloadOverview()
            }

            (requestCode == 123) && (resultCode == Activity.RESULT_OK) -> {

                needsReload = false
                selectedAddressId = data?.getIntExtra("ADDRESS_ID", -1)
                // Checkout continues with the sign-up flag, -1 when no overview is loaded.
                proceedToCheckout(overViewModel?.overViewCourseModel?.metadata?.showSignUp
                        ?: -1, false)

            }

            (requestCode == 122) && (resultCode == Activity.RESULT_CANCELED) ||
                    (requestCode == 123) && (resultCode == Activity.RESULT_CANCELED) -> reloadOverview()
        }
    }

    /**
     * The host must implement CourseCouponCallback; any other context throws at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CourseCouponCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnlineOverviewFragmentListener")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // initViews runs on the new view before it is returned.
        val view = inflater.inflate(R.layout.fragment_online_overview, container, false)
        initViews(view)
        return view
    }

    /**
     * Detaches the presenter and disposes both subscriptions before the base class tears down.
     */
    override fun onDestroy() {
        presenter.detachView()
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Marks the overview for reload on return and stops the shimmer.
     */
    override fun onPause() {
        needsReload = true
        requireView().findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).stopShimmer()
        super.onPause()
    }

    /**
     * Reloads once after a pause unless an address result for checkout cleared the flag, then
     * restarts the shimmer.
     */
    override fun onResume() {
        super.onResume()
        if (needsReload) {
            onSubmitInstallment()
            needsReload = false
        }
        requireView().findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).startShimmer()
    }

    /**
     * Same launch as onUpcomingLiveClicked, without closing the sheet.
     */
    override fun onUpcomingLiveJoin(item: UpcomingLiveModel, positionInList: Int) {
        val isRecordingAvailable = (item.liveCard?.isAgora?.toInt() ?: 0) != 0
        startActivityForResult(AgoraLiveClassesActivity.createIntent(requireContext(),
                AppConstants.ENTITY_TYPE.MULTIPLE_COURSE.value.toString(),
                item.id.toString(),
                isRecordingAvailable)
                .putExtra("PARAM_ENTITY_ID", courseId), 104)
    }

    override fun onCourseSelected(adapterPosition: Int, selectedItem: CourseListModel.CourseList) {
        footerAdapter?.updateSelectedCourse(adapterPosition, selectedItem)
    }

    /**
     * Guest price details. The last entry of the first guest coupon supplies the payable row and
     * is removed from the model's own list, so each call shortens that list by one. A submit
     * button also shows the price block and hides the promo row.
     */
    fun showStudentPriceDetails() {
        val firstCoupon = overViewModel?.overViewCourseModel?.priceDetailsForGuest?.couponsList?.get(0)
        val priceDetails = firstCoupon?.priceDetails

        if (priceDetails != null) {
        requireView().findViewById<LinearLayout>(AppIds.llStudentPriceDetails).visibility = View.VISIBLE
            val payableIndex = priceDetails.size - 1
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayable).text = priceDetails[payableIndex].label
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).text = priceDetails[payableIndex].value
            priceDetails.removeAt(payableIndex)
            priceDetailsAdapter?.updatePriceDetails(priceDetails)
        }

        val priceDetailsForGuest = overViewModel?.overViewCourseModel?.priceDetailsForGuest
        priceDetailsForGuest?.let {
            it.label?.submitButton?.let {
                requireView().findViewById<Button>(AppIds.btn_bottom).text = it.text
                    requireView().findViewById<LinearLayout>(AppIds.ll_price_details).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(AppIds.ll_promo_code).visibility = View.GONE
                }
        }
    }

    /**
     * An empty name keeps the old text, but the state is still stored.
     */
    fun updateSelectedState(state: GetOverviewModel.States) {
        this.selectedState = state
        if (state.name.isNotEmpty()) {
            requireView().findViewById<TextView>(AppIds.tv_state_selected).text = String.format(getString(R.string.purchasing_in), state.name)
        }
    }

    override fun showRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(AppIds.swipe_refresh_layout).isRefreshing = true
    }



    /**
     * Cancels any earlier sheet held in dialog and shows the trial purchase card; courseId is
     * handed unchanged to the buy button.
     */
    fun showTrialPurchaseSheet(item: GetOverviewModel.EndSessionCard, courseId: Int) {
        activity?.let {
            dialog?.cancel()
            dialog = BottomSheetDialog(it)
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

            val price = item.price?.toFloat() ?: 0f
            val discount = item.discount?.toFloat() ?: 0f

            tvHandlingCharges.visibility = item.handlingChargesText.isNotNullAndNotEmpty().toVisibility()
            tvHandlingCharges.text = item.handlingChargesText ?: ""


            tvPrice.text = Utility.getInstance().formatPrice(price.toString(), 0).let {
                String.format("%s/-", it)
            }

            tvDiscountedPrice.visibility = (discount != 0F).toVisibility()
            tvDiscount.visibility = (discount != 0F).toVisibility()

            tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            if (discount == 0F) {
                tvPrice.paintFlags = tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            tvDiscountedPrice.text = String.format("%s/-", Utility.getInstance().formatPrice(
                (price - discount).toString()))
            // Price 1000 and discount 200 give 800 as the discounted price and "20.0% OFF"; a zero
            // discount gives false to toVisibility for both and clears the strike-through.
            tvDiscount.text = String.format("%.1f%% OFF", (discount / price) * 100)

            tvCourseText.text = item.text
            buyNow.text = item.buttonText

            cardCoupon.visibility = (item.bottomDrawerFooter != null).toVisibility()
            item.bottomDrawerFooter?.let {
                ViewUtils.loadImage(
                    ivBuyNow, it.icon, R.drawable.ic_promo_code_tag
                )
                tvCode.text = it.heading
                tvCouponInfo.text = it.subHeading
                it.emblem?.let {
                    tvCouponDiscountPrice.text = it.text
                    ViewUtils.setTextColor(tvCouponDiscountPrice, it.txtColor, "#FFFFFF")
                }
            }

            buyNow.setOnClickListener {
                onBuyClick(courseId, it)
            }

            ivClose.setOnClickListener {
                onCloseTrialSheetClick(it)
            }

            dialog?.setContentView(view)
            dialog?.show()
        }
    }




    /**
     * Tutors log the action; the host does the rest.
     */
    override fun onAddToMyCourse() {
        if (presenter.isTutorLoggedIn()) {
            AppConstants.trackEvent(requireContext(), "Add to my course")
        }
        listener?.onAddToMyCourse()
    }

    /**
     * Every entry but the last goes to the adapter; the last fills the payable row.
     */
    override fun showCouponPriceDetails(couponsModel: CouponsModel) {
        val list = arrayListOf<CouponPriceDetail>()
        couponsModel.priceDetails?.let {
            for (i in 0 until (it.size - 1))
                list.add(it[i])
            val payableIndex = it.size - 1
           requireView(). findViewById<TextView>(AppIds.tvStudentAmountPayable).text = it[payableIndex].label
            requireView().findViewById<TextView>(AppIds.tvStudentAmountPayableAmount).text = it[payableIndex].value
            priceDetailsAdapter?.updatePriceDetails(list)
        }
    }

    override fun updateUpcomingLives(isShow: Boolean,
                                     upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {
        // Both are set up only once the upcoming live sheet has been shown
        if (!::upcomingProgressBar.isInitialized || !::upcomingBottomSheetLiveAdapter.isInitialized){
            return
        }
        upcomingProgressBar.visibility = View.GONE
        upcomingBottomSheetLiveAdapter.setData(isShow, upcomingLiveModelList)
    }

    /**
     * Builds the upcoming-live sheet and the two lateinit fields that updateUpcomingLives needs.
     * The other-faculty switch shows only for tutors when co-owners exist.
     */
    fun showUpcomingLiveSheet() {
        activity?.let { activity ->

            dialog = BottomSheetDialog(activity)
            val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_upcoming_list_new, null)
            val mTvUpcomingLiveMainTitle = view.findViewById<TextView>(R.id.tv_upcoming_live_main_title)
            val mLlShowOtherFaculty = view.findViewById<LinearLayout>(R.id.ll_show_other_faculty)
            val mSwOtherFaculty = view.findViewById<SwitchCompat>(R.id.sb_other_faculty)
            val mIvClose = view.findViewById<ImageView>(R.id.iv_close_upcoming)
            upcomingProgressBar = view.findViewById(R.id.upcoming_progress_bar)
            val rvUpcomingLessons = view.findViewById<RecyclerView>(R.id.rv_upcoming_live)

            rvUpcomingLessons.layoutManager = LinearLayoutManager(activity)
            rvUpcomingLessons.itemAnimator = DefaultItemAnimator()
            overViewModel?.overViewCourseModel?.coownerList?.let {
                mLlShowOtherFaculty.visibility = (presenter.isTutorLoggedIn() && it.isNotEmpty()).toVisibility()
            }

            mSwOtherFaculty.setOnCheckedChangeListener { buttonView, isChecked ->
                onUpcomingToggleChanged(buttonView, isChecked)
            }

            upcomingBottomSheetLiveAdapter = ContentCardAdapter(this, presenter.getDataManager().getUser())
            rvUpcomingLessons.adapter = upcomingBottomSheetLiveAdapter

            mIvClose.setOnClickListener {
                onCancelDialogClick(it)
            }

            dialog?.setContentView(view)
            dialog?.show()
        }
    }

    override fun onContentClicked(contentBaseModel: ContentBaseModel) {

    }

    override fun onContentDownloaded(contentBaseModel: ContentBaseModel) {

    }

    override fun onContentShared(contentBaseModel: ContentBaseModel) {

    }

    /**
     * Stops the refresh indicator and shows the model with the remembered state, or a new States
     * on the first load.
     */
    override fun setUp(model: GetOverviewModel.OverViewModel?, enableSimplifiedOverview: Boolean) {
        stopRefreshing()
        showOverviewData(model, selectedState ?: GetOverviewModel.States())
    }

    /**
     * Shows the session-expired dialog with the message, empty when null; its callbacks do
     * nothing.
     */
    override fun showAgoraExpiredDialog(message: String?) {
        ConfirmDialog(requireContext(), 1, 0, getString(R.string.session_expired), message.orEmpty(),
            getString(R.string.ok), object : ConfirmDialog.Callback {
                override fun onDismiss() {}

                override fun proceed() {}
            }, true, "").show()
    }

    /**
     * Replaces the footer list with models that carry only id and name.
     */
    override fun setAdapterData(pageSize: Int, courseList: ArrayList<CourseListModel.CourseList>?) {
        footerAdapter?.replaceAll(courseList?.map { course -> CourseBaseModel().apply { id = course.id; name = course.name } })
    }

    /** The sampling hints and the video restriction texts, shown in the restriction sheet. */
    private fun showVideoRestrictions(restrictionTexts: List<String>, hints: List<String>) {
        // Hints come first, then restriction texts, all inside a single restriction model.
        showRestrictionDialog(listOf(GetOverviewModel.OverviewRestrictionInfoModel().apply {
            textList = ArrayList(hints + restrictionTexts)
        }))
    }
}
