package app.videostore.courseoverview

import co.classplus.app.data.model.videostore.course.CourseDetailModel

import app.shared.core.ui.base.MvpView

/**
 * Called on the UI thread, and only while the view is attached.
 */
interface CourseOverviewMvpView : MvpView {
    fun showCourseDetail(courseDetail: CourseDetailModel)
    fun showError(msg: String?)
    fun showPurchaseSuccess()
}
