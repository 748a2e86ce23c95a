/*
 * Drives the bundle course overview screen by sending bundle course, course price and coupon,
 * add-to-cart and purchase requests through DataManager, then passing each result or error to the
 * attached OnlineOverviewView. Every request follows the same path: show loading, build a Gson
 * JsonObject body, subscribe on the io scheduler, observe on the ui scheduler, and keep the
 * Disposable in compositeDisposable. Each success and error handler returns early when no view is
 * attached and hides loading first. Failed bundle fetches and purchases pack their inputs into a
 * Bundle under a tag, which onResultReceived reads back to repeat the same call.
 */
package app.ui.bundle.overview

import android.os.Bundle

import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.ui.base.MvpView
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class OnlineOverviewPresenterImpl<V : OnlineOverviewView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineOverviewPresenter<V> {
    /**
     * FETCH_BUNDLE_COURSE and API_PURCHASE_COURSE are the result tags passed to handleApiError and
     * matched in onResultReceived. FETCH_BUNDLE_COURSE is also the Bundle key for the bundle
     * course id, and the PARAM_ keys hold the purchase arguments, so writer and reader must use
     * the same constants.
     */
    companion object {
        const val FETCH_BUNDLE_COURSE = "FETCH_BUNDLE_COURSE"
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"
        const val PARAM_ORDER_ID = "PARAM_ORDER_ID"
        const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val PARAM_SELECTED_STATE_NAME = "PARAM_SELECTED_STATE_NAME"
        const val PARAM_IS_COUPON_APPLIED = "PARAM_IS_COUPON_APPLIED"
        const val PARAM_REDEMPTION_ID = "PARAM_REDEMPTION_ID"
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
    }

    // GraphQL query for course prices and the claimed coupon, followed by a mapper script
    private val courseOverviewQuery =
        "query (\$token: String!, \$courseIds:[String], \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n" +
                " withAuth(token:\$token) {\n" +
                "user {\n" +
                "  region\n" +
                "  language\n" +
                "  coursePrice(courseIds: \$courseIds , primaryCourseId:\$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
                "   id\n" +
                "   handlingFactor\n" +
                "   ifFeeHandledByTutor\n" +
                "   redeemableAmount\n" +
                "   discount\n" +
                "   price\n" +
                "   name\n" +
                "  }\n" +
                "  student{\n" +
                "     hashCoupons : coupons(limit:1,offset: 0){\n" +
                "       id\n" +
                "      }\n" +
                "   }\n" +
                "  redeems(courseIds: \$courseIds, state: CLAIMED){ \n" +
                "    id\n" +
                "   coupon{\n" +
                "     id\n" +
                "     code\n" +
                "     name\n" +
                "     amount\n" +
                "     discountType\n" +
                "     couponType\n" +
                "     maxAmount\n" +
                "     totalLimit\n" +
                "     userLimit\n" +
                "     startDateTime\n" +
                "     endDateTime\n" +
                "     courseIds\n" +
                "     totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
                "     redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
                "     isApplicableToAllCourses\n" +
                "    }\n" +
                "   }\n" +
                " }}}\n" +
                "mapper<safejs-  \n" +
                "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
                "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
                "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
                "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, 0, data.withAuth.user.region, data.withAuth.user.language);\n" +
                "if (redeemId) {\n" +
                "data.label.redeemId = redeemId ;\n" +
                "data.coupons[0].coupon.redeemId = redeemId }\n" +
                "-js>\n"

    /**
     * Errors take priority: when the response carries an errors list, only its first message is
     * shown and no data is displayed. Otherwise a null model, null data or data with no keys shows
     * the empty state, and any key in data shows the bundle.
     */
    private fun onBundleCourseFetched(model: BaseBundleModel?) {
        if (!isViewAttached) return
        view.hideLoading()
        var isHandled = false
        val errors = model?.errors
        val mvpView: MvpView? = view
        if (model != null && errors != null && mvpView != null) {
            mvpView.showMessage(errors[0].message)
            isHandled = true
        }

        if (!isHandled) {
            if (model?.data?.keys.isNullOrEmpty()) {
                view.hideLoading()
                view.showNoBundleCourses()
            } else {
                if (model != null) {
                    view.showBundleCourse(model)
                }
            }
        }
    }

    /**
     * Stores the requested id so that a retry through onResultReceived with the
     * FETCH_BUNDLE_COURSE tag fetches the same bundle. A throwable that is not a RetrofitException
     * reaches handleApiError as null.
     */
    private fun onBundleCourseFetchError(bundleCourseId: String?, throwable: Throwable) {
        if (!isViewAttached) return
        view.hideLoading()
        val bundle = Bundle()
        bundle.putSerializable(OnlineOverviewPresenterImpl.FETCH_BUNDLE_COURSE, bundleCourseId)
        handleApiError(throwable as? RetrofitException, bundle, OnlineOverviewPresenterImpl.FETCH_BUNDLE_COURSE)
    }

    /**
     * As in the bundle handler, a non-null errors list shows only its first message. A null model
     * is not treated as empty: it is passed to showCourseCoupons as null, so the view must accept
     * that.
     */
    private fun onCourseCouponsFetched(model: CourseCouponsModel?) {
        if (!isViewAttached) return
        view.hideLoading()
        var isHandled = false
        if (model != null) {
            val errors = model.errors
            if (errors != null) {
                view.showMessage(errors[0].message)
                isHandled = true
            }
        }
        if (!isHandled) {
            view.showCourseCoupons(model)
        }
    }

    /**
     * A throwable that is not a RetrofitException gives a null message, and unlike the bundle and
     * purchase errors no retry Bundle is built.
     */
    private fun onCourseCouponsFetchError(throwable: Throwable) {
        if (!isViewAttached) return
        view.hideLoading()
        view.showMessage((throwable as? RetrofitException)?.errorMessage)
    }

    /**
     * Reports the order id from the cart response together with its status; the view decides what
     * the status means.
     */
    private fun onCartResponse(model: CartResponseModel) {
        if (!isViewAttached) return
        view.hideLoading()
        view.showOrderStatus(model.data.orderId, model.status)
    }

    /**
     * Cart failures only show a message with no retry tag, so the user has to trigger addToCart
     * again.
     */
    private fun onCartError(e: Throwable) {
        if (!isViewAttached) return
        view.hideLoading()

        view.showMessage((e as? RetrofitException)?.errorMessage)
    }

    /**
     * The response body is not read; reaching this handler counts as a successful purchase.
     */
    private fun onSubscribeCartResponse(model: SubscribeCartResponseModel) {
        if (!isViewAttached) return
        view.hideLoading()
        view.showSubscribeSuccess()
    }

    /**
     * Saves every purchase argument under its PARAM_ key with a matching put type, so
     * onResultReceived can call purchaseCourse again with the same values. The Long amount and Int
     * coupon flag must be read back with getLong and getInt.
     */
    private fun onPurchaseCourseError(
        orderId: String?, transactionId: String, amount: Long,
        stateName: String?, isCouponApplied: Int,
        redemptionId: String?, couponCode: String?, throwable: Throwable
    ) {
        if (!isViewAttached) return
        view.hideLoading()
        val bundle = Bundle()
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_ORDER_ID, orderId)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_TRANSACTION_ID, transactionId)
        bundle.putLong(OnlineOverviewPresenterImpl.PARAM_AMOUNT, amount)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_SELECTED_STATE_NAME, stateName)
        bundle.putInt(OnlineOverviewPresenterImpl.PARAM_IS_COUPON_APPLIED, isCouponApplied)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_REDEMPTION_ID, redemptionId)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_COUPON_CODE, couponCode)

        handleApiError(
            throwable as? RetrofitException,
            bundle,
            OnlineOverviewPresenterImpl.API_PURCHASE_COURSE
        )
    }

    /**
     * Builds the GraphQL body: the query text under query and the variables object under
     * variables.
     */
    private fun buildOverviewRequest(
        courseId: String?,
        courseIds: HashSet<Int?>?
    ): JsonObject {
        val request = JsonObject()
        request.addProperty("query", courseOverviewQuery)
        request.add("variables", buildOverviewVariables(courseId, courseIds))
        return request
    }

    /**
     * The primary course id goes first in courseIds, then each non-null id from the set as a
     * string, because the query declares courseIds as [String]. For courseId "7" and the set {7,
     * 9, null}, the array is "7" followed by "7" and "9" in hash order: the primary id is not
     * removed from the set, and HashSet order is not fixed. A null courseId becomes a JSON null
     * entry.
     */
    private fun buildOverviewVariables(
        courseId: String?,
        courseIds: HashSet<Int?>?
    ): JsonObject {
        val request = JsonObject()
        request.addProperty("token", dataManager.accessToken)
        request.addProperty("primaryCourseId", courseId)
        request.addProperty("isBundlingCourse", true)

        val courseIdArray = JsonArray()
        courseIdArray.add(courseId)
        courseIds?.forEach {
            if (it != null)
                courseIdArray.add(it.toString())
        }

        request.add("courseIds", courseIdArray)
        return request
    }

    /**
     * Gson's addProperty writes null arguments as JSON null rather than leaving them out, so every
     * key is present in the cart body.
     */
    private fun buildCartVariables(
        courseIds: HashSet<Int?>,
        orderId: String?,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        couponApplied: Int
    ): JsonObject {
        val request = JsonObject()
        val courseArray = buildCourseList(courseIds)
        request.add("courseList", courseArray)
        request.addProperty("redemptionId", redemptionId)
        request.addProperty("currentAmount", currentAmount)
        request.addProperty("couponCode", couponCode)
        request.addProperty("isCouponApplied", couponApplied)
        request.addProperty("orderId", orderId)
        return request
    }

    /**
     * Unlike buildOverviewVariables, ids are added as JSON numbers and null entries are dropped;
     * an empty set gives an empty array.
     */
    private fun buildCourseList(courseIds: HashSet<Int?>): JsonArray {
        val courseIdArray = JsonArray()
        courseIds.forEach {
            if (it != null)
                courseIdArray.add(it)
        }
        return courseIdArray
    }

    /**
     * Stops silently when no view is attached, so no loading indicator is shown and no request is
     * made.
     */
    override fun addToCart(
        courseId: HashSet<Int?>,
        orderId: String?,
        redemptionId: String?,
        currentAmount: Long?,
        couponCode: String?,
        couponApplied: Int
    ) {
        if (!isViewAttached) return

        view.showLoading()

        compositeDisposable.add(
            dataManager.addToCart(
                dataManager.accessToken,
                buildCartVariables(courseId, orderId, redemptionId, currentAmount,couponCode,couponApplied)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model: CartResponseModel ->
                    onCartResponse(
                        model
                    )
                }, { e ->
                    onCartError(
                        e
                    )
                })
        )
    }

    /**
     * Maps the transaction id to paymentTransactionId and the state name to state; null values are
     * sent as JSON null.
     */
    private fun buildPaymentVariables(
        orderId: String?,
        transactionId: String?,
        totalAmount: Long,
        state: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?
    ): JsonObject {
        val request = JsonObject()
        request.addProperty("orderId", orderId)
        request.addProperty("state", state)
        request.addProperty("paymentTransactionId", transactionId)
        request.addProperty("totalAmount", totalAmount)
        request.addProperty("isCouponApplied", isCouponApplied)
        request.addProperty("redemptionId", redemptionId)
        request.addProperty("couponCode", couponCode)
        return request
    }

    /**
     * A failure hands the same bundleCourseId to the error handler, which stores it for a retry.
     */
    override fun fetchBundleCourse(bundleCourseId: String?) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.getBundleCourse(dataManager.accessToken, bundleCourseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onBundleCourseFetched(response) },
                    { t -> onBundleCourseFetchError(bundleCourseId, t) }
                )
        )
    }
    /**
     * Sends the overview GraphQL body built from courseId and courseIds; the result goes to
     * onCourseCouponsFetched.
     */
    override fun fetchCourseCoupons(courseId: String, courseIds: HashSet<Int?>?) {

        if (!isViewAttached) return
        view.showLoading()
        compositeDisposable.add(
            dataManager.getCourseCoupons(buildOverviewRequest(courseId, courseIds))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onCourseCouponsFetched(response) },
                    { t -> onCourseCouponsFetchError(t) }
                )
        )
    }

    /**
     * The error lambda captures all the original arguments so onPurchaseCourseError can store them
     * for a retry; the success path needs none of them.
     */
    override fun purchaseCourse(
        orderId: String?,
        razorpayTransactionId: String,
        amount: Long,
        state: String?,
        isCouponApplied: Int,
        redemptionId: String?,
        couponCode: String?
    ) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.purchaseCourse(
                dataManager.accessToken,
                buildPaymentVariables(
                    orderId, razorpayTransactionId, amount,
                    state, isCouponApplied, redemptionId, couponCode
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model: SubscribeCartResponseModel ->
                    onSubscribeCartResponse(
                        model
                    )
                }, { e ->
                    onPurchaseCourseError(
                        orderId,
                        razorpayTransactionId,
                        amount,
                        state,
                        isCouponApplied,
                        redemptionId,
                        couponCode,
                        e
                    )
                })
        )
    }

    /**
     * The base presenter's handling runs first, then the tag picks which call to repeat; any other
     * tag does nothing more here.
     */
    override fun onResultReceived(resultData: Bundle?, resultTag: String?) {
        super.onResultReceived(resultData, resultTag)
        // The bundle id was stored with putSerializable, so it is read back with getSerializable
        // and cast to String?.
        if (resultTag == OnlineOverviewPresenterImpl.FETCH_BUNDLE_COURSE) {
            fetchBundleCourse(
                resultData?.getSerializable(OnlineOverviewPresenterImpl.FETCH_BUNDLE_COURSE) as String?
            )
        } else if (resultTag == OnlineOverviewPresenterImpl.API_PURCHASE_COURSE) {
            // Null strings come back as null, and only the transaction id falls back to "". A missing
            // amount falls back to 0, and a missing coupon flag falls back to 0. With no Bundle at
            // all, nothing is retried.
            resultData?.run {
                purchaseCourse(
                    getString(OnlineOverviewPresenterImpl.PARAM_ORDER_ID),
                    getString(OnlineOverviewPresenterImpl.PARAM_TRANSACTION_ID, ""),
                    getLong(OnlineOverviewPresenterImpl.PARAM_AMOUNT),
                    getString(OnlineOverviewPresenterImpl.PARAM_SELECTED_STATE_NAME),
                    getInt(OnlineOverviewPresenterImpl.PARAM_IS_COUPON_APPLIED),
                    getString(OnlineOverviewPresenterImpl.PARAM_REDEMPTION_ID),
                    getString(OnlineOverviewPresenterImpl.PARAM_COUPON_CODE)
                )
            }
        }
    }

    /**
     * Reads the overview state DataManager already holds and shows it at once, with no request and
     * no loading indicator.
     */
    override fun loadCourseOverview() {
        view.showOverview(dataManager.overviewState)
    }
}
