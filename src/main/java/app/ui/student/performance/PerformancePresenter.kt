/*
 * Declares what a performance presenter offers: the default and the filtered performance loads,
 * the batch and course loads, turning batches into filter items, and checks of whose profile is
 * shown.
 */
package app.ui.student.performance

import app.data.model.studentprofile.batch.BatchProgressModel
import app.ui.base.MvpPresenter

interface PerformancePresenter<V : PerformanceView> : MvpPresenter<V> {
    fun loadDefaultPerformance(userId: Int?, tabCategory: Int?, subTabId: Int?)
    fun loadPerformance(
        userId: Int, tabCategory: Int, subTabId: Int, batchIds: HashSet<Int>, courseIds: HashSet<Int>,
        startDate: String?, endDate: String?, testTypes: HashSet<Int>,
    )
    fun loadBatchProgress(userId: Int, tabCategory: Int)
    fun loadCourseProgress(userId: Int, tabCategory: Int)
    fun showBatchProgress(batchList: ArrayList<BatchProgressModel>)
    fun isSelfProfile(): Boolean
    fun isWardProfile(): Boolean
}
