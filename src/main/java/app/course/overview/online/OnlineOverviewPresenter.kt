/*
 * Drives the course overview screen by turning view requests into DataManager calls and handing
 * their results back to the view. Most methods check that a view is attached, show a progress
 * indicator, and send one request with the stored access token on the io scheduler. They receive
 * the result on the ui scheduler and add every subscription to the shared compositeDisposable.
 * Many failure paths ignore 406 responses and otherwise pass handleApiError a Bundle of the call's
 * arguments plus a string tag. retryFailedRequest reads that tag and Bundle back and repeats the
 * matching call, while the build helpers shape the Gson request bodies.
 */
package app.course.overview.online

import android.content.Context
import android.os.Bundle

import co.bran.gcce.R
import app.MainApplication
import app.data.model.videostore.overview.ResellPermissionModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.ViewUtils
import app.utils.DeeplinkNavigator
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * dataManager, schedulerProvider and compositeDisposable go straight to BasePresenter. view,
 * isViewAttached, handleApiError and organizationDetails are used below but not declared in this
 * class.
 */
class OnlineOverviewPresenter<V : OnlineOverviewMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineOverviewMvpPresenter<V> {

    /**
     * Returns early with no attached view. This method never shows progress, yet it hides progress
     * on both the success and the failure path.
     */
    override fun fetchBatchTabs(courseId: Int) {
        if (!isViewAttached) {
            return
        }

        compositeDisposable.add(
            dataManager.getBatchTabs(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // The view can detach while the request is in flight, so each callback checks
                    // again before touching view; the same guard repeats in the callbacks below.
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showBatchTabs(it)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    // 406 errors are not passed on to the error handler
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        // The course id is stored under the key that retryFailedRequest reads for
                        // the "API_GET_BATCH_TAB" tag, so a retry calls fetchBatchTabs with the
                        // same id.
                        val args = Bundle()
                        args.putInt("PARAM_COURSE_ID", courseId)
                        // The safe cast passes null to handleApiError for any Throwable that is
                        // not a RetrofitException.
                        handleApiError(it as? RetrofitException, args, "API_GET_BATCH_TAB")
                    }
                })
        )
    }

    /**
     * Keyed by batch code rather than course id. Unlike fetchBatchTabs, this method shows progress
     * before subscribing and has no attach check at entry.
     */
    override fun fetchBatchTabsOrder(batchCode: String) {
        view.showProgress()

        compositeDisposable.add(
            dataManager.getBatchTabsOrder(dataManager.getAccessToken(), batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showBatchTabsOrder(it)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        val args = Bundle()
                        // retryFailedRequest reads this key back with "" as its default, so the
                        // retry always gets a non-null code.
                        args.putString("PARAM_BATCH_CODE", batchCode)
                        handleApiError(it as? RetrofitException, args, "API_GET_BATCH_TAB_ORDER")
                    }
                })
        )
    }

    /**
     * On success it shows the server message and then asks the view to refresh its courses. On
     * failure it stores the course id for a retry under "API_DEL_COURSE".
     */
    override fun deleteCourse(courseId: Int) {

        if (!isViewAttached) {
            return
        }

        view.showProgress()

        compositeDisposable.add(
            dataManager.deleteCourse(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showToast(it.message)
                    view.refreshCourses()

                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        val bundle = Bundle()
                        bundle.putInt("PARAM_COURSE_ID", courseId)
                        handleApiError(
                            it as? RetrofitException,
                            bundle,
                            "API_DEL_COURSE"
                        )
                    }
                })
        )
    }

    /**
     * The body comes from buildCourseStatusParams; for example, courseId 42 and status 1 give
     * {"courseId":42,"status":1}.
     */
    override fun updateCourseStatus(courseId: Int, status: Int) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.changeCourseStatus(dataManager.getAccessToken(), buildCourseStatusParams(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showToast(it.message)
                    // A response without publishUnpublishModel closes the screen. Otherwise the
                    // screen stays open and the view receives the model's isOpenModal flag.
                    when (val openModal = it.publishUnpublishModel) {
                        null -> {
                            view.closeScreen()
                        }
                        else -> {
                            view.setOpenModal(openModal.isOpenModal)
                        }
                    }
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        // Both ints are stored so that the "API_UPDATE_COURSE_STATUS" retry
                        // rebuilds the same status body.
                        val bundle = Bundle()
                        bundle.putInt("PARAM_COURSE_ID", courseId)
                        bundle.putInt("PARAM_STATUS", status)
                        handleApiError(it as? RetrofitException, bundle, "API_UPDATE_COURSE_STATUS")
                    }
                })
        )
    }

    /**
     * Sends the same courseId/status body as updateCourseStatus to a different endpoint. It
     * subscribes without an attach check or showProgress, and on success it shows a dialog with
     * the okay label before closing the screen.
     */
    override fun markFeatured(
        courseId: Int,
        status: Int
    ) {
        compositeDisposable.add(
            dataManager.markFeatured(dataManager.getAccessToken(), buildCourseStatusParams(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    // The dialog text is the server message, and the button label is read from
                    // resources through the view's Context.
                    view.showMessageDialog(it.message, view.getContext().getString(R.string.okay))
                    view.closeScreen()
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        val bundle = Bundle()
                        bundle.putInt("PARAM_COURSE_ID", courseId)
                        bundle.putInt("PARAM_STATUS", status)
                        handleApiError(it as? RetrofitException, bundle, "API_MARK_FEATURED")
                    }
                })
        )
    }

    /**
     * The body maps each permission's key to its status, as built by buildSharedPermissionsBody.
     * On success the view shows the message and closes.
     */
    override fun updateSharedPermissions(courseId: Int, sharedPermissions: java.util.ArrayList<ResellPermissionModel>) {
        if (!isViewAttached) {
            return
        }

        view.showProgress()
        compositeDisposable.add(
            dataManager.updateSharedPermissions(
                dataManager.getAccessToken(),
                courseId,
                buildSharedPermissionsBody(sharedPermissions)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showToast(it.message)
                    view.closeScreen()
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        val bundle = Bundle()
                        bundle.putInt("PARAM_COURSE_ID", courseId)
                        // The original list goes into the Bundle rather than the JSON body, so the
                        // retry rebuilds the body through the same builder.
                        bundle.putParcelableArrayList(
                            "PARAM_SHARED_PERM",
                            sharedPermissions
                        )
                        handleApiError(it as? RetrofitException, bundle, "API_UPDATE_SHARED_PERM")
                    }
                })
        )
    }

    /**
     * Uses the submit-specific progress pair instead of the general one. The body is built with
     * addOrderId true, so it carries orderId and paymentType.
     */
    override fun submitOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: java.util.ArrayList<Int>?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showSubmitProgress()

        compositeDisposable.add(
            dataManager.submitOrder(
                dataManager.getAccessToken(),
                buildCourseOrderBody(
                    true,
                    courseId,
                    redemptionId,
                    currentAmount,
                    couponCode,
                    isCouponApplied,
                    orderId,
                    deliveryAddressId,
                    installmentId,
                    installmentNumbers
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideSubmitProgress()
                    // A success response whose data is null is shown as the generic some_error
                    // string instead of opening the gateway.
                    it.data?.let { orderData ->
                        view.openPaymentGateway(orderData)
                    } ?: view.showError(view.getContext().getString(R.string.some_error))
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideSubmitProgress()
                    // Failures here bypass handleApiError and retry and show the exception's
                    // errorMessage directly. That message is null when the Throwable is not a
                    // RetrofitException.
                    view.showError((it as? RetrofitException)?.errorMessage)
                })
        )
    }

    /**
     * Builds the order body with addOrderId false and null for orderId and installmentNumbers. As
     * a result the body has no orderId, paymentType or installmentNumbers keys.
     */
    override fun updateCourseOrder(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showSubmitProgress()

        compositeDisposable.add(
            dataManager.updateCourseOrder(
                dataManager.getAccessToken(),
                buildCourseOrderBody(
                    false,
                    courseId,
                    redemptionId,
                    currentAmount,
                    couponCode,
                    isCouponApplied,
                    null,
                    deliveryAddressId,
                    installmentId,
                    null
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideSubmitProgress()
                    // The order id and gateway order id from the response go to the view to open
                    // the payment page.
                    view.openPaymentPage(it.data.orderId, it.data.gatewayOrderId)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideSubmitProgress()
                    // Errors appear as a toast with the exception's errorMessage; there is no
                    // retry path.
                    view.showToast((it as? RetrofitException)?.errorMessage)
                })
        )
    }

    /**
     * A success with null data only hides progress, and a failure also only hides progress, with
     * no message or retry.
     */
    override fun fetchSignedPayload() {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.getSignedPayload(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    it.data?.let { signedPayload ->
                        view.openPayment(signedPayload)
                    }
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                })
        )
    }

    override fun fetchOrderStatus(orderId: String) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.getOrderStatus(dataManager.getAccessToken(), orderId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    // The response data is passed to the view unchanged.
                    view.showOrderStatus(it.data)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    // Called with no Bundle or tag, so retryFailedRequest would find nothing to
                    // match for this request.
                    handleApiError(it as? RetrofitException, null, null)
                })
        )
    }

    /**
     * Asks for survey info for the "COURSE_DETAILS" screen and the given screenParam. The org code
     * sent is null when organizationDetails is null.
     */
    override fun checkSurveyMonkey(context: Context, screenParam: String) {
        compositeDisposable.add(
            dataManager.getSurveyMonkeyHash(
                dataManager.getAccessToken(),
                organizationDetails?.orgCode,
                "COURSE_DETAILS",
                screenParam
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    if (!isViewAttached) {
                        return@Consumer
                    }
                    response.data?.let {
                        try {

                            // A positive type takes the deeplink path and type 0 opens the in-app
                            // survey by its hash. Any negative type falls through and does
                            // nothing.
                            if (context != null && it.type > 0) {
                                // Continues only while the process-wide MainApplication flag is
                                // true and then clears it. Until other code sets the flag again,
                                // later deeplink responses return here.
                                if (!MainApplication.isSurveyShown) {
                                    return@Consumer
                                }
                                MainApplication.isSurveyShown = false
                                // skip a deeplink survey that was already shown on this screen
                                if (it.type == 1 && dataManager.getSurveyDeeplinkHash(3) == it.deeplinkHash) {
                                    return@Consumer
                                }

                                // The hash is saved in slot 3 before navigating. The next type 1
                                // response with the same hash is then stopped by the check above.
                                dataManager.saveSurveyDeeplinkHash(it.deeplinkHash, 3)

                                // Navigation goes through DeeplinkNavigator with the caller's
                                // Context and the current org id.
                                DeeplinkNavigator.navigate(context, it.deeplink, dataManager.currentOrgId)
                            } else if (it.type == 0) {
                                view.openSurvey(it.surveyHash)
                            }
                        } catch (e: Exception) {
                            // Any exception while handling the response is printed and not
                            // rethrown.
                            e.printStackTrace()
                        }

                    }
                }, Consumer { throwable ->
                    if (!isViewAttached) {
                        // This error consumer only checks attachment. Supplying it stops RxJava
                        // from sending the error to its global handler.
                        return@Consumer
                    }
                })
        )
    }

    /**
     * Sends the purchase body to subscribeCart and has no attach check at entry. On success,
     * setDefault makes it save the selected state under stateKey before the result is shown.
     */
    override fun purchaseCourse(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        setDefault: Boolean,
        selectedState: String,
        stateKey: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        deliveryAddressId: Int?,
        installmentNumbers: java.util.ArrayList<Int>?
    ) {

        view.showProgress()
        compositeDisposable.add(
            dataManager.subscribeCart(
                dataManager.getAccessToken(),
                buildPurchaseBody(
                    orderId,
                    razorpayTransactionId,
                    amount,
                    selectedState,
                    isCouponApplied,
                    redemptionId,
                    couponCode,
                    deliveryAddressId,
                    installmentNumbers
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer {
                    if (!isViewAttached) {
                        return@Consumer
                    }
                    view.hideProgress()
                    if (setDefault) {
                        dataManager.saveSelectedState(stateKey, selectedState)
                    }
                    // When the response's showMessage is a valid string, its messageText is shown
                    // as a toast in place of the success screen.
                    if (ViewUtils.isValidString(it.subscribeCartDataModel?.showMessage)) {
                        view.showToast(it.subscribeCartDataModel?.messageText)
                    } else {
                        view.showSubscribeSuccess()
                    }

                }, Consumer { throwable ->
                    if (!isViewAttached) {
                        return@Consumer
                    }
                    view.hideProgress()
                    // Every argument except deliveryAddressId and installmentNumbers is stored
                    // here for the "API_PURCHASE_COURSE" retry.
                    val args = Bundle()
                    args.putString("PARAM_ORDER_ID", orderId)
                    args.putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                    args.putLong("PARAM_AMOUNT", amount)
                    args.putBoolean("PARAM_SET_DEF", setDefault)
                    args.putString("PARAM_SELECTED_STATE_NAME", selectedState)
                    args.putString("PARAM_SELECTED_STATE_KEY", stateKey)
                    args.putInt("PARAM_IS_COUPON_APPLIED", isCouponApplied)
                    args.putString("PARAM_REDEMPTION_ID", redemptionId)
                    args.putString("PARAM_COUPON_CODE", couponCode)
                    // Unlike most methods here, this path passes 406 responses on to
                    // handleApiError too.
                    handleApiError(throwable as? RetrofitException, args, "API_PURCHASE_COURSE")
                })
        )

    }

    /**
     * Does nothing unless both bundle and apiTag are non-null, and unknown tags are ignored. A
     * missing int or long key reads as 0, a missing boolean as false, and a string with a default
     * reads as "".
     */
    override fun retryFailedRequest(bundle: Bundle?, apiTag: String?) {
        if (bundle != null && apiTag != null) {
            when (apiTag) {
                "API_PURCHASE_COURSE" -> {
                    // The "" defaults keep these values non-null for purchaseCourse's String
                    // parameters. stateKey, redemptionId and couponCode may come back null.
                    val orderId = bundle.getString("PARAM_ORDER_ID", "")
                    val razorpayTransactionId = bundle.getString("PARAM_TRANSACTION_ID", "")
                    val amount = bundle.getLong("PARAM_AMOUNT")
                    val setDefault = bundle.getBoolean("PARAM_SET_DEF")
                    val selectedState = bundle.getString("PARAM_SELECTED_STATE_NAME", "")
                    val stateKey = bundle.getString("PARAM_SELECTED_STATE_KEY")
                    val isCouponApplied = bundle.getInt("PARAM_IS_COUPON_APPLIED")
                    val redemptionId = bundle.getString("PARAM_REDEMPTION_ID")
                    val couponCode = bundle.getString("PARAM_COUPON_CODE")
                    purchaseCourse(
                        orderId,
                        razorpayTransactionId,
                        amount,
                        setDefault,
                        selectedState,
                        stateKey,
                        isCouponApplied,
                        redemptionId,
                        couponCode
                    )
                }
                "API_DEL_COURSE" -> {
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    deleteCourse(courseId)
                }
                "API_UPDATE_COURSE_STATUS" -> {
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    val status = bundle.getInt("PARAM_STATUS")
                    updateCourseStatus(courseId, status)
                }
                "API_MARK_FEATURED" -> {
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    val status = bundle.getInt("PARAM_STATUS")
                    markFeatured(courseId, status)
                }
                "API_GET_BATCH_TAB" -> {
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    fetchBatchTabs(courseId)
                }
                "API_UPDATE_INSTALLMENT" -> {
                    // The course id and installment id come from the "API_UPDATE_INSTALLMENT"
                    // Bundle written by updateCourseInstallment's error path.
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    val activeInstallmentId = bundle.getInt("PARAM_INSTALLMENT_ID")
                    updateCourseInstallment(courseId, activeInstallmentId)
                }
                "API_GET_BATCH_TAB_ORDER" -> {
                    val batchCode = bundle.getString("PARAM_BATCH_CODE", "")
                    fetchBatchTabsOrder(batchCode)
                }
                "API_UPDATE_SHARED_PERM" -> {
                    val courseId = bundle.getInt("PARAM_COURSE_ID")
                    // Reads the parcelable list stored by updateSharedPermissions's error path;
                    // `!!` throws when no list is stored under the key.
                    val sharedPermissions = bundle.getParcelableArrayList<ResellPermissionModel>(
                        "PARAM_SHARED_PERM"
                    )
                    updateSharedPermissions(courseId, sharedPermissions!!)
                }
            }
        }
    }

    /**
     * The body holds the order, transaction, amount, state and coupon fields. Gson's addProperty
     * stores a null string as JsonNull rather than leaving the key out.
     */
    fun buildPurchaseBody(
        orderId: String?,
        paymentTransactionId: String?,
        totalAmount: Long,
        state: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        deliveryAddressId: Int?,
        installmentNumbers: java.util.ArrayList<Int>?
    ): JsonObject {
        return JsonObject().apply {
            addProperty("orderId", orderId)
            addProperty("paymentTransactionId", paymentTransactionId)
            addProperty("totalAmount", totalAmount)
            addProperty("state", state)
            addProperty("isCouponApplied", isCouponApplied)
            addProperty("redemptionId", redemptionId)
            addProperty("couponCode", couponCode)
            // The installment fields are added only when deliveryAddressId and installmentNumbers
            // are both non-null. An empty list still yields an empty array.
            if (deliveryAddressId != null && installmentNumbers != null) {
                addProperty("installmentId", deliveryAddressId)
                val jsonArray = JsonArray()
                installmentNumbers.forEach {
                    jsonArray.add(it)
                }
                add("installmentNumbers", jsonArray)
            }
        }
    }

    /**
     * One property per model, mapping its key to its status. An empty list gives {}, and a
     * repeated key keeps the last model's status because JsonObject replaces existing members.
     */
    fun buildSharedPermissionsBody(sharedPermissions: java.util.ArrayList<ResellPermissionModel>): JsonObject {
        return JsonObject().apply {
            sharedPermissions.forEach {
                addProperty(it.key, it.status)
            }
        }
    }

    /**
     * For example, addOrderId true, courseId 7, currentAmount 500, isCouponApplied 0, orderId "o1"
     * and every other argument null give
     * {"courseList":[7],"redemptionId":null,"currentAmount":500,"couponCode":null,"isCouponApplied":0,"orderId":"o1","paymentType":"orderId"}.
     */
    fun buildCourseOrderBody(
        addOrderId: Boolean,
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumbers: java.util.ArrayList<Int>?
    ): JsonObject {
        return JsonObject().apply {
            add("courseList", buildCourseListBody(courseId))
            addProperty("redemptionId", redemptionId)
            addProperty("currentAmount", currentAmount)
            addProperty("couponCode", couponCode)
            addProperty("isCouponApplied", isCouponApplied)
            // The key is present only when ViewUtils.isValidId accepts the id; otherwise it is
            // left out.
            if (ViewUtils.isValidId(deliveryAddressId))
                addProperty("deliveryAddressId", deliveryAddressId)
            if (ViewUtils.isValidId(installmentId))
                addProperty("installmentId", installmentId)
            // A null list leaves the key out, while an empty list sends [].
            installmentNumbers?.let {
                val jsonArray = JsonArray()
                it.forEach {
                    jsonArray.add(it)
                }
                add("installmentNumbers", jsonArray)
            }
            // Only submitOrder passes true here, which is why updateCourseOrder's body has no
            // orderId or paymentType.
            if (addOrderId) {
                addProperty("orderId", orderId)
                addProperty("paymentType", "orderId")
            }
        }
    }

    /**
     * The endpoints take a list of courses, so the single id is wrapped; 7 becomes [7].
     */
    fun buildCourseListBody(courseId: Int): JsonArray {
        return JsonArray().apply {
            add(courseId)
        }
    }

    /**
     * The body comes from the companion builder, and a successful update calls
     * onInstallmentUpdated(true). Failures other than 406 store both ids for the
     * "API_UPDATE_INSTALLMENT" retry.
     */
    override fun updateCourseInstallment(courseId: Int, activeInstallmentId: Int) {
        if (!isViewAttached) {
            return
        }
        view.showProgress()
        compositeDisposable.add(
            dataManager.updateCourseInstallment(
                dataManager.getAccessToken(),
                OnlineOverviewPresenter.buildActiveInstallmentParams(courseId, activeInstallmentId)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.onInstallmentUpdated(true)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    if ((it as? RetrofitException)?.statusCode != 406) {
                        val args = Bundle()
                        args.putInt("PARAM_COURSE_ID", courseId)
                        args.putInt("PARAM_INSTALLMENT_ID", activeInstallmentId)
                        handleApiError(it as? RetrofitException, args, "API_UPDATE_INSTALLMENT")
                    }
                })
        )
    }

    /**
     * Builders that need no instance state. updateCourseStatus and markFeatured share
     * buildCourseStatusParams.
     */
    companion object {
        /**
         * For example, courseId 42 and activeInstallmentId 3 give
         * {"courseId":42,"activeInstallmentId":3}.
         */
        fun buildActiveInstallmentParams(
            courseId: Int,
            activeInstallmentId: Int
        ): JsonObject {
            val request = JsonObject()
            request.addProperty("courseId", courseId)
            request.addProperty("activeInstallmentId", activeInstallmentId)
            return request
        }

        fun buildCourseStatusParams(
            courseId: Int, status: Int
        ): JsonObject {
            val request = JsonObject()
            request.addProperty("courseId", courseId)
            request.addProperty("status", status)
            return request
        }
    }
}
