package course.overview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import butterknife.ButterKnife
import co.bran.gcce.R
import app.MainApplication
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.overview.CouponLabelModel
import app.data.model.videostore.overview.CouponPriceDetail
import app.data.model.videostore.overview.CouponsModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.common.dialog.ConfirmDialog
import app.utils.toVisibility
import course.overview.FreeContentAdapter
import course.overview.coupons.CouponItem
import course.overview.coupons.CouponListAdapter
import course.overview.sections.SectionAdapter
import course.overview.sections.SectionCardAdapter
import app.data.DataManager
import download.DownloadTracker
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import util.ClipboardHelper
import util.DeeplinkHandler
import app.utils.ViewUtils

class CourseOverviewFragment :
        BaseFragment(),
        CourseOverviewView,
        FreeContentAdapter.Callback,
        CardActionListener.Listener,
        CouponPresenter.CouponListener,
        FacultyAdapter.Callback,
        SectionAdapter.Listener,
        SectionCardAdapter.Listener {

    companion object {

        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"

        /**
         * showInstallment is accepted but is not stored in the arguments.
         */
        fun newInstance(courseId: Int, showInstallment: Boolean, courseName: String?): CourseOverviewFragment {

            // The bundle is attached as the fragment's arguments, so the id and name are kept when
            // the fragment is recreated.
            with(Bundle()) {
                putInt(PARAM_COURSE_ID, courseId)
                putString(PARAM_COURSE_NAME, courseName)

                val fragment = CourseOverviewFragment()
                fragment.arguments = this
                return fragment
            }
        }
    }

    private var downloadPosition: Int = -1
    private var presenter: DownloadTracker? = null
    private lateinit var compositeDisposable: CompositeDisposable
    private var freeContentAdapter: FreeContentAdapter? = null
    private var couponCode: String? = null
    private lateinit var footerAdapter: CourseListPresenter
    private var isCouponSelected: Boolean = false
    private var contentModel: ContentBaseModel? = null
    private var pendingContent: ContentBaseModel? = null
    private var isDownloadRequested: Boolean? = null

    @Inject
    lateinit var analytics: DataManager

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var couponDialog: BottomSheetDialog? = null
    private var buyPresenter: CouponPresenter? = null

    private var containerLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var couponEditText: EditText? = null
    private var titleView2: TextView? = null

    private var priceDetailsAdapter: PriceDetailsAdapter? = null

    private var avatarLoader: BottomSheetDialog? = null
    private var couponAdapter: CardActionListener? = null

    fun showStudentCouponSheet() {
        couponDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.coupon_bottom_overview_student, null)
        couponDialog?.setContentView(view)

        containerLayout = view?.findViewById(R.id.ll_edit_coupon_code)
        titleView = view?.findViewById(R.id.tvStudentBSHeading)
        couponEditText = view?.findViewById(R.id.couponCodeStudent)
        titleView2 = view?.findViewById(R.id.couponActionStudent)

        view.findViewById<ImageView>(R.id.ivBottomSheetClose).setOnClickListener { onDismissCouponDialogClick(this, it) }

        val recyclerView: RecyclerView? = view.findViewById(R.id.recyclerStudentBottomSheet)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        buyPresenter = CouponPresenter(arrayListOf(), this)
        recyclerView?.adapter = buyPresenter
    }

    fun copyCouponCode() {
        // An empty or null code copies nothing and shows no message.
        if (!TextUtils.isEmpty(couponCode)) {
            ClipboardHelper.copyToClipboard(requireContext(), couponCode)
            showMessage(getString(R.string.copied_to_clipboard))
        }
    }

    /**
     * The deeplink is re-read inside the block. The null check above ensures it is present when
     * the block runs.
     */
    override fun openLiveDeeplink(upcomingLiveModel: UpcomingLiveModel, position: Int) {
        (upcomingLiveModel.liveCard?.cta?.deeplink)?.let {
            DeeplinkHandler.openDeeplink(requireContext(), upcomingLiveModel.liveCard?.cta?.deeplink!!, null)
        }
    }

    override fun handleDownloadRequest(contentBaseModel: ContentBaseModel, downloadComplete: Boolean) {

        val application = activity?.application as MainApplication
        val renderersFactory = application.buildRenderersFactory(true)

        (getBaseApplication() as MainApplication).setSecuredDownloads(if (contentBaseModel.securedDownloads != null) contentBaseModel.securedDownloads!! else -1)
        (getBaseApplication() as MainApplication).setDownloadType(2)

        val id: Int = contentBaseModel.id

        if (downloadComplete) {

            // A finished download is never toggled directly. Cancelling it goes through a yes/no
            // confirmation, and the listener receives everything it needs to act.
            val dialog = ConfirmDialog.newInstance(getString(R.string.no), getString(R.string.yes), getString(R.string.are_you_sure_wanna_cancel_offline_download), null)
            dialog.setListener(DownloadCancelListener(dialog, this, id, contentBaseModel, renderersFactory, downloadComplete))
            dialog.show(childFragmentManager, "DD")

        } else if (presenter?.isDownloaded(Uri.parse(contentBaseModel.url)) == false
                && getPresenter().getDownloadStatus(id.toString()) == -1) {

            getPresenter().addDownloadRecord(id.toString())
            getPresenter().updateDownloadItem(contentBaseModel, downloadPosition)
            presenter?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)

        } else if (presenter?.isDownloaded(Uri.parse(contentBaseModel.url)) == true
                && getPresenter().getDownloadStatus(id.toString()) == -1) {

            // Already stored locally, only the status is missing
            contentBaseModel.status=3
            // A local copy with no recorded status is marked with status 3 and the row is
            // refreshed. No new download is started.
            getPresenter().updateDownloadItem(contentBaseModel, downloadPosition)

        } else if (presenter?.isDownloaded(Uri.parse(contentBaseModel.url)) == false
                && getPresenter().getDownloadStatus(id.toString()) == 3) {

            // A recorded status of 3 without a local copy re-adds the record and toggles the
            // download again.
            getPresenter().addDownloadRecord(id.toString())
            getPresenter().updateDownloadItem(contentBaseModel, downloadPosition)
            presenter?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)

        } else if (getPresenter().getDownloadStatus(id.toString()) == 0) {

            // A recorded status of 0 toggles the download without adding another record.
            getPresenter().updateDownloadItem(contentBaseModel, downloadPosition)
            presenter?.toggleDownload(childFragmentManager, contentBaseModel.name, Uri.parse(contentBaseModel.url), ".m3u8", renderersFactory, false, contentBaseModel.host)
        }

    }

    override fun updateCouponDetails(isV2: Boolean, couponsModel: CourseCouponsModel?) {
        getPresenter().setLoading(false)

        couponsModel?.let { courseCouponsModel ->
            val studentV2 = getPresenter().isInlineCouponFlow()

            if (studentV2) {

                if (isV2) {
                    courseCouponsModel.data?.label?.let {
                        val label = it as CouponLabelModel
                        if (label.text == null) {
                            // A label without text hides the assigned-coupon banner. The image,
                            // code and action texts are filled only when text is present.
                            view?.findViewById<RelativeLayout>(R.id.llCouponAssigned)!!.visibility = View.GONE
                        } else {
                            ViewUtils.loadImage(view?.findViewById<ImageView>(R.id.ivCouponImage),
                                    label.image,
                                    R.drawable.ic_promo_code_tag)
                            view?.findViewById<TextView>(R.id.tvCouponCode)!!.text = label.text
                            view?.findViewById<TextView>(R.id.tvCouponAction)!!.text = label.linkText
                            // The second argument is the fallback colour, used when linkTextColor
                            // is missing or unusable.
                            ViewUtils.setTextColor(view?.findViewById<TextView>(R.id.tvCouponAction), label.linkTextColor, "#da4d26")
                        }
                    }

                    val couponList: ArrayList<CouponsModel>? = couponsModel.data?.couponsList


                    couponList?.let {
                        // With a single coupon, the list is shown only when that coupon is
                        // non-null and an adapter exists. Otherwise the coupon RecyclerView is
                        // hidden. Lists with more entries go straight to the adapter.
                        if (couponList.size == 1) {
                            if (couponList[0].coupon != null && couponAdapter != null) {
                                couponAdapter?.setCoupons(couponList)
                            } else {
                                view?.findViewById<RecyclerView>(R.id.rv_coupon_display)!!.visibility = View.GONE
                            }
                        } else {
                            couponAdapter?.setCoupons(couponList)
                        }

                        // Price details are taken only from the first coupon. When couponList is
                        // empty, indexing element 0 throws.
                        couponList[0].priceDetails?.let {
                            view?.findViewById<LinearLayout>(R.id.llStudentPriceDetails)!!.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.llTutorPriceDetails)!!.visibility = View.GONE

                            // All entries but the last are line items, the last one is the amount payable
                            val items = ArrayList<CouponPriceDetail>()
                            // Copies every price entry except the last into the line-item list.
                            // With four entries, indices 0 to 2 become line items and index 3 is
                            // shown as the amount payable. An empty list gives no line items here.
                            for (i in 0 until it.size - 1) {
                                items.add(it[i])
                            }
                            // Reads the final entry with no size check, so an empty priceDetails
                            // list throws IndexOutOfBoundsException.
                            var amountPayable = it[it.size - 1]

                            view?.findViewById<TextView>(R.id.tvStudentAmountPayable)!!.text = amountPayable.label
                            view?.findViewById<TextView>(R.id.tvStudentAmountPayableAmount)!!.text = amountPayable.value

                            priceDetailsAdapter?.setPriceDetails(items)
                        }
                    }

                } else {
                    // A non-V2 response appends to the coupons already shown, while a V2 response
                    // replaces them.
                    couponAdapter?.addCoupons(couponsModel.data?.couponsList )
                }

            } else if (getPresenter().isSheetCouponFlow()) {
                if (isV2) {
                    // The manual code entry row is shown unless the hidden-coupon count is exactly
                    // 0. A null count also counts as non-zero, so the row stays visible.
                    containerLayout?.visibility = (courseCouponsModel.data?.inVisibleCouponCount != 0).toVisibility()
                    titleView?.text = courseCouponsModel.data?.label?.text
                    couponEditText?.setText(courseCouponsModel.data?.label?.code)
                    // Puts the cursor at the end of the prefilled code, or at 0 when there is no
                    // code.
                    couponEditText?.setSelection(courseCouponsModel.data?.label?.code?.length ?: 0)
                    titleView2?.text = courseCouponsModel.data?.label?.linkText
                    titleView2?.let { actionView ->
                        ViewUtils.setTextColor(actionView, courseCouponsModel.data?.label?.linkTextColor, "#989898")
                        actionView.setOnClickListener { onApplyCouponClick(actionView, this, courseCouponsModel, it) }
                        // A null code becomes the string "null" here, because toString() is called
                        // on a nullable value.
                        val code = courseCouponsModel.data?.label?.code.toString()
                        // Each V2 update adds one more text watcher, and earlier watchers stay
                        // attached to the same EditText.
                        titleView2?.let { couponEditText?.addTextChangedListener(CouponTextWatcher(code, it, courseCouponsModel, this)) }
                    }

                    // The sheet adapter is fed only after showStudentCouponSheet has created the
                    // dialog, since buyPresenter is assigned there.
                    if (couponDialog != null) {
                        buyPresenter?.setCoupons(courseCouponsModel.data?.couponsList)
                    }
                } else {
                    if (couponDialog != null) {
                        buyPresenter?.addCoupons(courseCouponsModel.data?.couponsList)
                    }
                }
            }
        }

    }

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

        view.findViewById<Button>(R.id.button).setOnClickListener { onDismissShareDialogClick(this, it) }
    }

    fun refreshCoupons() {
        // The refresh indicator is cleared before the reload is started.
        setRefreshing(false)
        onSubmitInstallment()
    }

    /**
     * Binding and injection happen before attachView, so the view is fully set up when the
     * presenter first uses it.
     */
    fun initViews(view: View) {
        setUnBinder(ButterKnife.bind(this, view))
        getComponent().inject(this)
        getPresenter().attachView(this)
        setRootView(view as ViewGroup)
        // The download tracker is taken from the application. If the activity is already detached,
        // the cast fails.
        presenter = (this.activity?.application as MainApplication).getDownloadTracker()
    }

    fun setupFooterList() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        footerAdapter = CourseListPresenter(ArrayList(), object : CourseListPresenter.Callback {
            override fun onCourseClick(course: CourseBaseModel) {
                // The extras reuse this fragment's argument keys when opening the batch detail
                // screen.
                startActivity(Intent(context, OnlineBatchDetailActivity::class.java).putExtra(PARAM_COURSE_NAME, course.name).putExtra(PARAM_COURSE_ID, course.id))
            }

            override fun onCourseAction(position: Int, id: String?) {
                // A null id is ignored, so no course action is sent to the presenter.
                id?.let { getPresenter().handleCourseAction(position, it) }
            }
        })

        // The non-null assertion requires the fragment view to exist, so this must run after the
        // view is created.
        view?.findViewById<RecyclerView>(R.id.rv_footer)!!.apply {
            this.layoutManager = layoutManager
            adapter = footerAdapter
            // Nested scrolling is turned off so the list scrolls together with its parent instead
            // of on its own.
            isNestedScrollingEnabled = false
        }
    }

    override fun downloadPdf(context: Context, contentBaseModel: ContentBaseModel) {
        contentModel = contentBaseModel

        // The PDF model is stored before the permission check, so the request-code 72 result can
        // open the same PDF once permission is granted.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            freeContentAdapter?.openPdf(context, contentBaseModel, this)
        else requestPermissions(72, *getPresenter().getPermissionEnums(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        // Request code 1 replays the chat button tap once permission is granted.
        if (requestCode == 1) {
            if (!isGranted) showMessage(getString(R.string.camera_storage_permission_required_for_chat_funtionality))
            else view?.findViewById<TextView>(R.id.tv_chat)!!.performClick()
        }

        // This block runs only on denial, so its else branch that would replay the download tap is
        // never reached.
        if (requestCode == 69 && !isGranted) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_for_download))
            else view?.findViewById<LinearLayout>(R.id.ll_download_receipt)!!.performClick()
        }

        if (requestCode == 72) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_pdf_msg))
            else if (contentModel != null && freeContentAdapter != null)
                freeContentAdapter?.openPdf(requireContext(), contentModel!!, this)
        }

        // Request code 73 resumes the pending content action only when both the content and the
        // download flag were stored earlier.
        if (requestCode == 73) {
            if (!isGranted) showMessage(getString(R.string.storage_permission_required_test_msg))
            else if (pendingContent != null && isDownloadRequested != null)
                routeContentAction(pendingContent!!, isDownloadRequested!!)
        }
    }
}
