package course.overview

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.bran.gcce.R
import app.data.model.batch.overview.BatchDetailsModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.common.offline.player.OnlineExoPlayerActivity
import app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import app.ui.common.videostore.batchdetail.overview.EditDeleteAddressActivity
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import app.utils.AppConstants
import app.utils.Utility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import app.ui.base.BaseFragment
import app.utils.hasText
import app.utils.isInvalidId
import app.utils.isTrue
import app.utils.isValidId
import app.ui.common.utils.decoration.SpaceItemDecoration
import app.utils.DeeplinkNavigator
import app.utils.TimeUtils
import app.utils.loadImage
import app.utils.toSourceType
import app.videostore.content.presenter.CouponDialogs
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import kotlinx.android.synthetic.main.fragment_course_overview.*

import java.util.ArrayList

import rebus.permissionutils.PermissionEnum

/**
 * Overview screen for a single course: it binds live card, coupon, faculty, address and content
 * callbacks, and it routes buy, video and download actions to the presenter or to other
 * activities.
 */
class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Listener, CardActionListener.Listener,
    CouponPresenter.Listener, FacultyAdapter.Listener, AddressPicker.Listener, ContentCardAdapter.Listener {

    companion object {
        private const val REQUEST_CODE_VIDEO_PLAYER: Int = 71
        private const val RC_DOWNLOAD_FILE: Int = 73

        /**
         * isPreview is accepted but never stored in the bundle. Only the course id and name travel
         * in the arguments.
         */
        fun newInstance(courseId: Int, isPreview: Boolean, batchName: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            // The name is read back later as the batch name extra when an AGORA_LIVE or AGORA_NEW
            // deeplink is started.
            bundle.putString("PARAM_COURSE_NAME", batchName)
            val courseOverviewFragment = CourseOverviewFragment()
            courseOverviewFragment.arguments = bundle
            return courseOverviewFragment
        }
    }

    lateinit var compositeDisposable: j.e.z.a
    private lateinit var searchSubject: j.e.h0.a<String>
    var listener: CourseCouponCallback? = null

    private var dialog: BottomSheetDialog? = null
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    private var isFirstLoad: Boolean = false
    private var couponCodeValue: String? = null
    private var batchId = 0
    private var couponViewed: Boolean = false
    private var pendingContent: ContentBaseModel? = null
    private var isDownloadRequested: Boolean? = null
    private lateinit var upcomingProgressBar: ProgressBar
    /**
     * -1 counts as "no address chosen". onBuyClick checks it with isInvalidId to choose between
     * adding a new address and editing an existing one.
     */
    private var selectedAddressId: Int? = -1
    /**
     * -1 until a course id is known. Presenter calls such as toggleUpcoming, fetchCoupons and
     * onCheckoutProceed pass this value as it stands.
     */
    private var courseId = -1
    private var couponDialog: BottomSheetDialog? = null
    private var buyPresenter: CouponPresenter? = null
    private var containerLayout: LinearLayout? = null
    private var couponEditText: EditText? = null
    private var titleView2: TextView? = null
    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var couponAdapter: CardActionListener? = null
    private var facultyAdapter: FacultyAdapter? = null
    private lateinit var contentAdapter: AddressPicker


    /**
     * Nothing happens without a cta. An ineligible user gets the buy dialog instead of navigation.
     */
    private fun handleLiveCardClick(liveCard: BatchDetailsModel.LiveCard, fragment: CourseOverviewFragment, view: View) {
        liveCard.cta?.let { ctaModel ->
            if (liveCard.isLiveClassEligible.isTrue()) {
                ctaModel.deeplink?.let { deeplink ->
                    val screen = deeplink.screen
                    // Only these two screens go through getDeeplinkIntent, so the batch name can
                    // be attached as an extra. Every other screen uses startDeeplink with no
                    // extras.
                    if (screen == "AGORA_LIVE" || screen == "AGORA_NEW") {
                        fragment.startActivity(
                            DeeplinkNavigator.getDeeplinkIntent(fragment.requireContext(), deeplink)?.putExtra(
                                "PARAM_BATCH_NAME",
                                fragment.arguments?.getString("PARAM_COURSE_NAME")
                            )
                        )
                    } else {
                        DeeplinkNavigator.startDeeplink(fragment.requireContext(), deeplink)
                    }
                }
            } else {
                fragment.showLiveCardBuyDialog(liveCard)
            }
        }
    }

    private fun onInstallmentEmblemClick(emblem: GetOverviewModel.InstallmentEmblem?, fragment: CourseOverviewFragment, view: View) {
        emblem?.deeplink?.let {
            DeeplinkNavigator.openDeeplink(fragment.requireContext(), it, null)
        }
    }

    private fun onOpenDialogClick(fragment: CourseOverviewFragment, view: View) {
        fragment.dialog?.show()
    }

    /**
     * selectedType is passed to proceedToCheckout as priceToPay. It is only used when no physical
     * delivery is needed.
     */
    private fun onBuyClick(fragment: CourseOverviewFragment, selectedType: Int, view: View) {
        val isAddressRequired =
            fragment.overViewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isTrue()

        // A physical shipment needs an address before checkout. The sheet stays open, and the flow
        // continues from the address screen's result under request code 123.
        if (isAddressRequired) {
            val intent = Intent(
                fragment.requireContext(),
                if (fragment.selectedAddressId.isInvalidId())
                    AddAddressActivity::class.java
                else
                    EditDeleteAddressActivity::class.java
            )

            // The states list goes over as JSON because the intent carries it as a string. The
            // extra is left out when states is null.
            fragment.overViewModel?.overViewCourseModel?.states?.let {
                intent.putExtra(
                    "STATE_ADDRESS",
                    Gson().toJson(fragment.overViewModel?.overViewCourseModel?.states)
                )
            }

            intent.putExtra("IS_BUY_PROCESS", true)

            fragment.startActivityForResult(intent, 123)

        } else {
            fragment.dialog?.dismiss()
            fragment.proceedToCheckout(selectedType, true)
        }
    }
    private fun onReopenDialogClick(fragment: CourseOverviewFragment, view: View) {
        fragment.dialog?.show()
    }

    private fun onDismissDialogClick2(fragment: CourseOverviewFragment, view: View) {
        fragment.dialog?.dismiss()
    }

    private fun onCertificateClick(certificate: GetOverviewModel.CertificateDetail?, fragment: CourseOverviewFragment, view: View) {
        certificate?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplink, null)
        }
    }

    private fun onInstallmentsClick(installment: GetOverviewModel.InstallmentsData?, fragment: CourseOverviewFragment, view: View) {
        installment?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(fragment.requireContext(), deeplink, null)
        }
    }


    private fun onUpcomingToggleChanged(fragment: CourseOverviewFragment, buttonView: CompoundButton?, isChecked: Boolean) {
        // The progress bar is shown before the request so it covers the whole round trip. It is
        // hidden somewhere other than this method.
        fragment.upcomingProgressBar.visibility = View.VISIBLE
        fragment.getPresenter().toggleUpcoming(true, fragment.courseId, isChecked)
    }


    private fun onCancelDialogClick(fragment: CourseOverviewFragment, view: View) {
        fragment.dialog?.dismiss()
    }

    /**
     * The content and flag are stored before the permission check so the action can resume after a
     * RC_DOWNLOAD_FILE permission result.
     */
    override fun downloadContent(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean) {
        this.pendingContent = contentBaseModel
        this.isDownloadRequested = isDownloadRequested
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            routeContentAction(contentBaseModel, isDownloadRequested)
        } else {
            val permissions: Array<PermissionEnum> =
                getPresenter().getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(RC_DOWNLOAD_FILE, *permissions)
        }
    }

    /**
     * A non-null message means the code was accepted, so the sheet closes and the confirmation
     * shows. The coupon list is refreshed in either case.
     */
    override fun onCouponApplied(code: String, message: String?) {
        if (message != null) {
            couponDialog?.dismiss()
            showCouponAppliedDialog(code)
        }
        getPresenter().fetchCoupons(courseId)
    }

    fun setupLiveCard(card: BatchDetailsModel.LiveCard?) {
        if (card != null) {
            ll_zoom_live_new.visibility = View.VISIBLE
            val ivThumbnail = ll_zoom_live_new.findViewById<ImageView>(R.id.iv_thumbnail_zoom)
            val tvZoomText = ll_zoom_live_new.findViewById<TextView>(R.id.tv_zoom_text)
            val tvStartZoom = ll_zoom_live_new.findViewById<TextView>(R.id.tv_start_zoom)
            // When text1, scheduledTime and text2 are all null, the plain text field is used. It
            // is set only when it has text, so an earlier value can stay.
            if (card.text1 == null && card.scheduledTime == null && card.text2 == null) {
                if (card.text.hasText()) {
                    tvZoomText.text = card.text
                }
            } else {
                tvZoomText.visibility = View.VISIBLE
                // Only students see the formatted schedule. Other modes show text1 alone, or empty
                // text when it is null.
                if (getPresenter().isStudentMode()) {
                    tvZoomText.text = formatDateWithText(card.text1, card.scheduledTime, card.text2)
                } else {
                    tvZoomText.text = card.text1 ?: ""
                }
            }
            if (!TextUtils.isEmpty(card.imageUrl)) {
                ivThumbnail.visibility = View.VISIBLE
                ivThumbnail.loadImage(card.imageUrl, ContextCompat.getDrawable(requireContext(), R.drawable.ic_go_live))
            } else {
                ivThumbnail.visibility = View.GONE
            }
            // A blank cta text leaves the button's visibility and text as they were, but the click
            // handler is still attached.
            if (card.cta != null) {
                if (!TextUtils.isEmpty(card.cta.text)) {
                    tvStartZoom.visibility = View.VISIBLE
                    tvStartZoom.text = card.cta.text
                }
                tvStartZoom.setOnClickListener { onLiveCardCtaClick(card, this, it) }
            } else {
                tvStartZoom.visibility = View.GONE
            }
            // The whole-card click is set on ll_zoom_live, while visibility is toggled on
            // ll_zoom_live_new.
            ll_zoom_live.setOnClickListener { onLiveCardClick(card, this, it) }
        } else {
            ll_zoom_live_new.visibility = View.GONE
        }
    }

    fun proceedToCheckout(priceToPay: Int, isFromBuyClick: Boolean) {
        // The address is reported only when it is a valid id, so the -1 default is never sent.
        if (selectedAddressId.isValidId()) {
            listener?.onAddressSelected(selectedAddressId)
        }
        listener?.trackCheckout("fb_mobile_initiated_checkout", couponViewed)
        // A priceToPay that counts as true only logs the action. In the other branch, coupon
        // application is limited to calls from the buy button and is followed by payment.
        // onCheckoutProceed runs in both cases.
        if (priceToPay.isTrue()) {
            logAction("Buy Course")
        } else {
            if (isFromBuyClick) {
                listener?.applyCoupon(batchId, couponCodeValue)
            }
            listener?.proceedToPayment()
        }
        getPresenter().onCheckoutProceed(courseId)
    }

    override fun onVideoClicked(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.videoMaxCount != null) {
            if ((contentBaseModel.videoMaxCount as Int) <= 0) {
            }
        }
        if (contentBaseModel.videoMaxDuration != null) {
            if ((contentBaseModel.videoMaxDuration as Long) < -1) {
            } else {
                if ((contentBaseModel.videoMaxDuration as Long) == (-1).toLong()) {
                }
            }
        }

        // The source type is stamped before launch so the player attributes playback to a course.
        contentBaseModel.sourceType = AppConstants.ENTITY_TYPE.COURSE.value.toSourceType()
        if (getPresenter().isTutorMode()) {
            AppConstants.logTutorEvent(context, "Video Clicked")
        } else {
            AppConstants.logStudentEvent(context, "Video Clicked")
        }

        if (getPresenter().isStudentMode()) {
            AppConstants.logStudentEvent(context, "Video play student")
        }

        // The match ignores case. YouTube content is opened by its extracted video id and expects
        // no result back.
        if (contentBaseModel.videoType.equals(Utility.VIDEO_TYPE.YOUTUBE.type, false)) {
            startActivity(
                Intent(context, PlayVideoActivity::class.java)
                    .putExtra("PARAM_SOURCE", "Course")
                    .putExtra("PARAM_SOURCE_ID", courseId.toString())
                    .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                    .putExtra("PARAM_VIDEO_ID", TimeUtils.extractVideoId(contentBaseModel.url))
            )
        } else if (contentBaseModel.videoType.equals(Utility.VIDEO_TYPE.EXO_HOSTED.type, false)) {
            // Playback that stopped at the very end restarts from zero. Without this reset, the
            // player would open at the last frame.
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
        // h() is false. A missing layout gives false.
        if (swipe_refresh_layout != null &&
            !swipe_refresh_layout.h())
            return true
        return false
    }

    fun setupCouponSection() {
        llCouponAssigned.visibility = View.VISIBLE
        // Tutors get a horizontal, paged coupon list. Students get the coupon sheet and have the
        // in-page lists hidden.
        if (getPresenter().isTutorMode()) {
            showAvailableCouponsSheet()
            // true is passed on the first page request. Scroll-triggered requests below pass false
            // to load further pages.
            getPresenter().requestCoupons(true, courseId)
            rv_coupon_display.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The spacing decoration is added only when a context with resources is available.
            // setupCouponSection adds it again each time it runs.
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

                    // Loading starts when the last item is visible. For example, with 10 items,
                    // seeing position 9 triggers the next page. The loading and has-more checks
                    // stop duplicate or useless requests.
                    if (numItems != null && pos + 1 == numItems) {
                        if (!getPresenter().isCouponsLoading() && getPresenter().hasMoreCoupons()) {
                            getPresenter().requestCoupons(false, courseId)
                        }
                    }
                }
            })
        } else if (getPresenter().isStudentMode()) {
            getPresenter().fetchCoupons(courseId)

            couponRecyclerView.visibility = View.GONE
            rv_coupon_display.visibility = View.GONE
            showStudentCouponSheet()

            tvAnotherCoupon.setOnClickListener { onCouponAnotherClick(this, it) }
        }
    }

    override fun onContentSelected(contentBaseModel: ContentBaseModel, isDownloadRequested: Boolean) {
        handleDownloadRequest(contentBaseModel, isDownloadRequested)
    }

    override fun stopRefreshing() {
        swipe_refresh_layout.isRefreshing = false
    }

}
