package student.assignment.ui

import app.ui.base.MvpPresenter

/**
 * Declares what the assignment screen asks of its presenter: loading a tab with or without
 * filters, loading the pending and submitted lists, and telling whether the profile is viewed by
 * the student or by a parent.
 */
interface AssignmentPresenter<V : AssignmentView> : MvpPresenter<V> {
    fun refreshTab(userId: Int, tabCategory: Int)
    fun isStudentView(): Boolean
    fun isParentView(): Boolean
    fun fetchFilteredAssignments(
        userId: Int, tabCategory: Int, batchIds: HashSet<Int>, courseIds: HashSet<Int>,
        startDate: String?, endDate: String?, testTypes: HashSet<Int>,
    )
    fun fetchPending(userId: Int, status: Int)
    fun fetchSubmitted(userId: Int, status: Int)
}
