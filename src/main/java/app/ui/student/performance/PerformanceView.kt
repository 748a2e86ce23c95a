/*
 * Declares the view callbacks the performance presenter drives. When a view is attached, every
 * load ends with stopRefreshing before its result or error is handled, even the batch and course
 * loads that never called showRefreshing.
 */
package app.ui.student.performance

import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.ui.base.MvpView
import app.ui.common.bottomSheet.MyBottomSheetDTO

interface PerformanceView : MvpView {
    fun showPerformance(performanceResponseModel: PerformanceResponseModel)
    fun showEmptyState()
    fun showBatches(batchList: ArrayList<BatchProgressModel>)
    fun showCourses(courseList: ArrayList<CourseModel>)
    fun showBatchFilterItems(filterItems: List<MyBottomSheetDTO>)
    fun showRefreshing()
    fun stopRefreshing()
}
