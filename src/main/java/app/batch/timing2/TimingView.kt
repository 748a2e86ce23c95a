/*
 * Callbacks through which the presenter and adapter hand loaded timings, student counts and
 * attendance taps to the screen.
 */
package app.batch.timing2

import app.ui.base.MvpView

interface TimingView: MvpView {
  fun showTimings(resetList: Boolean, totalStudentCount: Int?, totalStudentInBatch: Int?)
  fun openAttendance(position:Int)
  fun setStudentCounts(totalStudentCount: Int?, totalStudentInBatch: Int?,invisible:Boolean?)
}
