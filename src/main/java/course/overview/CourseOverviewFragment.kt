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

/**
 * Overview screen for one course. It routes share, coupon, receipt, installment, chat and publish
 * clicks to the listener, presenters, deeplinks and analytics. Click handlers take a View they do
 * not read, so layout bindings can call them directly.
 */
class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Callback,
    CardActionListener.Listener, CouponPresenter.Listener, FacultyAdapter.Callback,
    AddressPicker.Listener, ContentCardAdapter.Listener {
    private var paymentStatus: Int? = null
    private var presenter: OverviewDataHelper? = null
    private var couponViewed: Boolean=false
    private var avatarLoader: BottomSheetDialog? = null
    private var titleView2: TextView? = null
    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var facultyAdapter: FacultyAdapter? = null
    private var addressPicker: AddressPicker? = null
    private var couponAdapter: CardActionListener? = null
    /**
     * -1 marks that no course id has been set yet. Event maps send it as an Int in some events and
     * as a String in others.
     */
    private var courseId: Int = -1
    private var batchId: Int = 0
    private var courseName: String? = null
    private var freeContentAdapter: FreeContentAdapter? = null
    private var couponCode: String? = null
    private var isFirstLoad = true
    private var selectedState: GetOverviewModel.States? = null
    private var containerLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var couponCodeValue: String? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var dialog: BottomSheetDialog? = null
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    /**
     * The type is nullable but the field starts at -1, so "not chosen" can be either null or -1.
     */
    private var selectedAddressId: Int? = -1
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var listener: CourseCouponCallback? = null
    private var freeContentViewHolder: ContentCardAdapter? = null
    private var couponDialog: BottomSheetDialog? = null
    private var searchSubject: j.e.h0.a<String>? = null
    private var compositeDisposable: j.e.z.a? = null
    private var couponEditText: EditText? = null
    private var upcomingProgressBar: ProgressBar? = null
    private var canShare: Boolean = false
    private var rootView: View? = null
    private var buyPresenter: CouponPresenter? = null
    private var couponDialogs: CouponDialogs? = null
    private var selectedContent: ContentBaseModel? = null
    private var pendingContent: ContentBaseModel? = null
    private var isDownloadRequested: Boolean? = null
    private var isDataLoaded: Boolean = false
    private val actionEventMap = HashMap<String, String>()

    @Inject
    lateinit var presenter2: CouponOverviewContract<CourseOverviewView>

    @Inject
    lateinit var analyticsManager: UxCamManager

    @Inject
    lateinit var dataManager: DataManager

    fun onPrimaryActionClick(view: View) {
        listener?.performPrimaryAction()
    }

    fun onDefaultShareClick(model: GetOverviewModel.OverViewModel?, view: View) {
        val eventMap = HashMap<String, Any>()
        eventMap["shareFrom"] = "Default Share"
        eventMap["courseId"] = courseId
        // On a null model this records the text "null", because toString is called on a nullable
        // String.
        eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
        if (getOverviewPresenter().isStudent()) {
            AppConstants.trackStudentClick(
                requireContext(),
                "Share course click student"
            )
            EventTracker.trackEvent(
                "Course Screen_Course Share Click",
                eventMap,
                requireContext()
            )
        } else if (getOverviewPresenter().isTutor()) {
            AppConstants.trackTutorClick(requireContext(), "Share course click tutor")
        }
        AnalyticsTracker.sendShareEvent(requireActivity(), eventMap)
        Utility.getInstance().shareDefault(
            requireContext(),
            model?.overViewCourseModel?.details?.shareUrl ?: "",
            null
        )
    }

    fun onWhatsAppShareClick(model: GetOverviewModel.OverViewModel?, view: View) {
        // When the metadata flag counts as a valid id, the social links are shown instead. No
        // analytics are sent and no WhatsApp share happens in that branch.
        if (ViewUtils.isValidId(model?.overViewCourseModel?.metadata?.toShowShareObjects)) {
            model?.overViewCourseModel?.socialLinks?.let { listener?.showSocialLinks(it) }
        } else {
            val eventMap = HashMap<String, Any>()
            eventMap["shareFrom"] = "WhatsApp Share"
            eventMap["courseId"] = courseId
            eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
            getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
            if (getOverviewPresenter().isStudent()) {
                AppConstants.trackStudentClick(
                    requireContext(),
                    "Share course click student"
                )
                EventTracker.trackEvent(
                    "Course Screen_Course Share Click",
                    eventMap,
                    requireContext()
                )
            } else if (getOverviewPresenter().isTutor()) {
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

    fun onDismissShareDialogClick(view: View) {
        getShareBottomSheet()?.dismiss()
    }

    fun onShowBottomSheetClick(view: View) {
        avatarLoader?.show()
        // Expands the sheet first and then sets the peek height to 0. A drag-down then closes it
        // instead of stopping at a collapsed peek.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.peekHeight = 0
    }

    fun onAddToMyCourseClick(model: GetOverviewModel.OverViewModel?, view: View) {

        val eventMap = HashMap<String, Any>()
        eventMap["ACTION"] = "Add to my course click"
        eventMap["courseId"] = courseId.toString()
        eventMap["courseName"] = model?.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { eventMap["courseStatus"] = it }
        AnalyticsTracker.sendCourseActionEvent(requireContext(), eventMap)
        // Adding the course needs the resale terms checkbox ticked. Otherwise only a message is
        // shown and the presenter is never called, though the click event is still sent.
        if (requireView().findViewById<CheckBox>(AppIds.cb_resale_t_c).isChecked) {
            getOverviewPresenter().addToMyCourse(courseId)
        } else showMessage(getString(R.string.agree_terms_conditions))
    }


    fun onPublishCourseClick(model: GetOverviewModel.OverViewModel? , view: View) {
        // Only canPublishCourse equal to 1 allows publishing. Null metadata or any other value
        // counts as not the owner.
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

    fun onViewAllFreeContentClick(view: View) {
        openContent()
    }

    // Expands or collapses the free content list and rotates its drop-down arrow
    fun onFreeContentToggleClick(isPurchased: Boolean, clickedView: View) {
        // The list's visibility is the only toggle state. The arrow rotates to 0 when collapsing
        // and to 180 when expanding, starting from its current rotation.
        if (requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).isVisible) {
            animateAlpha(
                requireView().findViewById(AppIds.ivFreeContentDropDown),
                requireView().findViewById<ImageView>(AppIds.ivFreeContentDropDown).rotation,
                0f
            )
            requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).visibility = View.GONE
            // The "view all" link follows the list only for purchased content. For content that is
            // not purchased, this method never changes its visibility.
            if (isPurchased) requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent).visibility =
                View.GONE
        } else {
            animateAlpha(
                requireView().findViewById(AppIds.ivFreeContentDropDown),
                requireView().findViewById<ImageView>(AppIds.ivFreeContentDropDown).rotation,
                180f
            )
            requireView().findViewById<RecyclerView>(AppIds.rvFreeContent).visibility = View.VISIBLE
            if (isPurchased) {
                requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(AppIds.tvViewAllFreeContent)
                    .setOnClickListener { onViewAllFreeContentClick(it) }
            }
        }
    }

    fun onCouponAnotherClick(view: View) {
        // Analytics failures are swallowed so the coupon flow below still runs.
        try {
            val eventMap = HashMap<String, Any>()

            eventMap["ACTION"] = "Coupon code another click"
            eventMap["couponCode"] = couponCodeValue.toString()
            AnalyticsTracker.sendCouponEvent(requireContext(), eventMap)
            // The coupon event is sent twice, once through requireContext and once through the
            // nullable context.
            context?.let { AnalyticsTracker.sendCouponEvent(it, eventMap) }
        } catch (ce: Exception) {
        }
        // The presenter is asked for another coupon before the dialog is shown. The dialog only
        // appears if it was already created.
        getOverviewPresenter().applyAnotherCoupon(isOwned = true, courseId)
        couponDialog?.show()
    }

    fun onLiveCardCtaClick(card: BatchDetailsModel.LiveCard) {
        // A null cta or null deeplink navigates nowhere.
        card.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(requireContext(), it, null)
        }
    }

    fun onLiveCardClick(card: BatchDetailsModel.LiveCard) {
        card.cta.deeplink?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }

    fun onTalkToTutorClick(chatStatus: Int, data: GetOverviewModel.OverViewModel, faculty: UserBaseModel?, view: View) {
        // A chatStatus that counts as a valid id only logs the action. Opening chat happens only
        // for the other values.
        if (ViewUtils.isValidId(chatStatus))
            logAction("Talk to tutor")
        else {
            val extraAnalyticsMap = HashMap<String, Any>()
            extraAnalyticsMap["ACTION"] = "Talk to tutor"
            extraAnalyticsMap["courseId"] = this.courseId.toString()
            extraAnalyticsMap["courseName"] = data.overViewCourseModel?.details?.name.toString()
            getPurchaseStatus()?.let { extraAnalyticsMap["courseStatus"] = it }

            AnalyticsTracker.sendCourseActionEvent(requireContext(), extraAnalyticsMap)
            // The chat window opens only when both storage and camera permissions are held.
            // Otherwise both are requested with request code 1, filtered through the presenter.
            if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") &&
                hasPermission("android.permission.CAMERA")
            ) {
                val dbParticipant = DbParticipant()
                dbParticipant.name = faculty?.name
                // userId is left at the DbParticipant default when faculty is null. The name and
                // imageUrl are then null.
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
                val requiredPermissions = getOverviewPresenter().getRequiredPermissions(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                requestPermission(1, *requiredPermissions)
            }
        }
    }

    fun onInstallmentDeeplinkClick(data: GetOverviewModel.InstallmentsData?, view: View) {
        data?.deeplink?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }
    fun onPaidInstallmentClick(data: GetOverviewModel.OverViewModel, view: View) {
        data.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.deeplink
            ?.let { DeeplinkNavigator.navigate(requireContext(), it, null) }
    }

    fun onReceiptClick(data: GetOverviewModel.OverViewModel, view: View) {
        val extraParams = HashMap<String, Any>()
        extraParams["courseId"] = courseId
        extraParams["courseName"] =data.overViewCourseModel?.details?.name.toString()
        getPurchaseStatus()?.let { extraParams["courseStatus"] = it }
        AnalyticsTracker.sendReceiptClickEvent(requireActivity(), extraParams)
        // A missing receipt URL is still passed on as null.
        downloadReceipt(data.overViewCourseModel?.paymentSummary?.receiptUrl)
    }

    fun onDismissReceiptClick(view: View) {
        dialog?.dismiss()
    }

    companion object {
        /**
         * canShare is accepted here but not written into the bundle, so it never reaches the
         * arguments. Only the id and name are stored, under the keys read back as PARAM_COURSE_ID
         * and PARAM_COURSE_NAME.
         */
        fun newInstance(courseId: Int, canShare: Boolean, courseName: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
