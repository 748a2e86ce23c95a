/*
 * Declares what the course overview screen shows: progress and refresh indicators, errors and
 * connectivity messages, coupon results and details, live sessions, overview data and course
 * lists, and the way into content or a live class. A presenter of CouponOverviewContract drives a
 * view of this type.
 */
package course.overview

import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.CourseMaxDiscountCouponModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.base.MvpView

/** The course overview screen as CouponOverviewPresenter drives it. */
interface CourseOverviewView : MvpView {
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showError(message: String)
    fun onAddToMyCourse()
    /**
     * onCouponApplied gets the code and an optional message; onCouponRemoved gets the code and an
     * optional applied coupon.
     */
    fun onCouponApplied(code: String, message: String?)
    fun onCouponRemoved(code: String, appliedCoupon: String?)
    fun openLiveClass(liveSession: LiveSession, autoStart: Boolean)
    fun showAgoraExpiredDialog(message: String?)
    fun updateLikeStatus(likeStatus: Int)
    fun updateCouponDetails(isV2: Boolean, couponsModel: CourseCouponsModel?)
    /**
     * pageSize comes with the course list, which may be null.
     */
    fun setAdapterData(pageSize: Int, courseList: ArrayList<CourseListModel.CourseList>?)
    fun onMaxDiscountCouponLoaded(courseMaxDiscountCouponModel: CourseMaxDiscountCouponModel?)
    fun setUp(model: GetOverviewModel.OverViewModel?, enableSimplifiedOverview: Boolean)
    fun showCourseCoupons(couponResponse: CourseCouponsModel?)
    fun updateUpcomingLives(isShow: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>)
    fun showOverviewData(model: GetOverviewModel.OverViewModel?, savedSelectedState: GetOverviewModel.States)
    fun onSubmitInstallment()
    fun showNoConnectionMessage(message: String)
    fun openContent()
    fun showRefreshing()
    fun stopRefreshing()
    fun onCourseSelected(adapterPosition: Int, selectedItem: CourseListModel.CourseList)
}
