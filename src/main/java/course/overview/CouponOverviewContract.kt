/*
 * Declares the presenter side of the course overview: calls that load the overview, coupons, live
 * sessions and course lists, apply or reverse coupons, queue downloads and mark course status,
 * plus queries for the signed-in user, organization and permissions. The type parameter ties each
 * presenter to a view that extends CourseOverviewView.
 */
package course.overview

import android.os.Bundle
import app.data.DataManager
import app.data.model.base.UserBaseModel
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.model.videostore.content.ContentBaseModel
import app.ui.base.MvpPresenter
import rebus.permissionutils.PermissionEnum

/** What the course overview screen asks of its presenter. */
interface CouponOverviewContract<V : CourseOverviewView> : MvpPresenter<V> {
    /**
     * Declared as var, so callers may set it as well as read it.
     */
    var isLoading: Boolean
    fun addCourseToLibrary(courseId: Int)
    fun applyCoupon(code: String, courseId: Int, existingRedeemId: String?)
    fun fetchCourseList(pageSize: Int, url: String)
    fun getCourseStatus(id: String): Int
    fun getHasMore(): Boolean
    fun loadCoupons(isRefresh: Boolean, courseId: Int)
    fun loadOptimumCoupon(types: Int)
    /**
     * maxDiscount defaults to null here, and overriding implementations inherit that default
     * without repeating it.
     */
    fun loadOverview(courseId: Int, toStoreEvent: Boolean, maxDiscount: Int? = null)
    fun loadRedeemedCoupon(courseId: Int)
    fun loadLiveSessions(isRefresh: Boolean, courseId: Int, isLive: Boolean?)
    fun markCourseStatus(courseId: Int, status: Int)
    fun onRetry(bundle: Bundle?, tag: String?)
    fun queueDownload(contentBaseModel: ContentBaseModel, courseId: Int)
    fun reverseCoupon(code: String, redeemId: String)
    fun storeId(id: String)
    fun isStudentLoggedIn(): Boolean
    fun isTutorLoggedIn(): Boolean
    fun getDataManager(): DataManager
    fun isGuestUser(): Boolean
    fun getUser(): UserBaseModel
    fun getOrganizationDetails(): OrganizationDetails?
    fun getPermissionEnums(vararg permissions: String): Array<PermissionEnum>
    fun getPermissions(vararg permissions: String): Array<PermissionEnum>
    fun getRequiredPermissions(vararg permissions: String): Array<String>
}
