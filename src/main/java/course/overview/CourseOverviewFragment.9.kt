package course.overview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import co.bran.gcce.R
import app.MainApplication
import app.data.model.batch.overview.BatchDetailsModel
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.common.videostore.batchdetail.ContentActivity
import app.ui.custom.HeightWrappingViewPager
import app.utils.AppConstants
import app.utils.Utility
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import co.bran.gcce.R.id as AppIds
import app.data.DataManager
import app.data.analytics.AnalyticsTracker
import app.ui.base.BaseFragment
import app.utils.DateUtils
import app.utils.DeeplinkNavigator
import app.utils.logException
import app.videostore.content.presenter.CouponDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Callback,
    CardActionListener.Callback, CouponPresenter.Callback, FacultyAdapter.Callback,
    AddressPicker.Callback , ContentCardAdapter.Callback{

    private var courseCouponCallback: CourseCouponCallback? = null

    @Inject
    lateinit var presenter: CouponOverviewContract<CourseOverviewView>

    @Inject
    lateinit var dataManager: DataManager

    private var dialog: BottomSheetDialog? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var buyPresenter: CouponPresenter? = null
    private var containerLayout: LinearLayout? = null
    private var couponEditText: EditText? = null
    private var titleView2: TextView? = null
    private var couponCode: String? = null

    private var overViewModel: GetOverviewModel.OverViewModel? = null

    private var isFreeCourse = false

    private var facultyAdapter: FacultyAdapter? = null

    private var contentAdapter : AddressPicker? = null

    private val actionEventMap = HashMap<String, String>()

    private var courseId: Int = -1

    private var compositeDisposable: CompositeDisposable? = null
    var searchSubject: j.e.h0.a<String>? = null


    companion object Factory {
        /**
         * Only the course id and name go into the arguments; isFree is accepted but never stored,
         * so isFreeCourse on a new instance starts false until something else sets it.
         */
        fun newInstance(id: Int, isFree: Boolean, courseName: String?): CourseOverviewFragment {
            val fragment = CourseOverviewFragment()
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", id)
            args.putString("PARAM_COURSE_NAME", courseName)
            fragment.arguments = args
            return fragment
        }
    }


    fun trackEvent(eventName: String?, id: Int, courseName: String?) {
        val trackMap = hashMapOf<String, Any>()
        trackMap.put("courseId", id)
        courseName?.let { trackMap.put("courseName", courseName) }
        uxCamManager.logEvent(eventName, trackMap)
    }


    fun getBottomSheetDialog(): BottomSheetDialog? {
        return bottomSheetDialog
    }

    override fun showNoConnectionMessage(message: String) {
      // Hides the data section and shows the no-connection panel with the given message; the view
      // must already exist or requireView throws.
      requireView().findViewById<LinearLayout>(AppIds.ll_data_present).visibility = View.GONE
      requireView().findViewById<LinearLayout>(AppIds.ll_no_connection).visibility = View.VISIBLE
      requireView().findViewById<TextView>(AppIds.tv_no_connection_msg).text = message
    }


    override fun openContent() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra(
            "PARAM_COURSE_NAME",
            requireView().findViewById<TextView>(AppIds.tv_course_name).text
        )
        intent.putExtra("PARAM_COURSE_ID", courseId)
        intent.putExtra("PARAM_FOLDER_ID", -1)
        intent.putExtra("PARAM_IS_FREE_CONTENT", 1)
        // The amount extra is null when no coupon callback is attached.
        intent.putExtra("PARAM_AMOUNT", courseCouponCallback?.getCouponAmount())
        startActivity(intent)
    }

    /**
     * Either end may be null; with only an end date the result starts with " - ". Both null gives
     * an empty string.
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
            // An empty list still shows the sheet, with no rows.
            if (!list.isNullOrEmpty()) {
                for (item in list) {

                    // Each restriction adds one header followed by its text lines numbered from 1,
                    // so numbering restarts for every header.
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
     * Prefix, formatted date and suffix are joined with no separators, so callers supply their own
     * spacing; all null gives "".
     */
    fun formatDateWithText(
        textInPrefix: String? = null,
        date: Long? = null,
        textInSuffix: String? = null
    ): String {
        var dateDisplayText = ""
        textInPrefix?.let {
            dateDisplayText = "$it"
        }
        date?.let {
            dateDisplayText += String.format(
                getString(R.string.comma_separated_full_date_time),
                DateUtils.formatDate(it, DateUtils.DATE_FORMAT),
                DateUtils.formatDate(it, DateUtils.TIME_FORMAT)
            )
        }
        textInSuffix?.let {
            dateDisplayText += "$it"
        }
        return dateDisplayText
    }



    /**
     * The analytics event is sent even when no coupon code is set; sharing only happens with a
     * non-empty code.
     */
    fun shareCourse(courseName: String?) {
        val eventMap = HashMap<String, Any>()
        eventMap["courseId"] = courseId
        eventMap["courseName"] = courseName.toString()

        // A user who is neither student nor tutor is tracked with no ACTION key.
        when {
            presenter.isStudent() -> {
                eventMap["ACTION"] = "Send Whatsapp Student"
                AppConstants.logStudentEvent(requireContext(), "Share course click student")
            }

            presenter.isTutor() -> {
                eventMap["ACTION"] = "Send Whatsapp Tutor"
                AppConstants.logTutorEvent(requireContext(), "Share course click tutor")
            }
        }

        // Course status is added only when a purchase status is available.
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
     * The same joining rule as formatDateRange applies, but every date uses the single given
     * pattern.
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

    fun routeContentAction(model: ContentBaseModel, attemptTest: Boolean) {
        // A total of -1 means attempts are not limited: an unscored test opens the test or its
        // instructions, a scored one opens its stats.
        if (model.getTotalAttempts() == -1) {
            if (model.getScoredMarks() == null)
                openTestOrInstructions(model)
            else openTestStats(model)
        } else {
            // Fewer remaining than total means at least one attempt was used; tutors still open
            // the test, students see stats.
            if (model.getNumberOfAttemptsRemaining() < model.getTotalAttempts()) {
                if (presenter.isTutor()) openTestOrInstructions(model) else openTestStats(model)
            } else {
                openTestOrInstructions(model)
            }
        }
    }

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

        // Only a value of 1 shows the recharge and later buttons; any other value shows a single
        // OK button.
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

    override fun applyCoupon(couponsModel: CouponsModel) {
        // Both code and redeem id must be present; the double-bang reads below rely on this check
        // and on getCoupon returning the same object each time.
        if (couponsModel.getCoupon()?.getCode() != null && couponsModel.getCoupon()
                ?.getRedeemId() != null
        ) {
            presenter.applyCouponCode(
                couponsModel.getCoupon()?.getCode()!!,
                couponsModel.getCoupon()?.getRedeemId()!!
            )
        }
    }

    override fun updateLikeStatus(likeStatus: Int) {
        refreshCoupons()
        // The new like status is written into the cached model first, so the label below reflects
        // it; if metadata is null, neither branch runs and the button is left as it was.
        overViewModel?.getOverViewCourseModel()?.getMetadata()?.setLiked(likeStatus)

        // Liked (1) shows the unlike label in grey; any other value with metadata present shows
        // the like label in green.
        if (overViewModel?.getOverViewCourseModel()?.getMetadata()?.isLiked() == 1) {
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

    override fun initViews2(view: View) {
        // getInt returns 0, not -1, when PARAM_COURSE_ID is missing, so a fragment built without
        // newInstance gets course id 0 here.
        courseId = requireArguments().getInt("PARAM_COURSE_ID")

        setupResellerSheet()
        // The search subject and the disposable container are created fresh on every view setup,
        // so earlier subscriptions are no longer reachable through these fields after this runs.
        searchSubject = j.e.h0.a.d()
        compositeDisposable = CompositeDisposable()
        // Socket events are received on a background scheduler and delivered on the main thread,
        // because the handler touches views.
        compositeDisposable?.b(
            (getBaseApplication() as MainApplication).getSocketEvents().toObservable()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rxEvent -> onDownloadEvent(rxEvent) },
                    { throwable -> onSubscribeError(throwable) })
        )

        // Bus status events follow the same thread rule as the socket stream; errors go to a
        // separate handler so one failing stream does not silence the other.
        compositeDisposable?.b(
            (getBaseApplication() as MainApplication).getRxBus().observe()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { status -> onStatusEvent(status) },
                    { throwable -> onFetchError(throwable) })
        )
        // Coupon state is cleared before the footer and lists are built, so the new view does not
        // show an amount from an earlier session.
        courseCouponCallback?.clearCouponState()
        setupFooterList()

      requireView().findViewById<RecyclerView>(AppIds.rv_faculties).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

      requireView().findViewById<TextView>(AppIds.tv_view_all_faculties)
            .setOnClickListener { onFacultiesClick(it) }

        facultyAdapter = FacultyAdapter(this)
      requireView().findViewById<RecyclerView>(AppIds.rv_faculties)?.adapter = facultyAdapter

        // The tab layout must be bound to the pager before the adapter is set; passing true lets
        // the tabs refresh when the adapter's data changes.
        requireView().findViewById<TabLayout>(AppIds.upcoming_tab_layout)?.setupWithViewPager(requireView().findViewById<ViewPager>(AppIds.upcoming_view_pager), true)
        contentAdapter = AddressPicker(requireContext(), this, presenter.getUser().getUserRole())
        requireView().findViewById<HeightWrappingViewPager>(AppIds.upcoming_view_pager)?.adapter = contentAdapter
        requireView().findViewById<TextView>(AppIds.tv_view_more_upcoming).setOnClickListener { onRefreshClick(it) }

        requireView().findViewById<SwipeRefreshLayout>(AppIds.swipe_refresh_layout).setOnRefreshListener { onRetry() }


        requireView().findViewById<TextView>(AppIds.tv_change_delivery).setOnClickListener { onEditAddressClick(it) }

        requireView().findViewById<LinearLayout>(AppIds.ll_state_selection).setOnClickListener { onAddressClick(it) }


    }


    fun logAction(event: String?) {
        if (event != null) {
            try {
                val eventMap = HashMap<String, Any>()
                eventMap["ACTION"] = event

                // The action-to-event-name table is filled lazily on first use; an empty map is
                // taken to mean not yet initialised.
                if (actionEventMap.size == 0)
                    initGuestLoginEvents()

                // A mapped action is sent under its mapped name with the ACTION key removed, so
                // that event carries only the remaining fields.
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
                // trackAll runs for every non-null event, mapped or not, after any named tracking
                // above.
                AnalyticsTracker.trackAll(requireContext(), eventMap)
            } catch (e: Exception) {
                logException(e)
            }
        }

        // Navigation to the login/registration screen happens on every call, including when event
        // is null.
        val deeplinkModel = DeeplinkModel()
        deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION")
        deeplinkModel.setParamOne("level_0")
        DeeplinkNavigator.navigate(requireContext(), deeplinkModel, null)
    }


}
