package student.assignment.ui

import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.ui.base.MvpView

/**
 * Declares the callbacks the assignment presenter uses: the plain or filtered list, an empty
 * result, the batches and courses offered as filters, and showing or hiding the refresh indicator.
 */
interface AssignmentView : MvpView {
    fun showAssignments(assignments: ArrayList<AssignmentModel>)
    fun showFilteredAssignments(assignments: ArrayList<AssignmentModel>)
    fun onAssignmentsEmpty()
    fun reloadAssignments()
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showCourses(courses: ArrayList<CourseModel>)
    fun showRefreshing()
    fun hideRefreshing()
}
