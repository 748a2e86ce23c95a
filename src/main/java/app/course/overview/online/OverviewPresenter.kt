/*
 * Runs the online course overview screen: it loads the overview, the course's coupons, cart
 * updates, payment payloads, order status and the final course subscription. Each public request
 * shows loading, runs its data call on the io scheduler and handles the result on the ui
 * scheduler, and adds the subscription to the shared compositeDisposable. Results go to private
 * extension handlers in the companion object, which check that a view is still attached, hide
 * loading and pass data or errors to the view. Failed overview and purchase calls pack their
 * arguments into a Bundle with a tag, so that retryFailedRequest can replay the same call from
 * those values.
 */
package app.course.overview.online

import android.os.Bundle
import co.bran.gcce.R
import app.MainApplication
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.bundlerecommendation.OrderStatusResponse
import app.data.model.bundlerecommendation.SignedPayloadResponse
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.data.DataManager
import app.utils.ViewUtils
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class OverviewPresenter<V : OverviewView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider ,
    compositeDisposable: CompositeDisposable
): BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OverviewMvpPresenter<V> {

    // GraphQL query with a JS mapper block, used for the course coupons request
    var overviewQuery = """
            query (${'$'}token: String!, ${'$'}courseId:String!, ${'$'}primaryCourseId: String, ${'$'}isBundlingCourse: Boolean) {
             withAuth(token:${'$'}token) {
            user {
              region
              language
              coursePrice(courseIds: [${'$'}courseId], primaryCourseId: ${'$'}primaryCourseId, isBundlingCourse: ${'$'}isBundlingCourse){
               id
               handlingFactor
               ifFeeHandledByTutor
               redeemableAmount
               discount
               price
               name
              }
              student{
                 hashCoupons : coupons(limit:1,offset: 0){
                   id
                  }
               }
              redeems(courseIds: [${'$'}courseId], state: CLAIMED){ 
                id
               coupon{
                 id
                 code
                 name
                 amount
                 discountType
                 couponType
                 maxAmount
                 totalLimit
                 userLimit
                 startDateTime
                 endDateTime
                 courseIds
                  totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)
                  redeemCount(notInState: REVERSED,isTotalCount: false)
                 isApplicableToAllCourses
                }
               }
             }}}
            mapper<safejs-  
            const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;
            const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;
            const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;
            data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, 0, data.withAuth.user.region, data.withAuth.user.language);
            if (redeemId) {
            data.label.redeemId = redeemId ;
            data.coupons[0].coupon.redeemId = redeemId }
            -js>
        """.trimIndent() + "\n"

    /**
     * The handlers here are extensions on OverviewPresenter, so they reach view, dataManager and
     * handleApiError while staying private to this class. Each one returns first when no view is
     * attached, because results can arrive after the screen has gone.
     */
    companion object {

        private fun OverviewPresenter<*>.onSignedPayloadLoaded(response: SignedPayloadResponse) {
            if (!isViewAttached) return
            view.hideLoading()
            // A response with null data only hides loading; nothing else is shown.
            response.data?.let { view.showSignedPayload(it) }
        }

        private fun OverviewPresenter<*>.onSignedPayloadError(throwable: Throwable?) {
            if (!isViewAttached) return
            view.hideLoading()
        }

        private fun OverviewPresenter<*>.onPaymentPayloadLoaded(response: SignedPayloadResponse) {
            if (!isViewAttached) return
            view.hideLoading()
            // A null payload falls back to the generic some_error string, so the user always sees
            // feedback when the payment payload is empty.
            response.data?.let { view.showPaymentPayload(it) } ?: view.showError(view.getViewContext().getString(R.string.some_error))
        }

        private fun OverviewPresenter<*>.onPaymentPayloadError(throwable: Throwable?) {
            if (!isViewAttached) return
            view.hideLoading()
            // A failure that is not a RetrofitException passes null to showError.
            view.showError((throwable as? RetrofitException)?.getErrorMessage())
        }

        private fun OverviewPresenter<*>.onOverviewLoaded(getOverviewModel: GetOverviewModel) {
            if (!isViewAttached) return
            view.hideLoading()
            view.showOverview(
                overViewModel = getOverviewModel.overviewModel,
                states = dataManager.getStates()
            )
        }

        /**
         * The courseId and appendOnboardingHash arguments are captured by the subscribe lambda in
         * fetchOverview, so the retry bundle holds the values of the call that failed.
         */
        private fun OverviewPresenter<*>.onOverviewError(throwable: Throwable?, courseId: Int, appendOnboardingHash: Boolean) {
            if (!isViewAttached) return
            view.hideLoading()
            val error = throwable as? RetrofitException
            // HTTP 406 (HTTP_NOT_ACCEPTABLE) ends here with loading hidden and no error handling
            // or retry bundle.
            if (error?.getCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) return
            // The course id and hash flag are packed under the keys and tag that retryFailedRequest
            // reads back to fetch the overview again.
            handleApiError(error, Bundle().apply {
                putInt("PARAM_COURSE_ID", courseId)
                putBoolean("PARAM_APPEND_ONBOARDING_HASH", appendOnboardingHash)
            }, "API_GET_OVERVIEW")
        }

        private fun OverviewPresenter<*>.onCartError(throwable: Throwable?) {
            if (!isViewAttached) return
            view.hideLoading()
            view.showToast((throwable as? RetrofitException)?.getErrorMessage())
        }

        private fun OverviewPresenter<*>.onCartLoaded(cartModel: CartResponseModel) {
            if (!isViewAttached) return
            view.hideLoading()
            view.showCartOrder(
                orderId = cartModel.data.orderId,
                gatewayOrderID = cartModel.data.gatewayOrderId
            )
        }

        private fun OverviewPresenter<*>.onOrderStatusLoaded(orderStatusResponse: OrderStatusResponse) {
            if (!isViewAttached) return
            view.hideLoading()
            view.showOrderStatus(orderStatusResponse.data)
        }

        private fun OverviewPresenter<*>.onOrderStatusError(throwable: Throwable?) {
            if (!isViewAttached) return
            view.hideLoading()
            // Unlike the overview and purchase errors, no bundle or tag is passed, so the
            // retryFailedRequest branches here do not apply to this failure.
            handleApiError(throwable as? RetrofitException, null, null)
        }

        private fun OverviewPresenter<*>.onCouponsLoaded(model: CourseCouponsModel?) {
            if (!isViewAttached) return
            view.hideLoading()
            // With no model, no errors list or a null message, toString() yields the literal text
            // "null", and this is filtered out below.
            val errorMessage = model?.errors?.get(0)?.getMessage().toString()
            // Any errors list ends the flow here, so showCoupons runs only for a model without
            // errors, including a null model.
            if (model?.errors != null) {
                // show error
                if (!"null".equals(errorMessage, true))
                    view.showToast(errorMessage)
                return
            }
            view.showCoupons(model)
        }

        private fun OverviewPresenter<*>.onCouponsError(throwable: Throwable?) {
            if (!isViewAttached) return
            view.hideLoading()
            view.showErrorMessage(MainApplication.context.getString(R.string.something_went_wrong))
        }

        private fun OverviewPresenter<*>.onSubscribeCartLoaded(
            setDef: Boolean,
            stateKey: String?,
            selectedStateName: String,
            responseModel: SubscribeCartResponseModel
        ) {
            if (!isViewAttached) return


            view.hideLoading()

            // The state is saved before the message check, so it is stored whether the server
            // answers with a message or with success.
            if (setDef) dataManager.saveSelectedState(stateKey, selectedStateName)
            val data = responseModel.subscribeCartDataModel
            if (ViewUtils.isTrue(data?.showMessage)) {
                view.showToast(data?.messageText)
            } else {
                view.showSubscribeSuccess()
            }
        }

        private fun OverviewPresenter<*>.onPurchaseCourseError(
            orderId: String,
            razorpayTransactionId: String,
            amount: Long,
            setDef: Boolean,
            selectedStateName: String,
            selectedStateKey: String?,
            isCouponApplied: Int,
            redemptionId: String?,
            couponCode: String?,
            throwable: Throwable
        ) {
            if (!isViewAttached) return

            view.hideLoading()
            // The keys must match those read in the API_PURCHASE_COURSE branch of
            // retryFailedRequest, or the retried purchase would get defaults such as an empty
            // order id or amount 0.
            val bundle = Bundle().apply {
                putString("PARAM_ORDER_ID", orderId)
                putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                putLong("PARAM_AMOUNT", amount)
                putBoolean("PARAM_SET_DEF", setDef)
                putString("PARAM_SELECTED_STATE_NAME", selectedStateName)
                putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
                putInt("PARAM_IS_COUPON_APPLIED", isCouponApplied)
                putString("PARAM_REDEMPTION_ID", redemptionId)
                putString("PARAM_COUPON_CODE", couponCode)
            }
            handleApiError(throwable as? RetrofitException, bundle, "API_PURCHASE_COURSE")
        }
    }

    /**
     * No attachment check is made before view.showLoading, unlike the other requests;
     * retryFailedRequest calls this directly with the saved course id.
     */
    override fun fetchOverview(courseId: Int, appendOnboardingHash: Boolean) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.getOverview(dataManager.getToken(), courseId, appendOnboardingHash)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onOverviewLoaded(it) }, { onOverviewError(it, courseId, appendOnboardingHash) })
        )
    }

    override fun retryFailedRequest(bundle: Bundle?, tag: String?) {
        // Any other tag, or a null bundle, does nothing.
        when (tag) {
            "API_GET_OVERVIEW" ->
                bundle?.run { fetchOverview(getInt("PARAM_COURSE_ID"), getBoolean("PARAM_APPEND_ONBOARDING_HASH")) }
            "API_PURCHASE_COURSE" ->
                bundle?.run {
                    // The two-argument getString calls turn missing string keys into "" for the
                    // non-null parameters, while selectedStateKey, redemptionId and couponCode
                    // stay nullable.
                    subscribeCourse(
                        orderId = getString("PARAM_ORDER_ID", ""),
                        razorpayTransactionId = getString("PARAM_TRANSACTION_ID", ""),
                        totalAmount = getLong("PARAM_AMOUNT"),
                        setDef = getBoolean("PARAM_SET_DEF"),
                        selectedStateName = getString("PARAM_SELECTED_STATE_NAME", ""),
                        selectedStateKey = getString("PARAM_SELECTED_STATE_KEY"),
                        isCouponApplied = getInt("PARAM_IS_COUPON_APPLIED"),
                        redemptionId = getString("PARAM_REDEMPTION_ID"),
                        couponCode = getString("PARAM_COUPON_CODE")
                    )
                }
        }
    }


    /**
     * The cart body is built without an order id, payment type or installment numbers; the gateway
     * order id from the response goes to showCartOrder.
     */
    override fun updateCart(
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        deliveryAddressId: Int?,
        installmentId: Int?
    ) {
        if (!isViewAttached) return

        view.showLoading()

        compositeDisposable.add(
            dataManager.updateCart(
                dataManager.getToken(),
                cartRequest(false, courseId, redemptionId, currentAmount, couponCode, isCouponApplied, null, deliveryAddressId, installmentId, null)
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onCartLoaded(it) }, { onCartError(it) })
        )
    }

    override fun fetchCartDetails() {
        if (!isViewAttached) return

        view.showLoading()

        compositeDisposable.add(
            dataManager.getCartSignedPayload(dataManager.getToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onSignedPayloadLoaded(it) }, { onSignedPayloadError(it) })
        )
    }

    override fun fetchCourseCoupons(courseId: Int) {
        if (!isViewAttached) return

        view.showLoading()

        // The coupons request is a GraphQL body built locally, not a REST call with the token in a
        // header; the token travels inside the variables.
        val query = buildOverviewQuery(courseId)

        compositeDisposable.add(
            dataManager.getCourseCoupons(query)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onCouponsLoaded(it) }, { onCouponsError(it) })
        )
    }

    /**
     * For example, courseId 42 gives the JSON array [42], sent as courseList.
     */
    fun courseListOf(courseId: Int) =
        JsonArray().apply { add(courseId) }

    /**
     * With Gson, addProperty stores a null value as JSON null, so redemptionId, currentAmount and
     * couponCode are always present as keys, even when absent.
     */
    fun cartRequest(
        includeOrderId: Boolean,
        courseId: Int,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        isCouponApplied: Int,
        orderId: String?,
        deliveryAddressId: Int?,
        installmentId: Int?,
        installmentNumber: ArrayList<Int>?
    ) =
        JsonObject().apply {
            add("courseList", courseListOf(courseId))
            addProperty("redemptionId", redemptionId)
            addProperty("currentAmount", currentAmount)
            addProperty("couponCode", couponCode)
            addProperty("isCouponApplied", isCouponApplied)
            // The delivery address and installment id are added only when ViewUtils.isValid
            // accepts them; otherwise the keys are left out entirely.
            if (ViewUtils.isValid(deliveryAddressId)) {
                addProperty("deliveryAddressId", deliveryAddressId)
            }
            if (ViewUtils.isValid(installmentId)) {
                addProperty("installmentId", installmentId)
            }
            // A non-null list adds installmentNumbers even when it is empty, giving an empty
            // array.
            if(installmentNumber != null) {
                val installmentNumberArray = JsonArray()
                installmentNumber.forEach {
                    installmentNumberArray.add(it)
                }
                add("installmentNumbers", installmentNumberArray)
            }
            // The submitOrder path sets includeOrderId, so that body gains orderId, which may be
            // JSON null, and the fixed paymentType "orderId"; updateCart never sends these.
            if (includeOrderId) {
                addProperty("orderId", orderId)
                addProperty("paymentType", "orderId")
            }
        }

    /**
     * This uses the same cart body as updateCart, plus the order id and installment numbers, and
     * asks for a signed payment payload, which goes to showPaymentPayload.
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
        installmentNumbers: ArrayList<Int>?
    ) {
        if (!isViewAttached) return

        view.showLoading()

        compositeDisposable.add(
            dataManager.getPaymentSignedPayload(
                dataManager.getToken(),
                cartRequest(true, courseId, redemptionId, currentAmount, couponCode, isCouponApplied, orderId, deliveryAddressId, installmentId, installmentNumbers)
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onPaymentPayloadLoaded(it) }, { onPaymentPayloadError(it) })
        )
    }

    override fun fetchOrderStatus(orderId: String?) {
        if (!isViewAttached) return

        view.showLoading()

        compositeDisposable.add(
            dataManager.getOrderStatus(dataManager.getToken(), orderId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onOrderStatusLoaded(it) }, { onOrderStatusError(it) })
        )
    }

    /**
     * setDef and selectedStateKey are not sent to the server; they are only used on success to
     * save the chosen state, and they are kept in the retry bundle on failure.
     */
    override fun subscribeCourse(
        orderId: String,
        razorpayTransactionId: String,
        totalAmount: Long,
        setDef: Boolean,
        selectedStateName: String,
        selectedStateKey: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        installmentNumbers: ArrayList<Int>?,
        installmentId: Int?

    ) {

        view.showLoading()

        compositeDisposable.add(
            dataManager.subscribeCart(
                dataManager.getToken(),
                buildSubscribeRequest(
                    orderId,
                    razorpayTransactionId,
                    totalAmount,
                    selectedStateName,
                    isCouponApplied,
                    redemptionId,
                    couponCode,
                    installmentNumbers,
                    installmentId
                )
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { subscribeCartResponseModel ->
                        onSubscribeCartLoaded(
                            setDef,
                            selectedStateKey,
                            selectedStateName,
                            subscribeCartResponseModel
                        )
                    },
                    { throwable -> onPurchaseCourseError(
                        orderId, razorpayTransactionId, totalAmount,
                        setDef, selectedStateName, selectedStateKey, isCouponApplied, redemptionId, couponCode,
                        throwable
                    ) }
                )
        )
    }

    /**
     * The state field gets the state name, not its key. Installment data is added only when both
     * installmentId and installmentNumbers are non-null, so a list without an id is dropped.
     */
    fun buildSubscribeRequest(
        orderId: String,
        paymentTransactionId: String,
        totalAmount: Long,
        state: String,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
        installmentNumbers: ArrayList<Int>?,
        installmentId:Int?
    ) = JsonObject().apply {
        addProperty("orderId", orderId)
        addProperty("paymentTransactionId", paymentTransactionId)
        addProperty("totalAmount", totalAmount)
        addProperty("state", state)
        addProperty("isCouponApplied", isCouponApplied)
        addProperty("redemptionId", redemptionId)
        addProperty("couponCode", couponCode)
        if (installmentId != null && installmentNumbers != null) {
            addProperty("installmentId", installmentId)
            val array = JsonArray()
            installmentNumbers.forEach { number ->
                array.add(number)
            }
            add("installmentNumbers", array)
        }
    }

    /**
     * This gives the standard GraphQL body shape, an object with query and variables, for example
     * {"query": "...", "variables": {...}}.
     */
    fun buildOverviewQuery(courseId: Int) = JsonObject().apply {
        addProperty("query", overviewQuery)
        add("variables", buildOverviewVariables(courseId))
    }
    fun buildOverviewVariables(courseId: Int) = JsonObject().apply {
        addProperty("token", dataManager.getToken())
        // The query declares courseId as String!, so the int is sent as text: courseId 42 becomes
        // "42". The same value fills primaryCourseId, and isBundlingCourse is always false.
        addProperty("courseId", "$courseId")
        addProperty("primaryCourseId", "$courseId")
        addProperty("isBundlingCourse", false)
    }
}
