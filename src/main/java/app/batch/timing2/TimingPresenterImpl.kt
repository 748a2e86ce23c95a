/*
 * Loads a batch's class events page by page through DataManager and keeps the latest page of
 * timings, the marked dates and the paging position for the view to read. fetchClassEvents sets
 * the fetching flag, subscribes on the io scheduler and delivers on the ui scheduler to
 * onTimingsLoaded or onTimingsError. The day given to setSelectedDay supplies each request's date
 * and the start of getAttendanceDays, so it should be set first. A failed load saves its arguments
 * in a Bundle that onRetry reads back to repeat the request.
 */
package app.batch.timing2

import android.os.Bundle
import co.bran.gcce.R
import app.MainApplication
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants
import app.data.DataManager
import app.utils.TimeUtils
import app.utils.DurationUtils
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class TimingPresenterImpl<V : TimingView>
@Inject constructor(dataManager: DataManager,
  schedulerProvider: SchedulerProvider,
  compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
  TimingPresenter<V> {

  private var selectedDate: VerticalDayModelSelected? = null
  /**
   * Offset of the next page; it advances by pageSize only after a full page arrives.
   */
  private var pageOffset = 0
  private var timings : ArrayList<Timing> = ArrayList()
  private var markedDates: ArrayList<String> = ArrayList()
  private var tutorId = "0"
  private val pageSize = 50
  private var hasMore = true
  private var fetching = false

  override fun setTutorId(id: String) {
    tutorId = id
  }

  override fun parseStringToDate(dateString: String?, format: String): Calendar {
    val calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    // SimpleDateFormat.parse throws on a null or unparsable string, so callers get an exception
    // rather than a default date.
    calendar.time = sdf.parse(dateString)
    return calendar
  }

  override fun setSelectedDay(day: VerticalDayModelSelected) {
    this.selectedDate = day
  }

  override fun findSelectedDayIndex(items: ArrayList<VerticalDayModelSelected>): Int {
    var selectedDayIndex=0
    // The last item whose date string equals the selected one wins; with no match the index stays
    // 0.
    items.forEachIndexed { index, verticalDayModel ->
      if(verticalDayModel.date==selectedDate?.date){
        selectedDayIndex = index
      }
    }
    return selectedDayIndex
  }


  override fun isFetching(): Boolean {
    return fetching
  }

  override fun hasMore(): Boolean {
    return hasMore
    }

  override fun setFetching(flag: Boolean) {
   this.fetching = flag
  }


  /**
   * Returns the list itself; every successful load assigns a new list, so a reference kept from
   * earlier no longer sees later loads.
   */
  override fun getMarkedDates(): ArrayList<String> {
    return markedDates
  }

  override fun isSelectedBatch(batchId: Int): Boolean {
    return batchId == dataManager.getSelectedBatchId()
  }

  private fun resetPaging() {
    pageOffset = 0
    setHasMore(true)
  }

  private fun setHasMore(hasMore: Boolean) {
    this.hasMore = hasMore
  }

  /**
   * When resetPaging is true, the offset is set back to 0 before the request is built, so the
   * first page is fetched. The fetching flag is set here and cleared when the load succeeds or fails.
   */
  override fun fetchClassEvents(batchId: Int,reset:Boolean,resetPaging:Boolean,search:String?) {
    mvpView.showLoading()
    setFetching(true)
    if (resetPaging) resetPaging()
    compositeDisposable.add(
      dataManager.getClassEvents(
        dataManager.getAccessToken(), batchId,
        selectedDate?.date, tutorId, pageSize, pageOffset,search

      )
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(
          {onTimingsLoaded(reset,resetPaging,it)},
          { onTimingsError(batchId,reset,search,it) }
        )
    )

  }

  private fun onTimingsLoaded(reset: Boolean,resetPaging: Boolean,timingModel: BatchTimingModel) {
    // The response arrives later on the ui scheduler, so once the view has detached nothing is
    // touched, including the fetching flag.
    if(!isViewAttached())
      return
    mvpView.hideLoading()
    setFetching(false)
    if(reset){
      // A reset replaces the marked dates with this response's list, or an empty list when none is
      // sent.
      markedDates= timingModel.data?.selectedDates ?: ArrayList()
    }else{
      // merge the new page's dates, dropping duplicates
      markedDates.addAll(timingModel.data?.selectedDates ?: ArrayList())
      markedDates = ArrayList<String>(markedDates.distinct())
    }
    timingModel.data?.timings?.let {
      val totalStudentInBatch=timingModel.data?.totalStudentInBatch?:-1
      val totalStudentCount=timingModel.data?.totalStudentCount?:-1
        this.timings =  it
        // With pageSize 50, a page of 50 moves the offset from 0 to 50 and keeps hasMore true; a
        // page of 20 sets hasMore false and leaves the offset alone.
        if (it.size < pageSize)
          setHasMore(false)
          else {
            setHasMore(true)
            pageOffset+=pageSize
          }
        mvpView.showTimings(resetPaging,totalStudentCount,totalStudentInBatch)
        mvpView.onDataLoaded()
      } ?: run {
      mvpView.setStudentCounts(timingModel.data?.totalStudentCount?:-1,timingModel.data?.totalStudentInBatch?:-1,false)
    }
    }


  private fun onTimingsError(batchId: Int,reset: Boolean,search: String?,
    throwable: Throwable) {
    if(!isViewAttached())
      return
    setFetching(false)
    mvpView.setStudentCounts(-1,-1,true)
    val bundle = Bundle()
    // These keys and the tag below must match the ones onRetry reads, since the Bundle is the only
    // record of the failed call.
    bundle.putInt("PARAM_BATCH_ID", batchId)
    bundle.putBoolean("PARAM_RESET_DATES", reset)
    bundle.putString("PARAM_SEARCH", search)
    handleError(
      throwable as? RetrofitException, bundle,
      "FETCH_CLASS_EVENTS")
    mvpView.hideLoading()
  }

  override fun getTimings(): ArrayList<Timing> {
    return timings
  }



  override fun getFormattedDate(date: String): String {
    val inputFormat=TimeUtils.STANDARD_DATE_FORMAT
    // The output pattern comes from inserting "EEEE" and the standard date format into a localized
    // template.
    val formatPattern = String.format(
      Locale.getDefault(), MainApplication.getAppContext().getString
        (R.string.comma_separated_full_day_full_date), "EEEE", TimeUtils.STANDARD_DATE_FORMAT
    )
    return TimeUtils.convertDateFormat(date,inputFormat,formatPattern)
  }



  override fun onRetry(bundle: Bundle?, tag: String?) {
    if ("FETCH_CLASS_EVENTS" == tag) {
      // Bundle.getInt and getBoolean return 0 and false for missing keys, so the -1 and true
      // fallbacks apply only when the bundle itself is null.
      val batchId = bundle?.getInt("PARAM_BATCH_ID") ?: -1
      val reset = bundle?.getBoolean("PARAM_RESET_DATES") ?: true
      val search = bundle?.getString("PARAM_SEARCH")
      // resetPaging is not stored, so a retry always restarts from the first page.
      fetchClassEvents(batchId,reset,true,search)
    }
  }
  override fun getAttendanceDays(batchStartDate: Date): ArrayList<VerticalDayModelSelected> {
    // The days are counted from the selected day, so setSelectedDay must be called first; with no
    // selection the null date makes parsing throw.
    return DurationUtils.getAttendanceDaysList(parseStringToDate(selectedDate?.date, TimeUtils.STANDARD_DATE_FORMAT), AppConstants.MAX_DAYS_ATTENDANCE, markedDates, batchStartDate)
  }

  override fun getSelectedDay(): VerticalDayModelSelected? {
  return selectedDate
  }





}
