/*
 * Presenter contract for the course overview: load course details, record a purchase, expose
 * courseId.
 */
package app.videostore.courseoverview

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface CourseOverviewMvpPresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchCourseDetail(courseId: Int)
    fun purchaseCourse(courseId: Int, razorpayTransactionId: String, amount: Long)
    val courseId: Int
}
