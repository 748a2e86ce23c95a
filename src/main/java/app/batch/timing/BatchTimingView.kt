/*
 * Screen callbacks for day selection, timing lists and class deletion.
 */
package app.batch.timing

import app.ui.base.MvpView

interface BatchTimingView: MvpView {
    fun selectDay(day: Int)
    fun showTimings()
    fun showEmptyTimings()
    fun hideProgress()
    fun showDeleteProgress()
    fun onClassDeleted()
}
