/*
 * View contract receiving course details, error messages and purchase success from the presenter.
 */
package app.videostore.courseoverview

import app.data.model.videostore.course.CourseDetailModel

import app.ui.base.MvpView

interface CourseOverviewMvpView : MvpView {
    fun showCourseDetail(courseDetail: CourseDetailModel)
    fun showError(msg: String?)
    fun showPurchaseSuccess()
}
