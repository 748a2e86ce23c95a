package course.overview

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.data.analytics.AnalyticsTracker
import app.data.analytics.events.EventTracker
import app.ui.base.BaseFragment
import app.utils.ViewUtils
import app.utils.DeeplinkNavigator
import app.utils.DurationUtils
import app.videostore.content.presenter.CouponDialogs
import co.bran.gcce.R
import app.data.model.batch.overview.BatchDetailsModel
import app.data.model.videostore.overview.CouponLabelModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import app.utils.AppConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import course.overview.cards.AddressPicker
import course.overview.cards.ContentCardAdapter
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class CourseOverviewFragment : BaseFragment(), CourseOverviewView, CouponDialogs.Listener,
    CardActionListener.Listener, FacultyAdapter.Listener, CouponBottomSheetAdapter.Listener,
    AddressPicker.Listener, ContentCardAdapter.Listener {

    private var compositeDisposable: CompositeDisposable? = null
    private var dialog: BottomSheetDialog? = null
    private var dialogBelowAStrip: BottomSheetDialog? = null
    private var avatarLoader: BottomSheetDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var couponAdapter: CardActionListener? = null
    private var couponAdapterBs: CouponBottomSheetAdapter? = null
    private var permissionHeaderTextView: TextView? = null
    private var containerLayout: LinearLayout? = null
    private var couponEditText: EditText? = null
    private var isUpdated = false
    private var courseId = -1
    private var courseName: String? = null

    fun onCallResellerClick(model: GetOverviewModel.OverViewModel, view: View){
        // Callers in live mode are logged as tutors and all others as students; the same event
        // name is used either way.
        if (presenter.isGoLive()){
            AppConstants.logTutorEvent(requireContext(), "Reseller call click")
        } else AppConstants.logStudentEvent(requireContext(), "Reseller call click")
        // A missing creator or phone number is passed on as null to the dialer helper.
        DurationUtils.dialNumber(requireContext(), model.overViewCourseModel?.createdBy?.phoneNumber)
    }

    private fun rotateArrow(target: View, animator: ValueAnimator) {
        // The animator must produce Float values, otherwise this cast throws.
        val value = animator.animatedValue as Float
        target.rotation = value
    }

    fun onApplyCouponClick(button: TextView, model: CourseCouponsModel, view: View) {
        val buttonName = button.text.toString()
        // The action is picked by comparing the button's current label, ignoring case, with the
        // localized "apply" and "remove" strings, so any other label makes this click a no-op.
        if (buttonName.equals(getString(R.string.apply_caps), true)) {
            // Analytics failures are swallowed so a tracking error can never stop the coupon from
            // being applied or removed.
            try {
                val properties = HashMap<String, Any>()
                properties["ACTION"] = "Coupon code apply"
                // A missing label code is logged as the literal text "null", because toString() is
                // called on a nullable value.
                properties["couponCode"] = model.data?.label?.code.toString()
                AnalyticsTracker.logEvent(requireActivity(), properties)
            } catch (_: Exception) {
            }
            // The typed text, not the model's label code, is what gets applied; a blank field
            // shows a prompt and sends nothing to the presenter.
            if (couponEditText?.text.toString().isNotBlank()) {
                presenter.applyCoupon(couponEditText?.text.toString(), courseId, courseName)
                // After applying, the field is rewritten in upper case with the default locale and
                // the cursor is moved to the end, so the caret does not jump back to the start.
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

            // Only a label with both a code and a redeem id can be removed; if either is null the
            // tap does nothing and the field text is left unchanged.
            model.data?.label?.let {
                if (it.code != null && it.redeemId != null) {
                    presenter.removeCoupon(it.code!!, it.redeemId!!)
                    couponEditText?.apply {
                        setText(text.toString().uppercase(Locale.getDefault()))
                        setSelection(text.length)
                    }
                }
            }
        }
    }

    private fun updateJoinButton(buttonDetail: TextView, detailCard: TextView) {
        buttonDetail.visibility = View.VISIBLE
        detailCard.visibility = View.VISIBLE
        // Join-now is checked before go-live, so when both hold the button reads "join now". If
        // neither holds, both views are made visible but keep their old text.
        if (presenter.isJoinNow()) {
            buttonDetail.text = getString(R.string.join_now).uppercase(Locale.getDefault())
            detailCard.text = getString(R.string.click_on_join_now)
        } else if (presenter.isGoLive()) {
            buttonDetail.text = getString(R.string.go_live).uppercase(Locale.getDefault())
            detailCard.text = getString(R.string.click_on_go_live)
        }
    }

    fun onLiveCardCta1Click(liveCard: BatchDetailsModel.LiveCard, button: View) {
        // Users who are not eligible see the buy dialog instead of being taken to the live class.
        if (ViewUtils.isEligible(liveCard.isLiveClassEligible)) {
            liveCard.let { card ->
                card.cta1.deeplink?.let { deeplink ->
                    when (deeplink.screen) {
                        "AGORA_LIVE",
                        "AGORA_NEW" -> {
                            // Live-session screens are opened through an explicit intent so the
                            // course name from the arguments can be added as the batch name. Every
                            // other screen goes through the generic navigator.
                            startActivity(
                                DeeplinkNavigator.createIntent(requireContext(), deeplink)?.putExtra(
                                    "PARAM_BATCH_NAME",
                                    arguments?.getString("PARAM_COURSE_NAME")
                                )
                            )
                        }

                        else -> DeeplinkNavigator.navigate(requireContext(), deeplink)
                    }
                }
            }
        } else showLiveCardBuyDialog(liveCard)
    }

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
                                    arguments?.getString("PARAM_COURSE_NAME")
                                )
                            )
                        }

                        else -> DeeplinkNavigator.navigate(requireContext(), deeplink)
                    }
                }
            }
        } else showLiveCardBuyDialog(liveCard)
    }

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
                    // Here the label's text field, not a code field, is what gets sent as the
                    // coupon code to remove; nothing is sent unless both text and redeem id are
                    // present.
                    presenter.removeCoupon(it.text!!, it.redeemId!!)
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
            // The presenter is asked for the full coupon list before the sheet is shown; if that
            // sheet has not been created, the call is skipped.
            presenter.showAllCoupons(true, courseId)
            dialogBelowAStrip?.show()
        }
    }

    companion object Factory {
        fun newInstance(
            id: Int,
            isPurchased: Boolean,
            courseName: String?
        ): CourseOverviewFragment {
            val bundle = Bundle()
            // Arguments hold only the id and name; isPurchased is accepted but never stored in the
            // bundle.
            bundle.putInt("PARAM_COURSE_ID", id)
            bundle.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onEditPermissionsClick(model: GetOverviewModel.OverViewModel, button: View) {
        val properties = HashMap<String, Any?>()
        properties["courseId"] = courseId
        properties["courseName"] = model.overViewCourseModel?.details?.name.toString()
        // Course status is added only when a purchase status exists, so the key is left out rather
        // than set to null.
        this.getPurchaseStatus()?.let { properties["courseStatus"] = it }
        AnalyticsTracker.logCourseEvent(requireActivity(), properties)

        val propertiesPage = HashMap<String, Any>()
        propertiesPage["ACTION"] = "View permissions click"
        // The page event gets the id as a string because its map does not allow nulls and is typed
        // Any; the course event keeps it as an Int.
        propertiesPage["courseId"] = courseId.toString()
        propertiesPage["courseName"] = model.overViewCourseModel?.details?.name.toString()
        this.getPurchaseStatus()?.let { propertiesPage["courseStatus"] = it }
        AnalyticsTracker.logPermissionEvent(requireContext(), propertiesPage)
        // canEditPermissions == 1 opens the permissions screen in edit mode, otherwise read-only
        if ((model.overViewCourseModel?.metadata?.canEditPermissions ?: 0) == 1) {
            activity?.let {
                // The intent is null when the course name is missing, and that null is still
                // passed to startActivityForResult. The shared permissions are force-unwrapped, so
                // a null value throws here.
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
                // Both branches use the same request code, so the result handler cannot tell edit
                // mode from view mode by the code alone.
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

    private fun onDetailsClick(model: GetOverviewModel.OverViewModel, button: View) {
        val properties = HashMap<String, Any?>()
        properties["courseId"] = courseId
        properties["courseName"] = model.overViewCourseModel?.details?.name.toString()
        AnalyticsTracker.logDetailsEvent(requireActivity(), properties)
        dialog?.show()
    }

    fun onLiveCardClick2(liveCard: BatchDetailsModel.LiveCard, button: View) {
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
                                            arguments?.getString("PARAM_COURSE_NAME")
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

    fun onShowShareDialogClick(button: View) {
        dialog?.show()
    }
}
