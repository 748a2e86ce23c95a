package course.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import co.bran.gcce.R.id as AppIds
import app.data.analytics.AnalyticsTracker
import app.data.analytics.events.EventTracker
import app.ui.base.BaseFragment
import app.utils.isPurchased
import app.utils.isUnset
import app.utils.DurationUtils
import app.utils.events.StatusEvent
import co.bran.gcce.R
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
import app.utils.AppConstants
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import course.content.DownloadAdapter
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import java.util.ArrayList
import java.util.HashMap

/**
 * Overview screen of a store course: click handlers, analytics and event callbacks.
 */
class CourseOverviewFragment : BaseFragment(), CourseOverviewView, DownloadAdapter.Callback,
    CardActionListener.Callback, CouponPresenter.Callback, FacultyAdapter.Callback,
    AddressPicker.Callback, ContentCardAdapter.Callback {

    private var compositeDisposable: j.e.z.a? = null

    private var listener: CourseCouponCallback? = null
    private var dialog: BottomSheetDialog? = null
    private var downloadAdapter: DownloadAdapter? = null
    private var paymentStatus: Int? = null
    private var overViewModel: OverViewModel? = null
    private var isPaymentPending: Boolean = false
    private var couponViewed: Boolean = false

    private var buyPresenter: CouponPresenter? = null
    private var containerLayout: LinearLayout? = null
    private var couponEditText: EditText? = null
    private var titleView2: TextView? = null
    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var avatarLoader: BottomSheetDialog? = null
    private var couponAdapter: CardActionListener? = null
    private var facultyAdapter: FacultyAdapter? = null
    private var contentAdapter: AddressPicker? = null

    private var courseId: Int = -1
    /**
     * Starts at -1, which isUnset() is used to detect, so the first purchase opens
     * AddAddressActivity rather than the edit screen.
     */
    private var selectedAddressId: Int? = -1

    companion object Factory {
        /**
         * isPaymentPending is accepted here but never written into the arguments.
         */
        fun newInstance(courseId: Int, isPaymentPending: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val frag = CourseOverviewFragment()
            frag.arguments = args
            return frag
        }
    }

    /**
     * Clicks on Read More are only logged when isPurchased() holds for isCoursePurchased; the
     * description toggles only when it does not.
     */
    fun onReadMoreClick(isCoursePurchased: Int, rootView: View?) {
        if (isCoursePurchased.isPurchased()) {
            logsEventForNonBuyUser("Read More Click")
            return
        }

        // The label is read before toggle(), so a collapsed description is labelled "read less"
        // because the toggle that follows expands it.
        if (view?.findViewById<ExpandableTextView>(AppIds.tv_course_desc)!!.isCollapsed()) {
            view?.findViewById<TextView>(AppIds.tv_read_more)!!.text = getString(R.string.read_less)
        } else {
            view?.findViewById<TextView>(AppIds.tv_read_more)!!.text = getString(R.string.read_more)
        }
        view?.findViewById<ExpandableTextView>(AppIds.tv_course_desc)!!.toggle()
    }

    fun onStartCourseClick(courseExpiryDays: Int, rootView: View?) {
        if (!(courseExpiryDays.isPurchased())) {
            listener?.openAllContent()
        }
    }

    fun onDismissDialogClick(rootView: View?) {
        dialog?.dismiss()
    }

    fun onCloseDialogClick(rootView: View?) {
        dialog?.dismiss()
    }

    fun onAllContentClick(isCoursePurchased: Int, item: OverViewModel?, rootView: View?) {

        if (isCoursePurchased.isPurchased()) {
            logsEventForNonBuyUser("Click on Sign Up to see course contents")
        } else {
            val map = HashMap<String, Any>()
            map["ACTION"] = "All Content Button Click"
            map["courseId"] = courseId.toString()
            map["courseName"] = item?.overViewCourseModel?.details?.name.toString()
            getCourseStatus()?.let { map["courseStatus"] = it }
            AnalyticsTracker.track(
                requireContext(),
                map
            )
            EventTracker.track("Course Screen_App All Course Content Click", map, requireContext())
            listener?.openAllContent()
        }
    }

    fun onRecommendClick(overViewModel: OverViewModel?, rootView: View?) {
        val map = HashMap<String, Any>()
        map["ACTION"] = "Courses Recommend Click"
        map["courseId"] = courseId.toString()
        map["courseName"] = overViewModel?.overViewCourseModel?.details?.name.toString()
        getCourseStatus()?.let { map["courseStatus"] = it }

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

    fun onSamplingClick(isCoursePurchased: Boolean, video: SamplingData?, allVideoRestriction: VideoRestrictionModel?, rootView: View?) {
        if (!isCoursePurchased) {
            return
        }

        val list = ArrayList<String>()
        // The hint is added only when the sample video exists and its isEnabled() value passes
        // isPurchased(); the restriction texts are shown either way, with an empty list when
        // allVideoRestriction is null.
        if (video?.isEnabled().isPurchased() && video != null) {
            video.hintText?.let {
                list.add(it)
            }
        }
        showVideoRestrictions(allVideoRestriction?.restrictionTexts ?: listOf(), list)
    }

    fun onShareClick(overViewModel: OverViewModel?, rootView: View?) {
        // When isPurchased() holds for toShowShareObjects, the social links are handed to the
        // listener; if there are none the click does nothing, because "?: return" leaves the
        // method instead of falling back to a plain share.
        val metadataChanged = overViewModel?.overViewCourseModel?.metadata?.toShowShareObjects
        if (metadataChanged.isPurchased()) {
            listener?.shareSocialLinks(overViewModel?.overViewCourseModel?.socialLinks ?: return)
        } else {
            shareCourse(overViewModel?.overViewCourseModel?.details?.name.toString())
        }
    }

    fun onCloseSheetClick(rootView: View?) {
        avatarLoader?.dismiss()
    }

    /**
     * DownloadSocketEvent only refreshes the list when it carries an id. A deleted download
     * reloads the whole overview, and any exception from that reload is logged, not rethrown.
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
                        loadData()
                    } catch (e: Exception) {
                        DurationUtils.logException(e)
                    }
                } else {
                    downloadAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun onLikeClick(isCoursePurchased: Int, overViewModel: OverViewModel?, metaData: MetaData, rootView: View?) {
        if (isCoursePurchased.isPurchased()) {
            logsEventForNonBuyUser(null)
        } else {
            val map = HashMap<String, Any>()
            map["ACTION"] = "Like Course"
            map["courseId"] = courseId.toString()
            map["courseName"] = overViewModel?.overViewCourseModel?.details?.name.toString()
            // isLiked is taken as 0 or 1, so 1 - isLiked flips it: a liked course (1) sends 0, an
            // unliked one (0) sends 1. The same flipped value is logged and sent to likeCourse.
            map["status"] = "${1 - metaData.isLiked}"
            getCourseStatus()?.let { map["courseStatus"] = it }

            AnalyticsTracker.track(
                requireContext(),
                map
            )

            EventTracker.track("Course Screen_Stu Like Course", map, requireContext())
            getPresenter().likeCourse(courseId, 1 - metaData.isLiked)
        }
        // This check runs on both branches, so a guest's like is saved as a pending action even
        // when only the sign-up event was logged.
        if (getPresenter().isGuestUser()) {
            listener?.savePendingAction("liked_course", couponViewed)
        }
    }

    fun onAddressClick(rootView: View?) {
        // Nothing happens until the overview model and its metadata have loaded.
        overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
            if (metadata.isPhysicalDeliveryEnabled().isPurchased()) {
                // Request code 122 is shared with onEditAddressClick, so a result for either
                // address screen comes back under the same code.
                startActivityForResult(Intent(requireContext(), AddAddressActivity::class.java).apply {
                    // The states are passed as JSON only when they are present; otherwise the
                    // extra is left out entirely.
                    if (overViewModel?.overViewCourseModel?.states != null) putExtra(
                        "STATE_ADDRESS",
                        Gson().toJson(overViewModel?.overViewCourseModel?.states)
                    )
                }, 122)
            } else {
                if (metadata.showSignUp.isPurchased()) {
                    logsEventForNonBuyUser(null)
                } else {
                    listener?.proceedToCheckout()
                }
            }
        }
    }

    fun onBuyClick(overViewModel: OverViewModel, courseExpiryDays: Int, rootView: View?) {
        // When physical delivery is enabled, buying goes through an address screen with request
        // code 123 before any purchase starts. A null physicalShipment goes straight to
        // startPurchase.
        if (overViewModel.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled().isPurchased()) {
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
                // IS_BUY_PROCESS tells the address screen that this visit is part of a purchase
                // rather than a plain address edit.
                putExtra("IS_BUY_PROCESS", true)
            }, 123)
        } else {
            startPurchase(courseExpiryDays, false)
        }
    }

    private fun onStatusEvent(any: Any) {
        if (any is StatusEvent) {
            // The status only overwrites paymentStatus when the event carries one, mapping true to
            // YES and false to NO; the overview reloads in every case.
            any.getStatus()?.let { paymentStatus = (if (it) AppConstants.STATUS.YES else AppConstants.STATUS.NO).value }
            loadData()
        }
    }

    fun onFacultiesClick(rootView: View?) {
        // This uses the nullable context rather than requireContext(), unlike the other screens
        // launched here. Request code 112 marks results from the faculties screen.
        startActivityForResult(Intent(context, StoreFacultiesActivity::class.java).apply {
            putExtra("param_course_id", courseId)
        }, 112)
    }

    fun onEnrollClick(courseExpiryDays: Int, rootView: View?) {
        startPurchase(courseExpiryDays, false)
    }

    fun onRefreshClick(rootView: View?) {
        showLoading()
        // The true argument and null third argument are passed straight to fetchOverview; the
        // loader is shown before the request goes out.
        getPresenter().fetchOverview(true, courseId, null)
    }

    fun onRetry() {
        // Skipping while loading keeps repeated retries from starting overlapping loads.
        if (!isLoading()) {
            loadData()
        }
    }

    fun onEditAddressClick(rootView: View?) {
        startActivityForResult(Intent(requireContext(), EditDeleteAddressActivity::class.java).apply {
            if (overViewModel?.overViewCourseModel?.states != null) putExtra(
                "STATE_ADDRESS",
                Gson().toJson(overViewModel?.overViewCourseModel?.states)
            )
        }, 122)
    }

    fun onDismissSheetClick(rootView: View?) {
        dialog?.dismiss()
    }

    fun onDisclaimerClick(isCoursePurchased: Boolean, disclaimer: VideoDisclaimerModel?, rootView: View?) {
        if (!isCoursePurchased) {
            return
        }

        // Only the views and duration restrictions that are present are listed, so the list may be
        // empty; nothing is shown unless isCoursePurchased is true.
        val list = ArrayList<OverviewRestrictionInfoModel>()
        disclaimer?.restrictionViewsModel?.let {
            list.add(it)
        }
        disclaimer?.restrictionDurationModel?.let {
            list.add(it)
        }
        showRestrictionInfo(list)
    }

    private fun onSheetDismiss(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    private fun onLiveCardRechargeClick(liveCard: LiveCard, dialog: BottomSheetDialog, view: View?) {
        // Recharge opens only when showRechargeButton is exactly 1; the sheet is dismissed in
        // either case.
        if (liveCard.showRechargeButton == 1) {
            val intent = Intent(requireContext(), SmsRechargeActivity::class.java).putExtra("live", true)
            startActivity(intent)
        }
        dialog.dismiss()
    }
}
