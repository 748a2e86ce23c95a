/*
 * Declares what the timing screen calls on its presenter: choosing tutor and day, reading paging
 * and fetching state, loading a batch's class events, and reading back timings, marked dates,
 * formatted dates and attendance days.
 */
package app.batch.timing2

import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import app.ui.base.MvpPresenter
import java.util.Calendar
import java.util.Date

interface TimingPresenter<V : TimingView> : MvpPresenter<V> {

  fun setTutorId(tutorId:String)
  fun parseStringToDate(dateString: String?, format: String): Calendar
  fun setSelectedDay(  day:VerticalDayModelSelected)
  fun findSelectedDayIndex(items:ArrayList<VerticalDayModelSelected>):Int
  fun isFetching():Boolean
  fun hasMore():Boolean
  fun setFetching(flag:Boolean)
  fun getMarkedDates():ArrayList<String>
  fun isSelectedBatch(batchId:Int):Boolean
  /**
   * reset replaces the marked dates instead of merging them; resetPaging restarts from the first
   * page.
   */
  fun fetchClassEvents(batchId:Int,reset:Boolean,
    resetPaging:Boolean,search:String?)
  fun getTimings():ArrayList<Timing>
  fun getFormattedDate(date:String):String
  fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected>
  fun getSelectedDay(): VerticalDayModelSelected?
}
