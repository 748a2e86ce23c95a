package course.overview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import co.bran.gcce.R
import app.data.model.batch.overview.BatchDetailsModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.common.liveClasses.AgoraLiveClassesActivity
import app.ui.common.pdfview.PdfViewerActivity
import app.ui.common.videostore.batchdetail.ContentActivity
import app.ui.common.videostore.teststats.StoreTestStatsActivity
import app.ui.student.cms.instructions.InstructionsActivity
import app.ui.student.cms.web.CMSWebviewActivity
import app.utils.AppConstants

import com.facebook.shimmer.ShimmerFrameLayout

import co.bran.gcce.R.id as AppIds
import app.data.DataManager
import app.data.tracking.uxcam.UxCamManager
import app.ui.base.BaseFragment
import app.ui.screens.details.data.OverviewDataHelper
import app.utils.isSubjectiveTest
import app.videostore.content.presenter.CouponDialogs
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import app.utils.DateUtils
import app.utils.LogUtils
import app.utils.ViewUtils
import java.util.Calendar

import javax.inject.Inject

class CourseOverviewFragment : BaseFragment, CourseOverviewView, CouponDialogs.Callback,
    CardActionListener.Listener, CouponPresenter.Listener, FacultyAdapter.Callback,
    AddressPicker.Listener, ContentCardAdapter.Listener {


    private var overviewDataHelper: OverviewDataHelper? = null
    private var compositeDisposable: j.e.z.a? = null
    private var listener: CourseCouponCallback? = null
    private var dialog: f.o.a.g.r.a? = null
    private var overViewModel: GetOverviewModel.OverViewModel? = null
    private var footerAdapter: CourseListPresenter? = null
    private var isToggled: Boolean = false
    private var isLoading: Boolean = false
    @Inject
    lateinit var uxCamSingleton: UxCamManager
    @Inject
    lateinit var analytics: DataManager

    private var priceDetailsAdapter: BatchDetailsPresenter? = null
    private var avatarLoader: f.o.a.g.r.a? = null
    private var facultyAdapter: FacultyAdapter? = null

    private var courseId: Int = -1
    private var selectedAddressId: Int? = -1


    private val actionEventMap = HashMap<String, String>()


    constructor() : super()


    /**
     * Runs a 250 ms float animation from `from` to `to`, handing every frame to rotateArrow for
     * this view.
     */
    fun animateAlpha(view: View, from: Float, to: Float) {
        val anim = ValueAnimator.ofFloat(from, to)
        anim.duration = 250
        anim.addUpdateListener {
            rotateArrow(view, it)
        }
        anim.start()
    }

    fun openTestStats(contentBaseModel: ContentBaseModel) {
        // The emblem is sent only when it is Parcelable. Otherwise the extra is stored as null.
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

    fun openTestOrInstructions(contentBaseModel: ContentBaseModel) {
        // The event is tracked only for logged-in students. The test opens for everyone.
        if (presenter.isStudentLoggedIn()) {
            AppConstants.trackEvent(context, "Test attempted OB")
        }
        // Native tests open the instructions screen with request code 69, and all other tests open
        // the web view with 70.
        if (contentBaseModel.isTestNative() == AppConstants.STATUS.YES.value) {
            startActivityForResult(Intent(context, InstructionsActivity::class.java)
                .putExtra("PARAM_TEST_ID", contentBaseModel.testId)
                .putExtra("PARAM_CMS_ACT", contentBaseModel.cmsAccessToken), 69)
        } else {
            startActivityForResult(Intent(context, CMSWebviewActivity::class.java)
                .putExtra("PARAM_CMS_URL", contentBaseModel.testUrl), 70)
        }
    }

    fun bindLiveStreamCard(liveCard: BatchDetailsModel.LiveCard?) {
        // A null card hides the whole live stream container and leaves its children as they were.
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
            ViewUtils.loadImage(ivImage, liveCard.imageUrl, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_go_live))
        } else {
            ivImage.visibility = View.GONE
        }
        if (liveCard.cta1 != null) {
            // With an empty CTA text the view's visibility is left as it was, but the click
            // listener is still attached.
            if (!TextUtils.isEmpty(liveCard.cta1?.text)) {
                tvGoLive.visibility = View.VISIBLE
                tvGoLive.text = liveCard.cta1?.text
            }
            tvGoLive.setOnClickListener { view -> onLiveCardCta1Click(liveCard, view) }
        } else {
            tvGoLive.visibility = View.GONE
        }

        if (liveCard.cta2 != null) {
            // Same rule as cta1: an empty text leaves visibility unchanged while the listener is
            // still set.
            if (!TextUtils.isEmpty(liveCard.cta2?.text)) {
                tvScheduleLive.visibility = View.VISIBLE
                tvScheduleLive.text = liveCard.cta2?.text
            }
            tvScheduleLive.setOnClickListener { view -> onLiveCardCta2Click(liveCard, view) }
        } else {
            tvScheduleLive.visibility = View.GONE
        }
    }

    fun bindScheduledLiveCard(liveCard: BatchDetailsModel.LiveCard?) {
        // A null card hides the scheduled live container without touching its children.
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
            ViewUtils.loadImage(ivThumbnail, liveCard.imageUrl, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_go_live))
        } else {
            ivThumbnail.visibility = View.GONE
        }
        // Plain text is used only when text1, scheduledTime and text2 are all null. Otherwise a
        // logged-in student sees the formatted schedule and anyone else sees text1, or an empty
        // string when text1 is null.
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
                tvLiveText.text = formatScheduledText(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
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
                        val deeplink1 = liveCard.cta.deeplink
                        if (TextUtils.isEmpty(deeplink1?.paramOne)) {
                            val deeplink2 = liveCard.cta.deeplink
                            // An empty start time is replaced with "0" on the model's own
                            // deeplink, so the parse below succeeds and the refresh fires right
                            // away.
                            deeplink2?.paramOne = "0"
                        }
                        // Refresh the CTA once the scheduled start time (epoch millis in paramOne) is reached
                        try {
                            val timeInMillis = Calendar.getInstance().timeInMillis
                            val deeplink2 = liveCard.cta.deeplink!!
                            val paramOne = deeplink2.paramOne!!
                            val delay = paramOne.toLong() - timeInMillis
                            // Negative delays are clamped to 1 ms, so a start time already in the
                            // past refreshes almost at once. For example, paramOne 1000 with the
                            // clock at 1500 gives -500, which becomes 1.
                            val delayMillis = if (delay < 0L) 1L else delay
                            Handler().postDelayed({ onScheduledTimeReached(tvGoLive, tvLiveText) }, delayMillis)
                        } catch (e: Exception) {
                            LogUtils.logException(e)
                        }
                    }
                }
            }
            tvGoLive.setOnClickListener { view -> onLiveCardCtaClick(liveCard, view) }
        } else {
            tvGoLive.visibility = View.GONE
        }
        requireView().findViewById<View>(AppIds.ll_live_stream).setOnClickListener { view -> onLiveCardClick(liveCard, view) }
        if (liveCard.emblem != null) {
            tvBottomText.visibility = View.VISIBLE
            // Both epochs give a formatted range. Neither falls back to the emblem text, or hides
            // the row when that text is empty. Exactly one set goes through getDateRangeText.
            if (liveCard.emblem.startDateEpoch != null && liveCard.emblem.endDateEpoch != null) {
                tvBottomText.text = getFormattedDateRange(liveCard.emblem.startDateEpoch, liveCard.emblem.endDateEpoch, DateUtils.DATE_FORMAT)
            } else if (liveCard.emblem.startDateEpoch == null && liveCard.emblem.endDateEpoch == null) {
                if (!TextUtils.isEmpty(liveCard.emblem.text)) {
                    tvBottomText.text = liveCard.emblem.text
                } else {
                    tvBottomText.visibility = View.GONE
                }
            } else {
                tvBottomText.text = getDateRangeText(liveCard.emblem.startDateEpoch, liveCard.emblem.endDateEpoch)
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
        if (liveCard.emblem2 != null && !TextUtils.isEmpty(liveCard.emblem2.text)) {
            llLabel.visibility = View.VISIBLE
            tvLabel.text = liveCard.emblem2.text
            ViewUtils.setTextColor(tvLabel, liveCard.emblem2.color, "#FFFFFF")
            // A color string Color.parseColor cannot read is only logged, and the label background
            // keeps its current tint.
            try {
                val bgColor = liveCard.emblem2.bgColor
                ViewUtils.setDrawableColor(llLabel.background, Color.parseColor(bgColor))
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
        } else {
            llLabel.visibility = View.GONE
        }
        val canEdit = liveCard.canEdit
        val status = AppConstants.STATUS.YES
        // The right action area is hidden only when the card is not editable and has no second
        // emblem.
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


    override fun onUpcomingLiveClicked(item: UpcomingLiveModel, positionInList: Int) {
        // Any non-zero isAgora counts as true, and a missing card or flag counts as false.
        val isRecordingAvailable = (item.liveCard?.isAgora?.toInt() ?: 0) != 0
        startActivityForResult(AgoraLiveClassesActivity.createIntent(requireContext(),
                AppConstants.ENTITY_TYPE.MULTIPLE_COURSE.value.toString(),
                item.id.toString(),
                isRecordingAvailable)
                .putExtra("PARAM_ENTITY_ID", courseId), 104)

        try {
            // The dialog is dismissed after the live class is launched. Any failure while
            // dismissing is printed and ignored, so the launch is never undone.
            dialog?.let {
                if (it.isShowing) {
                    dialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun openContentDetail(item: ContentBaseModel) {
        val contentActivityIntent = Intent(requireContext(), ContentActivity::class.java)
        contentActivityIntent.putExtra("PARAM_IS_DETAIL_VIEW", true)
        contentActivityIntent.putExtra("PARAM_AMOUNT",
                listener?.getAmount())
        contentActivityIntent.putExtra("PARAM_TITLE", item.name)
        contentActivityIntent.putExtra("PARAM_CONTENT_MODEL", item)
        contentActivityIntent.putExtra("PARAM_COURSE_ID", courseId)


        // Opens the content detail with the course amount from the host. The amount extra is null
        // when no host listener is attached.
        startActivityForResult(contentActivityIntent, 6008)
    }

    override fun openFileContent(item: ContentBaseModel) {
        // Only logged-in students are tracked. Opening the file does not depend on it.
        if (presenter.isStudentLoggedIn()) {
            AppConstants.trackEvent(context, "File click student")
        }
        // An empty or null URL shows a toast instead of opening the viewer.
        if (!TextUtils.isEmpty(item.url)) {
            startActivity(Intent(context, PdfViewerActivity::class.java)
                    .putExtra("PARAM_DOC_URL", item.url))
        } else {
            showToast(getString(R.string.invalid_url))
        }
    }

    /**
     * Maps each on-screen action label to its guest-login event name. Calling this again
     * overwrites the same four keys.
     */
    fun initGuestLoginEvents() {
        actionEventMap["Read More Click"] = "GuestLogin_Read More Click"
        actionEventMap["Click on Sign Up to see course contents"] = "GuestLogin_Check Content Click"
        actionEventMap["Talk to tutor"] = "GuestLogin_Talk To Tutor Click"
        actionEventMap["Buy Course"] = "GuestLogin_Buy Now Click"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The first matching branch wins. RESULT_CANCELED for 122 and 123 only refreshes coupons
        // and leaves the selected address untouched.
        when {
            (requestCode == 112) && (resultCode == Activity.RESULT_OK) -> refreshCoupons()
            (requestCode == 104) && (resultCode == Activity.RESULT_OK) -> refreshCoupons()

            (requestCode == 122) && (resultCode == Activity.RESULT_OK) -> {
                // This becomes -1 when the result has no ADDRESS_ID, and null when no data Intent
                // came back.
                selectedAddressId = data?.getIntExtra("ADDRESS_ID", -1)
                refreshCoupons()
            }

            (requestCode == 123) && (resultCode == Activity.RESULT_OK) -> {

                // Clearing this before checkout stops the next onResume from reloading the
                // overview while checkout continues.
                isLoading = false
                selectedAddressId = data?.getIntExtra("ADDRESS_ID", -1)
                // -1 is passed when the overview or its metadata has not been loaded.
                proceedToCheckout(overViewModel?.overViewCourseModel?.metadata?.showSignUp
                        ?: -1, false)

            }

            (requestCode == 122) && (resultCode == Activity.RESULT_CANCELED) ||
                    (requestCode == 123) && (resultCode == Activity.RESULT_CANCELED) -> refreshCoupons()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CourseCouponCallback. It supplies the amount sent to
        // the content screen, and attaching to any other host throws at once.
        if (context is CourseCouponCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnlineOverviewFragmentListener")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_online_overview, container, false)
        initViews(view)
        return view
    }

    override fun onDestroy() {
        // The view is detached before the subscriptions are disposed, so nothing still running
        // calls back into this fragment. Both happen before super.onDestroy.
        presenter.detachView()
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // Marks the screen as stale so the following onResume reloads the overview.
        isLoading = true
        requireView().findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).e()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The reload runs only after a pause whose flag was not cleared by an address result
        // (request 123).
        if (isLoading) {
            refreshOverview()
            isLoading = false
        }
        requireView().findViewById<ShimmerFrameLayout>(AppIds.shimmer_view_container).d()
    }

    override fun onUpcomingLiveJoin(item: UpcomingLiveModel, positionInList: Int) {
        // Uses the same recording rule and request code 104 as onUpcomingLiveClicked, so a
        // successful return refreshes coupons. Unlike onUpcomingLiveClicked, it leaves the dialog
        // open.
        val isRecordingAvailable = (item.liveCard?.isAgora?.toInt() ?: 0) != 0
        startActivityForResult(AgoraLiveClassesActivity.createIntent(requireContext(),
                AppConstants.ENTITY_TYPE.MULTIPLE_COURSE.value.toString(),
                item.id.toString(),
                isRecordingAvailable)
                .putExtra("PARAM_ENTITY_ID", courseId), 104)
    }

    companion object {
        /**
         * Only the course id and name go into the arguments bundle.
         */
        fun newInstance(courseId: Int, isGuestLogin: Boolean, courseName: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }


    }

    override fun onCourseSelected(adapterPosition: Int, selectedItem: CourseListModel.CourseList) {
        // Selection handling is passed to the footer presenter. It is a no-op when that presenter
        // is not set.
        footerAdapter?.updateSelectedCourse(adapterPosition, selectedItem)
    }
}
