/*
 * Runs the network work behind a course overview screen. Each public method builds a request and
 * sends it through DataManager on the io scheduler, then hands the result back on the ui scheduler
 * to a private handler. That handler checks that a view is still attached before it touches
 * mvpView. The coupon list and the live-session list page separately, each with its own offset and
 * has-more pair, and a pair only advances when a full page of 20 comes back. Coupon apply, remove,
 * list and price calls send GraphQL text held in fields, plus a variables object that carries the
 * access token. Failed overview, add-to-library and live-session calls save their arguments in a
 * Bundle under a tag, so onRetry can send the same request again.
 */
package course.overview

import android.os.Bundle

import co.bran.gcce.R
import app.MainApplication
import app.data.model.base.BaseResponseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponApplyModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.LikeResponseModel
import app.data.model.videostore.overview.live.UpcomingListResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants

import app.data.DataManager
import app.data.download.DownloadItem
import app.utils.DurationUtils
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import app.utils.ViewUtils

/**
 * Generic over the view type, so any CourseOverviewView can be attached. Every subscription made
 * here is added to the CompositeDisposable passed to BasePresenter.
 */
class CouponOverviewPresenter<V : CourseOverviewView> @Inject constructor(

    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponOverviewContract<V> {

    companion object {
        /**
         * Page size for both coupon paging and live-session paging. A reply shorter than this
         * marks that list as ended.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Every paging step reads this value, so the request limit and the end-of-list check always
     * use the same number.
     */
    private val mPageSize = PAGE_SIZE
    /**
     * The coupon list's offset, used by loadCoupons along with mHasMore. The live sessions page
     * with their own mLivePageOffset and mLiveHasMore.
     */
    private var mPageOffset = 0
    
    /**
     * Becomes false once a coupon page comes back with fewer than mPageSize items.
     * resetPagination, or a later full page, sets it back to true.
     */
    private var mHasMore = true
    /**
     * Kept apart from the coupon pair, so paging one list never moves the other. For example, two
     * full pages of 20 sessions leave mLivePageOffset at 40.
     */
    private var mLivePageOffset = 0
    private var mLiveHasMore = true
    /**
     * Set to true when loadCoupons or loadLiveSessions starts a request.
     */
    override var isLoading: Boolean = false
    /**
     * Coupon query sent when a tutor is logged in. It asks for the course price, for one coupon to
     * learn whether the tutor has any (hashCoupons), and for a page of the tutor's coupons for
     * this course with their redeem counts. The mapper block after the GraphQL text reads a totals
     * key built from the tutor id. It passes the coupons and the price to courseOverview and
     * copies totalCount onto the result.
     */
    private val overviewQuery = "query (\$token: String!, \$limit: Int, \$offset: Int ,\$courseId:String!) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n" +
            "   region\n" +
            "   language\n" +
            "  coursePrice(courseIds : [\$courseId], primaryCourseId:\"\", isBundlingCourse: false){\n" +
            "   name\n" +
            "   id\n" +
            "   ifFeeHandledByTutor\n" +
            "   handlingFactor\n" +
            "   redeemableAmount\n" +
            "   discount\n" +
            "   price\n" +
            "  }\n" +
            "  tutor {\n" +
            "   id\n" +
            "   hashCoupons : coupons(limit:1, offset:0){\n" +
            "    id \n" +
            "   }\n" +
            "   coupons(limit:\$limit, offset:\$offset, courseIds:[\$courseId]) {\n" +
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
            "     isApplicableToAllCourses\n" +
            "      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
            "      redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
            "}" +
            "}" +
            "}" +
            "}" +
            "}" +
            "\n" +
            "mapper<safejs-  \n" +
            "if (data) {\n" +
            "const hashCoupon = data.withAuth.user.tutor.hashCoupons.length > 0;\n" +
            "const totalCount = data[\"tutor_\"+data.withAuth.user.tutor.id+\"_coupons_total\"]\n" +
            "data = courseOverview(data.withAuth.user.tutor.coupons, data.withAuth.user.coursePrice, totalCount, false, hashCoupon,\"primaryCourseId\", 0, data.withAuth.user.region, data.withAuth.user.language);\n" +
            "if (data) {\n" +
            "data.totalCount = totalCount; }}\n" +
            "-js>\n"

    /**
     * Student version of the coupon page. Besides the paged coupons, it reads inVisibleCouponCount
     * and the CLAIMED redeems for the course. Its mapper takes the first redeem, or an object with
     * a null coupon and null id when there is none, and passes it with the page to
     * couponApplyAndRemove. Here $courseId is nullable, unlike in the tutor query.
     */
    private val studentCouponsQuery = "query (\$token: String!, \$limit: Int, \$offset: Int ,\$courseId:String) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n" +
            "   region\n" +
            "   language\n" +
            "  id\n" +
            "  student {\n" +
            "   id\n" +
            "   inVisibleCouponCount(courseId: \$courseId)\n" +
            "   coupons(limit:\$limit, offset:\$offset, courseIds:[\$courseId]) {\n" +
            "     id\n" +
            "     code\n" +
            "     name\n" +
            "     amount\n" +
            "     discountType\n" +
            "     couponType\n" +
            "     maxAmount\n" +
            "     totalLimit\n" +
            "     startDateTime\n" +
            "     endDateTime\n" +
            "     courseIds\n" +
            "     isApplicableToAllCourses\n" +
            "}" +
            "}\n" +
            "  redeems(courseIds:[\$courseId], state: CLAIMED){ \n" +
            "   id\n" +
            "   coupon{\n" +
            "     id\n" +
            "     code\n" +
            "     name\n" +
            "     amount\n" +
            "     discountType\n" +
            "     couponType\n" +
            "     maxAmount\n" +
            "     totalLimit\n" +
            "     startDateTime\n" +
            "     endDateTime\n" +
            "     courseIds\n" +
            "     isApplicableToAllCourses\n" +
            "    }\n" +
            "}}}}" +
            "\n" +
            "mapper<safejs-  \n" +
            "const inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;\n" +
            "const redeems = data.withAuth.user.redeems &&  data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0] : {coupon: null, id: null};\n" +
            "const totalCount = data[\"student_\"+data.withAuth.user.student.id+\"_coupons_total\"];\n" +
            "data = couponApplyAndRemove(data.withAuth.user.student.coupons, redeems.coupon, redeems.id, totalCount, data.withAuth.user.region, 0, data.withAuth.user.language);\n" +
            "if (data) {\n" +
            "data.totalCount = totalCount;data.inVisibleCouponCount = inVisibleCouponCount; }\n" +
            "-js>\n"

    /**
     * Used by loadRedeemedCoupon, not for paging. It reads the course price, whether the student
     * has any coupon, the hidden coupon count and the first CLAIMED redeem. The mapper wraps that
     * redeem's coupon in a one-item array for courseOverview. When a redeem id exists, it writes
     * the id onto both data.label and the first coupon, so a later remove can send it back.
     */
    private val coursePriceQuery = "query (\$token: String!, \$courseId:String!, \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n" +
            " withAuth(token:\$token) {\n" +
            "user {\n" +
            "   region\n" +
            "   language\n" +
            "  coursePrice(courseIds: [\$courseId], primaryCourseId: \$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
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
            "      inVisibleCouponCount(courseId: \$courseId)\n" +
            "   }\n" +
            "  redeems(courseIds: [\$courseId], state: CLAIMED){ \n" +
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
            "      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
            "      redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
            "     isApplicableToAllCourses\n" +
            "    }\n" +
            "   }\n" +
            " }}}" +
            "\n" +
            "mapper<safejs-  \n" +
            "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
            "const inVisibleCouponCount = data.withAuth.user.student.inVisibleCouponCount;\n" +
            "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
            "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
            "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon, null, inVisibleCouponCount, data.withAuth.user.region, data.withAuth.user.language);\n" +
            "if (redeemId) {\n" +
            "data.label.redeemId = redeemId ;\n" +
            "data.coupons[0].coupon.redeemId = redeemId }\n" +
            "-js>\n"

    /**
     * Redeems a coupon code against one course. redemptionId carries an earlier redeem only when
     * buildApplyCouponVariables adds one. The mapper returns the redeem object, or null when
     * update.coupon is absent.
     */
    private val redeemCouponMutation = "mutation(\$token: String!,\$code: String!, \$courseId: String, \$redeemId: String){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "        redeem(courseIds:[\$courseId],redemptionId: \$redeemId, isBundlingCourse: false){\n" +
            "        id\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.redeem : null  ;\n" +
            "-js>"

    /**
     * Reverses the redemption named by redemptionId for the given code, with a fixed reason
     * string. Its mapper returns the reverse result, or null when update.coupon is absent.
     */
    private val reverseCouponMutation = "mutation(\$token: String!,\$code: String!,\$redemptionId: String){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update {\n" +
            "      coupon(code:\$code){\n" +
            "        reverse(reason: \"Reverse by Android user\", redemptionId :\$redemptionId) {\n" +
            "        id\n" +
            "        state\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.reverse : null  ;\n" +
            "-js>"

    /**
     * Asks for the student's coupons and for the optimumCoupon across a list of course ids, which
     * gives the best coupon with its maxDiscount and hasCoupon. The mapper returns {data:null}
     * when any level from withAuth down to optimumCoupon is missing. Otherwise it moves
     * optimumCoupon to the top level and deletes withAuth.
     */
    private val optimumCouponQuery = "query (\$token: String!, \$courseIds: [String]!) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      id\n" +
            "      student {\n" +
            "        id\n" +
            "        coupons(courseIds: \$courseIds) {\n" +
            "          name\n" +
            "          code\n" +
            "        }\n" +
            "        optimumCoupon(courseIds: \$courseIds) {\n" +
            "          coupon {\n" +
            "            code\n" +
            "            name\n" +
            "          }\n" +
            "          maxDiscount\n" +
            "          hasCoupon\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "if(!(data && data.withAuth && data.withAuth.user && data.withAuth.user.student\n" +
            "&& data.withAuth.user.student.optimumCoupon)){\n" +
            "  return {data:null};\n" +
            "}\n" +
            "data.optimumCoupon = data.withAuth.user.student.optimumCoupon;\n" +
            "delete data.withAuth\n" +
            "-js>"

    /**
     * Sends without checking whether a view is attached; the handlers check when the reply
     * arrives. A failure keeps courseId, so onRetry can rebuild the same body.
     */
    override fun addCourseToLibrary(courseId: Int) {
        compositeDisposable.add(dataManager.apiAddCourseToLibrary(dataManager.accessToken, buildCourseIdParams(courseId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { apiResponse -> onAddToLibrarySuccess(apiResponse) },
                { throwable -> onAddToLibraryError(courseId, throwable) }
            ))
    }

    /**
     * The progress dialog shown here is hidden again by both the success handler and the error
     * handler. Nothing is sent while no view is attached.
     */
    override fun applyCoupon(code: String, courseId: Int, existingRedeemId: String?) {
        if (isViewAttached()) {
            mvpView.showProgressDialog()
            compositeDisposable.add(dataManager.couponRedeem(buildApplyCouponBody(courseId, code, existingRedeemId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { model -> onApplyCouponSuccess(code, model) },
                    { throwable -> onApplyCouponError(throwable) }
                ))
        }
    }

    /**
     * pageSize is not part of the request; it is only handed back to the view along with the list.
     * Failures go to onCourseListError, which shows nothing.
     */
    override fun fetchCourseList(pageSize: Int, url: String) {
        compositeDisposable.add(dataManager.getCourseList(dataManager.accessToken, url)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { model ->
                    onCourseListLoaded(pageSize, model)
                },
                { throwable ->
                    onCourseListError(
                        throwable
                    )
                }
            ))
    }

    /**
     * A logged-in student goes through apiGetAgoraSession and anyone else through
     * apiGetLiveSession. Both take the same liveSessionId body. scd is carried through to
     * openLiveClass and into the retry Bundle.
     */
    fun fetchLiveSession(sessionId: Int, scd: Boolean) {
        if (isStudentLoggedIn()) {
            compositeDisposable.add(
                dataManager
                    .apiGetAgoraSession(dataManager.accessToken, buildLiveSessionParams(sessionId))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { body -> onAgoraSessionSuccess(scd, body) },
                        { throwable -> onAgoraSessionError(sessionId, scd, throwable) }
                    )
            )
        } else {
            // Failures here are saved under the same GET_AGORA_SESSION tag as the student branch.
            // onRetry therefore calls fetchLiveSession again, which picks the branch anew from the
            // current login.
            compositeDisposable.add(
                dataManager
                    .apiGetLiveSession(dataManager.accessToken, buildLiveSessionParams(sessionId))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { body -> onLiveSessionSuccess(scd, body) },
                        { throwable -> onLiveSessionError(sessionId, scd, throwable) }
                    )
            )
        }
    }

    /**
     * Reads the status DataManager holds for this id and returns it; no request is made.
     */
    override fun getCourseStatus(id: String): Int {
        return dataManager.getCourseStatus(id)
    }

    override fun getHasMore(): Boolean = mHasMore

    /**
     * Public setter. loadCoupons never reads mHasMore, so the flag only guides callers that check
     * getHasMore before asking for the next page.
     */
    fun setHasMore(hasMore: Boolean) {
        mHasMore = hasMore
    }

    /**
     * On refresh, the offset is reset before buildCouponsQuery reads it, so the request asks for
     * offset 0. If these two steps were swapped, the refresh would fetch the page after the old
     * offset. For example, after two full pages mPageOffset is 40, and a refresh sends 0 instead.
     */
    override fun loadCoupons(isRefresh: Boolean, courseId: Int) {
        if (!isViewAttached()) return

        isLoading = true
        if (isRefresh) {
            resetPagination()
        }
        compositeDisposable.add(dataManager.couponQuery(buildCouponsQuery(courseId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { model -> onCouponsLoaded(isRefresh, model) },
                { throwable -> onCouponsError(throwable) }
            ))
    }

    /**
     * types is used as a single course id: buildOptimumCouponVariables sends it as a one-item
     * string array.
     */
    override fun loadOptimumCoupon(types: Int) {
        if (!isViewAttached()) return
        compositeDisposable.add(dataManager.getOptimumCoupons(buildOptimumCouponQuery(types))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response -> onMaxDiscountLoaded(response) },
                { throwable -> onOptimumError(throwable) }
            ))

    }

    /**
     * maxDiscount goes to DataManager.getOverview unchanged. On failure, only courseId is saved
     * for the retry.
     */
    override fun loadOverview(courseId: Int, toStoreEvent: Boolean, maxDiscount: Int?) {
        if (!isViewAttached()) return
        mvpView.showProgressDialog()
        compositeDisposable.add(dataManager.getOverview(dataManager.accessToken, courseId, toStoreEvent, maxDiscount)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response -> onOverviewLoaded(response) },
                { throwable -> onOverviewError(courseId, throwable) }
            ))
    }

    /**
     * Goes through couponQuery with coursePriceQuery, so the reply is a CourseCouponsModel like a
     * coupon page. It is shown through showCourseCoupons and leaves the paging state untouched.
     */
    override fun loadRedeemedCoupon(courseId: Int) {
        if (!isViewAttached()) return

        compositeDisposable.add(dataManager.couponQuery(buildCoursePriceQuery(courseId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { model -> onCouponListLoaded(model) },
                { throwable -> onCouponListError(throwable) }
            ))
    }

    /**
     * Paging works as it does for coupons. mLivePageOffset is read here, when the request is built,
     * and it only advances in onUpcomingLoaded.
     */
    override fun loadLiveSessions(isRefresh: Boolean, courseId: Int, isLive: Boolean?) {
        if (!isViewAttached()) return
        isLoading = true
        if (isRefresh) {
            mLivePageOffset = 0
            mLiveHasMore = true
        }
        // Sends mPageSize with the current mLivePageOffset. isLive passes through
        // ViewUtils.convertBoolean before it is sent.
        compositeDisposable.add(dataManager.getUpcomingClasses(
            dataManager.accessToken,
            courseId,
            ViewUtils.convertBoolean(isLive),
            mPageSize,
            mLivePageOffset
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response -> onUpcomingLoaded(isRefresh, response) },
                { throwable -> onUpcomingError(throwable) }
            ))
    }

    /**
     * status is sent unchanged with the course id. The reply is handled by onLikeSuccess and
     * onLikeError.
     */
    override fun markCourseStatus(courseId: Int, status: Int) {
        if (!isViewAttached()) return
        compositeDisposable.add(dataManager.apiMarkCourseStatus(dataManager.accessToken, buildStatusParams(courseId, status))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response -> onLikeSuccess(response) },
                { throwable -> onLikeError(throwable) }
            ))
    }

    /**
     * Sends again the request whose tag and Bundle an error handler saved. Each branch unwraps
     * bundle with !!, so a retry with one of these tags needs a Bundle, and an unknown tag does
     * nothing. The overview retry passes only the course id and the store flag, not maxDiscount.
     */
    override fun onRetry(bundle: Bundle?, tag: String?) {
        when (tag) {
            "API_GET_OVERVIEW" -> loadOverview(
                bundle!!.getInt("PARAM_COURSE_ID"),
                bundle.getBoolean("PARAM_TO_STORE_EVENT", false)
            )

            "API_ADD_COURSE_TO_LIBRARY" -> addCourseToLibrary(bundle!!.getInt("PARAM_COURSE_ID"))

            "GET_AGORA_SESSION" -> fetchLiveSession(
                bundle!!.getInt("PARAM_SESSION_ID"),
                bundle.getBoolean("PARAM_SESSION_SCD")
            )
        }
    }

    /**
     * Runs on the calling thread, with no view check and no subscription.
     */
    override fun queueDownload(contentBaseModel: ContentBaseModel, courseId: Int) {
        dataManager.queueDownload(buildDownloadItem(contentBaseModel, courseId))

    }

    /**
     * Sends the reverse mutation for redeemId. The progress dialog is hidden again by either
     * handler.
     */
    override fun reverseCoupon(code: String, redeemId: String) {
        if (!isViewAttached()) return
        mvpView.showProgressDialog()
        compositeDisposable.add(dataManager.couponRedeem(buildReverseBody(redeemId, code))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { model -> onRemoveCouponSuccess(code, model) },
                { throwable -> onRemoveCouponError(throwable) }
            ))
    }

    override fun storeId(id: String) {
        dataManager.storeId(id)
    }

    private fun onAddToLibrarySuccess(data: BaseResponseModel) {
        if (!isViewAttached()) return
        mvpView.onAddToMyCourse()
    }

    private fun onAddToLibraryError(courseId: Int, throwable: Throwable) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        // A throwable that is not a RetrofitException becomes null here. It is still passed to
        // handleRetrofitError together with the retry Bundle.
        val e = throwable as? RetrofitException
        val bundle = Bundle()
        bundle.putInt("PARAM_COURSE_ID", courseId)
        handleRetrofitError(e, bundle, "API_ADD_COURSE_TO_LIBRARY")
    }

    /**
     * When the reply carries errors, only the first message is shown and onCouponApplied is not
     * called. Otherwise the redeem id from data is passed on, and it is null when data is null.
     */
    private fun onApplyCouponSuccess(couponCode: String, model: CourseCouponApplyModel?) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        model?.errors?.let { errors ->
            mvpView.showMessage(errors[0].message)
            return
        }
        mvpView.onCouponApplied(couponCode, model?.data?.id)
    }

    private fun onApplyCouponError(throwable: Throwable) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        // A failure that is not a RetrofitException gives a null message here.
        val errorMessage = (throwable as? RetrofitException)?.errorMessage
        mvpView.showMessage(errorMessage)
    }

    private fun onAgoraSessionSuccess(scd: Boolean, response: CreateLiveSessionResponseModel) {
        if (!isViewAttached()) return
        response.data?.let { sessionData ->
            mvpView.openLiveClass(sessionData, scd)
        }
    }

    private fun onAgoraSessionError(sessionId: Int, scd: Boolean, throwable: Throwable) {
        if (!isViewAttached()) return
        // Status 406 shows the expired dialog with the server's message and saves no retry. Any
        // other status, or a throwable that is not a RetrofitException, goes to the shared retry
        // handling under GET_AGORA_SESSION.
        val error = throwable as? RetrofitException
        if (error != null && error.statusCode == 406) {
            mvpView.showAgoraExpiredDialog(error.errorMessage)
        } else {
            val bundle = Bundle()
            bundle.putInt("PARAM_SESSION_ID", sessionId)
            bundle.putBoolean("PARAM_SESSION_SCD", scd)
            handleRetrofitError(error, bundle, "GET_AGORA_SESSION")
        }
    }

    /**
     * The server message is shown even when data is null; the like status only updates when data
     * is present.
     */
    private fun onLikeSuccess(response: LikeResponseModel) {
        if (!isViewAttached()) return
        mvpView.showMessage(response.message)
        response.data?.let { data ->
            mvpView.updateLikeStatus(data.status)
        }
    }

    private fun onLikeError(throwable: Throwable) {
        if (!isViewAttached()) return
        mvpView.showMessage((throwable as? RetrofitException)?.errorMessage)
    }

    private fun onLiveSessionSuccess(scd: Boolean, response: CreateLiveSessionResponseModel) {
        if (!isViewAttached()) return
        response.data?.let { sessionData ->
            mvpView.openLiveClass(sessionData, scd)
        }
    }

    private fun onLiveSessionError(sessionId: Int, scd: Boolean, throwable: Throwable) {
        if (!isViewAttached()) return
        // Same split as onAgoraSessionError: 406 opens the expired dialog, and everything else is
        // saved for onRetry.
        val error = throwable as? RetrofitException
        if (error != null && error.statusCode == 406) {
            mvpView.showAgoraExpiredDialog(error.errorMessage)
        } else {
            val bundle = Bundle()
            bundle.putInt("PARAM_SESSION_ID", sessionId)
            bundle.putBoolean("PARAM_SESSION_SCD", scd)
            handleRetrofitError(error, bundle, "GET_AGORA_SESSION")
        }
    }

    /**
     * Same flow as onApplyCouponSuccess, except that it ends in onCouponRemoved with the id of the
     * reversed redemption.
     */
    private fun onRemoveCouponSuccess(couponCode: String, model: CourseCouponApplyModel?) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        model?.errors?.let { errors ->
            mvpView.showMessage(errors[0].message)
            return
        }
        mvpView.onCouponRemoved(couponCode, model?.data?.id)
    }

    private fun onRemoveCouponError(throwable: Throwable) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        val errorMessage = (throwable as? RetrofitException)?.errorMessage
        mvpView.showMessage(errorMessage)
    }

    /**
     * An error reply returns here without changing paging state. A message equal to the text null,
     * in any letter case, is not shown.
     */
    private fun onCouponsLoaded(isRefresh: Boolean, model: CourseCouponsModel?) {
        if (!isViewAttached()) return

        model?.errors?.let { errors ->
            errors[0].message?.let { reason ->

                if (!reason.equals("null", ignoreCase = true)) {
                    mvpView.showMessage(reason)
                }
            }
            return
        }

        // Paging only moves when a list is present; if couponsList is null the flags stay as they
        // were, but the view is still updated. Example: at offset 20, a page of 20 keeps hasMore
        // true and moves the offset to 40, while a page of 7 clears hasMore and leaves the offset
        // at 20.
        model?.data?.couponsList?.let { coupons ->
            if (coupons.size < mPageSize) {
                setHasMore(false)
            } else {
                setHasMore(true)
                mPageOffset += mPageSize
            }
        }

        mvpView.updateCouponDetails(isRefresh, model)
    }

    private fun onCouponsError(throwable: Throwable) {
        if (!isViewAttached()) return
        // The throwable is not read; a fixed string resource is shown for every failure.
        mvpView.showError(MainApplication.context.getString(R.string.something_went_wrong))
    }

    private fun onCourseListLoaded(pageSize: Int, response: CourseListModel) {
        if (!isViewAttached()) return
        mvpView.setAdapterData(pageSize, response.courseList)
    }

    private fun onCourseListError(throwable: Throwable) {
        if (!isViewAttached()) return
    }

    /**
     * Passes the model to the view unchanged, null included.
     */
    private fun onMaxDiscountLoaded(multiplier: CourseMaxDiscountCouponModel?) {
        mvpView.onMaxDiscountCouponLoaded(multiplier)
    }

    private fun onOptimumError(throwable: Throwable) {
    }

    private fun onOverviewLoaded(overview: GetOverviewModel) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        // The simplified-overview flag is read from DataManager when the reply arrives, not when
        // the request was sent.
        val enableSimplifiedOverview = dataManager.simplifiedCourseOverviewEnable()
        mvpView.setUp(overview.overviewModel, enableSimplifiedOverview)
    }

    private fun onOverviewError(courseId: Int, throwable: Throwable) {
        if (!isViewAttached()) return
        mvpView.hideProgressDialog()
        val error = throwable as? RetrofitException
        // A 406 here also opens showAgoraExpiredDialog. Any other failure saves the course id
        // under API_GET_OVERVIEW for onRetry.
        if (error != null && error.statusCode == 406) {
            mvpView.showAgoraExpiredDialog(error.errorMessage)
        } else {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            handleRetrofitError(error, bundle, "API_GET_OVERVIEW")
        }

    }

    private fun onCouponListLoaded(model: CourseCouponsModel?) {
        if (!isViewAttached()) return
        // Same null-message filter as onCouponsLoaded, with no paging state involved.
        model?.errors?.let { errors ->
            errors[0].message?.let { reason ->

                if (!reason.equals("null", ignoreCase = true)) {
                    mvpView.showMessage(reason)
                }
            }
            return
        }
        mvpView.showCourseCoupons(model)
    }

    private fun onCouponListError(throwable: Throwable) {
        if (!isViewAttached()) return
        val errorMessage = (throwable as? RetrofitException)?.errorMessage
        mvpView.showMessage(errorMessage)
    }

    private fun onUpcomingLoaded(isRefresh: Boolean, response: UpcomingListResponseModel?) {
        if (!isViewAttached()) return
        // When the reply holds no session list, nothing reaches the view and the offset stays put.
        // Example: at offset 0, a reply of 20 sessions moves the offset to 20 with more to load,
        // while 5 sessions clears mLiveHasMore.
        response?.upcomingDataModel?.upcomingLiveModelList?.let { sessions ->
            if (sessions.size < mPageSize) {
                mLiveHasMore = false
            } else {
                mLiveHasMore = true
                mLivePageOffset += mPageSize
            }
            mvpView.updateUpcomingLives(isRefresh, sessions)
        }
    }

    private fun onUpcomingError(throwable: Throwable) {
        if (!isViewAttached()) return
        // A failure that is not a RetrofitException shows an empty string rather than null.
        val errorMessage = (throwable as? RetrofitException)?.errorMessage ?: ""
        mvpView.showError(errorMessage)
    }

    private fun buildApplyCouponBody(courseId: Int, couponCode: String, existingRedeemId: String?): JsonObject {
        // The body has the shape {query, variables}, which every GraphQL call in this class uses.
        val body = JsonObject()
        body.addProperty("query", redeemCouponMutation)
        body.add("variables", buildApplyCouponVariables(courseId, couponCode, existingRedeemId))
        return body
    }

    private fun buildApplyCouponVariables(courseId: Int, couponCode: String, existingRedeemId: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        // courseId is sent as a string because the mutation declares it as String.
        variables.addProperty("courseId", courseId.toString())
        variables.addProperty("code", couponCode)
        // trim followed by isNotBlank means null, empty and spaces-only ids are all left out, and
        // the mutation then treats the call as a fresh redeem.
        if (existingRedeemId != null && existingRedeemId.trim().isNotBlank()) {
            variables.addProperty("redeemId", existingRedeemId)
        }
        return variables
    }

    private fun buildCourseIdParams(courseId: Int): JsonObject {
        val body = JsonObject()
        body.addProperty("courseId", courseId)
        return body
    }

    private fun buildOptimumCouponQuery(types: Int): JsonObject {
        val body = JsonObject()
        // The query property is only added for a logged-in student. For anyone else, the body
        // holds only variables.
        if (isStudentLoggedIn()) {
            body.addProperty("query", optimumCouponQuery)
        }
        body.add("variables", buildOptimumCouponVariables(types))
        return body
    }

    private fun buildOptimumCouponVariables(types: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        val courseIds = JsonArray()
        courseIds.add(types.toString())
        variables.add("courseIds", courseIds)
        return variables
    }

    private fun buildReverseBody(redemptionId: String, couponCode: String): JsonObject {
        val body = JsonObject()
        body.addProperty("query", reverseCouponMutation)
        body.add("variables", buildReverseVariables(redemptionId, couponCode))
        return body
    }

    private fun buildReverseVariables(redemptionId: String, couponCode: String): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("redemptionId", redemptionId)
        variables.addProperty("code", couponCode)
        return variables
    }

    private fun buildCouponsQuery(courseId: Int): JsonObject {
        val body = JsonObject()
        // The tutor check comes first, so a session that passes both checks gets the tutor query.
        // If neither check holds, no query property is added.
        when {
            isTutorLoggedIn() -> body.addProperty("query", overviewQuery)
            isStudentLoggedIn() -> body.addProperty("query", studentCouponsQuery)
        }
        body.add("variables", buildCouponsVariables(courseId))
        return body
    }

    private fun buildCouponsVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("limit", mPageSize)
        // Reads mPageOffset when the body is built, which is why loadCoupons resets it before
        // calling buildCouponsQuery.
        variables.addProperty("offset", mPageOffset)
        variables.addProperty("courseId", courseId.toString())
        return variables
    }

    private fun buildCoursePriceQuery(courseId: Int): JsonObject {
        val body = JsonObject()
        body.addProperty("query", coursePriceQuery)
        body.add("variables", buildCoursePriceVariables(courseId))
        return body
    }

    private fun buildCoursePriceVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("courseId", courseId.toString())
        // The same id fills both courseId and primaryCourseId, and isBundlingCourse is false,
        // matching the variables coursePriceQuery declares.
        variables.addProperty("primaryCourseId", courseId.toString())
        variables.addProperty("isBundlingCourse", false)
        return variables
    }

    private fun buildDownloadItem(model: ContentBaseModel, courseId: Int): DownloadItem {
        // A duration that DurationUtils cannot convert falls back to model.durationInMiliSecond.
        // The resulting Long is later cut to Int with toInt, which keeps only its low 32 bits.
        val duration: Long = try {
            DurationUtils.convertToMillis(model.duration)
        } catch (e: Exception) {
            model.durationInMiliSecond
        }

        // A missing status becomes -1, and the content type is always the video value from
        // AppConstants.
        return DownloadItem(
            model.id.toString(),
            model.name,
            model.description,
            model.status ?: -1,
            AppConstants.ONLINE_CONTENT_TYPE.VIDEO.value.toString(),
            model.url,
            courseId,
            model.vidKey,
            duration.toInt()
        ).apply {
            host = model.host
            lastSeek = model.lastSeek
            // A null available count is stored as -1.
            videoCountAvailable = model.videoCountAvailable ?: -1
            videoDurationAvailable = model.videoDurationAvailable
            videoMaxDuration = model.videoMaxDuration
            videoMaxCount = model.videoMaxCount
            // Yields 1 unless videoMaxCount is exactly -1, so null also counts as limited. For
            // example, 5 gives 1, null gives 1 and -1 gives 0. The duration flag below follows the
            // same rule with -1L.
            videoCountLimited = if (model.videoMaxCount == null || model.videoMaxCount != -1) 1 else 0
            videoDurationLimited = if (model.videoMaxDuration == null || model.videoMaxDuration != -1L) 1 else 0
            securedDownloads = model.securedDownloads
            // -1 values mark the download status and the file size as not yet known for an item
            // queued from this screen.
            progress = -1
            fileSize = "-1"
        }
    }

    private fun buildStatusParams(courseId: Int, status: Int): JsonObject {
        val params = JsonObject()
        params.addProperty("courseId", courseId)
        params.addProperty("status", status)
        return params
    }

    private fun buildLiveSessionParams(sessionId: Int): JsonObject {
        val params = JsonObject()
        params.addProperty("liveSessionId", sessionId)
        return params
    }

    /**
     * Used by the coupon list on refresh. It clears its offset and re-enables loading more.
     */
    fun resetPagination() {
        mPageOffset = 0
        setHasMore(true)
    }
}
