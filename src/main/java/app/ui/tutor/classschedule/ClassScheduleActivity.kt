/*
 * Injects and attaches the presenter, then requests faculties and subjects. showFaculties and
 * showSubjects bind spinners to the presenter's lists and write each pick back to its selected
 * fields. Seven weekday check boxes drive the DayAdapter: each check change rebuilds its days, and
 * a day removed in the adapter unchecks its box, which triggers another rebuild. Save sends all
 * shown days to addClass. For a positive class id, it instead copies the first day's first timing
 * into the presenter's start and end time and then calls updateClass. onDestroy detaches the
 * presenter.
 */
package app.ui.tutor.classschedule

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.model.base.NameId
import app.data.model.days.DayV2
import co.bran.gcce.R
import java.text.DateFormatSymbols
import javax.inject.Inject

/**
 * A batch's class schedule: pick weekdays, their timings, the faculty and the subject, then save.
 * With a class id it updates that class (to the first timing shown) instead of adding classes.
 */
class ClassScheduleActivity : AppCompatActivity(), ClassScheduleView, DayAdapter.DayAdapterListener {

    @Inject
    lateinit var presenter: ClassSchedulePresenterImpl<ClassScheduleView>

    private val dayAdapter = DayAdapter(arrayListOf(), this)
    /**
     * The box for weekday n sits at index n - 1 and carries n as its Int tag, which showPickedDays
     * and onDayRemoved match against.
     */
    private val weekdayBoxes = ArrayList<CheckBox>()
    private lateinit var progress: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var retryButton: Button
    private lateinit var facultySpinner: Spinner
    private lateinit var subjectSpinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_schedule)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        errorText = findViewById(R.id.error_text)
        retryButton = findViewById(R.id.retry_button)
        facultySpinner = findViewById(R.id.faculty_spinner)
        subjectSpinner = findViewById(R.id.subject_spinner)
        // -1 when absent; a class id that is not positive makes save add classes instead of
        // updating one.
        val batchId = intent.getIntExtra(EXTRA_BATCH_ID, -1)
        val classId = intent.getIntExtra(EXTRA_CLASS_ID, -1)
        findViewById<RecyclerView>(R.id.days_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dayAdapter
        }
        // Any run of non-digits separates numbers, so "2;4" and "2, 4" both give [2, 4]. The empty
        // piece from a leading separator is dropped by toIntOrNull, and numbers outside 1 to 7
        // match no box.
        val picked = intent.getStringExtra(EXTRA_DAYS).orEmpty().split(Regex("[^0-9]+")).mapNotNull { it.toIntOrNull() }
        val weekdays = findViewById<LinearLayout>(R.id.weekdays)
        // shortWeekdays is indexed by Calendar day constants, 1 for Sunday to 7 for Saturday, with
        // index 0 unused; that is why the loop runs 1..7.
        val names = DateFormatSymbols.getInstance().shortWeekdays
        for (day in 1..7) {
            weekdayBoxes.add(CheckBox(this).apply {
                text = names[day]
                tag = day
                isChecked = day in picked
                weekdays.addView(this)
            })
        }
        // Listeners are attached only after every initial isChecked is set, so building the boxes
        // causes no rebuild. The single call that follows fills the list once.
        weekdayBoxes.forEach { box -> box.setOnCheckedChangeListener { _, _ -> showPickedDays() } }
        showPickedDays()
        retryButton.setOnClickListener {
            errorText.visibility = View.GONE
            retryButton.visibility = View.GONE
            presenter.retry()
        }
        findViewById<Button>(R.id.save_button).setOnClickListener {
            if (classId > 0) {
                // Only the first shown day's first timing is sent. With no days or no timings, the
                // presenter keeps whatever start and end time it already held.
                dayAdapter.list.firstOrNull()?.timingList?.firstOrNull()?.let {
                    presenter.startTime = it.dayStartTime
                    presenter.endTime = it.dayEndTime
                }
                presenter.updateClass(classId, batchId)
            } else {
                // A new list is passed, so later additions and removals in the adapter's list do
                // not alter it, though the DayV2 items are shared.
                presenter.addClass(ArrayList(dayAdapter.list), batchId)
            }
        }
        presenter.fetchFaculties(intent.getStringExtra(EXTRA_BATCH_CODE), 0, "")
        presenter.fetchSubjects(batchId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /** The checked weekdays, keeping the timings of days already shown. */
    private fun showPickedDays() {
        // Days come out in weekday order, not check order. A day already shown is reused so its
        // timings survive. For example, checking Monday keeps Sunday's entered timings and adds a
        // fresh DayV2 for Monday.
        val days = weekdayBoxes.filter { it.isChecked }.map { box ->
            dayAdapter.list.firstOrNull { it.dayNumber == box.tag } ?: DayV2(box.tag as Int, box.text.toString())
        }
        dayAdapter.replaceDays(days)
    }

    private fun bindSpinner(spinner: Spinner, items: ArrayList<NameId>, selected: NameId?, onPick: (NameId) -> Unit) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
        items.indexOf(selected).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onPick(items[position])
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun showFaculties() = bindSpinner(facultySpinner, presenter.faculties, presenter.selectedFaculty) {
        presenter.selectedFaculty = it
    }

    override fun showSubjects() = bindSpinner(subjectSpinner, presenter.subjects, presenter.selectedSubject) {
        presenter.selectedSubject = it
    }

    /**
     * Shows the error text without the retry button, unlike showErrorMessage.
     */
    override fun showListError() {
        errorText.visibility = View.VISIBLE
    }

    override fun showClassAdded() = Toast.makeText(this, R.string.class_added, Toast.LENGTH_SHORT).show()

    override fun showClassUpdated() = Toast.makeText(this, R.string.class_updated, Toast.LENGTH_SHORT).show()

    override fun closeScreen() = finish()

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

    override fun onDayTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isStartTime: Boolean) {}

    override fun onDayRemoved(dayNumber: Int, dayText: String) {
        // This only unchecks the box; the resulting check change rebuilds the day list without
        // that day.
        weekdayBoxes.firstOrNull { it.tag == dayNumber }?.isChecked = false
    }

    companion object {
        const val EXTRA_BATCH_ID = "batchId"
        const val EXTRA_BATCH_CODE = "batchCode"
        const val EXTRA_CLASS_ID = "classId"

        /** Weekdays to start with, as numbers (1 Sunday to 7 Saturday) separated by any other character, e.g. 2;4. */
        const val EXTRA_DAYS = "days"
    }
}
