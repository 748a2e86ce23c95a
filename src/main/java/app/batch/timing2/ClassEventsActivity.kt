/*
 * onCreate attaches the presenter, gives it the selected date and tutor, and builds a list whose
 * adapter shares the events list. The first fetch passes true for both flags. Scrolling to the
 * last row fetches again with both flags false, while the presenter has more and is not already
 * fetching. The search button fetches again with both flags true. On each result, showTimings
 * passes the presenter's rows to the adapter and updates the student counts, the marked dates and,
 * when a batch start date is given, the attendance days.
 */
package app.batch.timing2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.model.batch.overview.Timing
import app.data.model.calendarview.VerticalDayModelSelected
import app.utils.TimeUtils
import co.bran.gcce.R
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * A batch's class events on a date, paged as the list scrolls, filtered by tutor and by a search;
 * with the batch's student counts, the dates that have classes and the attendance days.
 */
class ClassEventsActivity : AppCompatActivity(), TimingView {

    @Inject
    lateinit var presenter: TimingPresenterImpl<TimingView>

    private lateinit var adapter: TimingAdapter
    private lateinit var progress: ProgressBar
    private lateinit var counts: TextView
    private lateinit var errorText: TextView
    private lateinit var retryButton: Button
    private lateinit var searchInput: EditText
    private var batchId = -1

    /** The rows shown, all pages so far (the adapter adds each page to it). */
    private val events = ArrayList<Timing>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_events)
        (application as MainApplication).getComponent().inject(this)
        // The presenter is attached before any fetch, so its callbacks can reach the view.
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        counts = findViewById(R.id.student_counts)
        errorText = findViewById(R.id.error_text)
        retryButton = findViewById(R.id.retry_button)
        searchInput = findViewById(R.id.search_input)
        batchId = intent.getIntExtra(EXTRA_BATCH_ID, -1)
        // With no date extra, today is formatted with the standard format, so the presenter and
        // the header get the same string.
        val date = intent.getStringExtra(EXTRA_DATE)
            ?: SimpleDateFormat(TimeUtils.STANDARD_DATE_FORMAT, Locale.getDefault()).format(java.util.Date())
        presenter.setSelectedDay(VerticalDayModelSelected(date, false))
        intent.getStringExtra(EXTRA_TUTOR_ID)?.let { presenter.setTutorId(it) }
        // A null extra leaves the field empty, so search() returns null.
        searchInput.setText(intent.getStringExtra(EXTRA_SEARCH))
        findViewById<TextView>(R.id.date_header).text = presenter.getFormattedDate(date)
        // The adapter gets this same list, so events.getOrNull in openAttendance indexes the rows
        // the adapter shows.
        adapter = TimingAdapter(this, events, false)
        adapter.setListener(this)
        val list = findViewById<RecyclerView>(R.id.events_list)
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, with 20 rows the last visible position is 19, which equals
                // itemCount - 1, so a page is requested. The isFetching check stops repeated calls
                // while scroll events keep arriving during the load.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1 && presenter.hasMore() && !presenter.isFetching()) {
                    presenter.fetchClassEvents(batchId, false, false, search())
                }
            }
        })
        findViewById<Button>(R.id.search_button).setOnClickListener { presenter.fetchClassEvents(batchId, true, true, search()) }
        retryButton.setOnClickListener {
            errorText.visibility = View.GONE
            retryButton.visibility = View.GONE
            presenter.retry()
        }
        presenter.fetchClassEvents(batchId, true, true, search())
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * An empty field gives null rather than "".
     */
    private fun search(): String? = searchInput.text.toString().ifEmpty { null }

    override fun showTimings(resetList: Boolean, totalStudentCount: Int?, totalStudentInBatch: Int?) {
        adapter.updateTimings(presenter.getTimings(), resetList)
        setStudentCounts(totalStudentCount, totalStudentInBatch, false)
        findViewById<TextView>(R.id.marked_dates).text = getString(R.string.marked_dates, presenter.getMarkedDates().joinToString(", "))
        // Without a start date, the method returns here: the counts and marked dates are updated,
        // but the attendance row is not.
        val batchStart = intent.getStringExtra(EXTRA_BATCH_START_DATE) ?: return
        val days = presenter.getAttendanceDays(presenter.parseStringToDate(batchStart, TimeUtils.STANDARD_DATE_FORMAT).time)
        findViewById<TextView>(R.id.attendance_days).text = getString(
            R.string.attendance_days, days.joinToString(", ") { if (it.isMarked) getString(R.string.marked_day, it.date) else it.date }
        )
    }

    override fun setStudentCounts(totalStudentCount: Int?, totalStudentInBatch: Int?, invisible: Boolean?) {
        // Counts are hidden when asked, or when the count is null or negative. For example, -1
        // hides the view, while 0 shows it with 0 students.
        val hidden = invisible == true || totalStudentCount == null || totalStudentCount < 0
        counts.visibility = if (hidden) View.GONE else View.VISIBLE
        if (!hidden) counts.text = getString(R.string.student_counts, totalStudentCount, totalStudentInBatch)
    }

    override fun openAttendance(position: Int) {
        // A position outside the list does nothing.
        val timing = events.getOrNull(position) ?: return
        findViewById<TextView>(R.id.attendance_text).text = getString(R.string.attendance_for, timing.subjectName, timing.start)
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showErrorMessage(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_BATCH_ID = "batchId"

        /** yyyy-MM-dd; today when absent. */
        const val EXTRA_DATE = "date"
        const val EXTRA_TUTOR_ID = "tutorId"
        const val EXTRA_SEARCH = "search"
        const val EXTRA_BATCH_START_DATE = "batchStartDate"
    }
}
