/*
 * onCreate attaches the activity to the presenter and loads the timings for the day given in the
 * intent. The presenter calls back here to show loading, the timings, an empty state or an error.
 * Each row's delete button asks the presenter to delete that class; when the presenter reports it
 * deleted, the same day is fetched again. The view is detached in onDestroy.
 */
package app.batch.timing

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import co.bran.gcce.R
import javax.inject.Inject

/** A batch's class timings for one weekday, each with a delete button. */
class BatchTimingActivity : AppCompatActivity(), BatchTimingView {

    @Inject
    lateinit var presenter: BatchTimingPresenterImpl<BatchTimingView>

    private lateinit var progress: ProgressBar
    private lateinit var list: LinearLayout
    private lateinit var emptyText: TextView
    private lateinit var errorText: TextView
    private lateinit var retryButton: Button
    /**
     * These stay -1 when the intent has no extra, and -1 is then sent to the presenter as it is.
     */
    private var batchId = -1
    private var day = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_timing)
        (application as MainApplication).getComponent().inject(this)
        progress = findViewById(R.id.progress)
        list = findViewById(R.id.timings_list)
        emptyText = findViewById(R.id.empty_text)
        errorText = findViewById(R.id.error_text)
        retryButton = findViewById(R.id.retry_button)
        retryButton.setOnClickListener {
            errorText.visibility = View.GONE
            retryButton.visibility = View.GONE
            presenter.retry()
        }
        // The view is attached before the first fetch, so the presenter's callbacks have a view to
        // reach.
        presenter.attachView(this)
        // batchId must be read before selectDay, because fetchTimings sends it.
        batchId = intent.getIntExtra(EXTRA_BATCH_ID, -1)
        selectDay(intent.getIntExtra(EXTRA_DAY, -1))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun selectDay(day: Int) {
        this.day = day
        presenter.fetchTimings(day, batchId)
    }

    override fun showTimings() {
        emptyText.visibility = View.GONE
        // Old rows are removed first, so a reload after a delete does not show duplicate rows.
        list.removeAllViews()
        // This reads the presenter's list at call time; the activity keeps no copy.
        presenter.timings.forEach { timing ->
            val row = layoutInflater.inflate(R.layout.item_batch_timing, list, false)
            row.findViewById<TextView>(R.id.tv_timing).text = getString(
                R.string.batch_timing_row, timing.subjectName, getString(R.string.label_xs_to_xs, timing.start, timing.end),
                timing.facultyName
            )
            row.findViewById<Button>(R.id.btn_delete).setOnClickListener { presenter.deleteClass(timing.classId) }
            list.addView(row)
        }
    }

    override fun showEmptyTimings() {
        list.removeAllViews()
        emptyText.visibility = View.VISIBLE
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    /**
     * Delete progress and load progress use the same progress bar.
     */
    override fun showDeleteProgress() = showLoading()

    override fun hideProgress() = hideLoading()

    /** The deleted class goes from the list as the day's timings load again. */
    override fun onClassDeleted() = selectDay(day)

    /**
     * The error stays on screen until retry is tapped, which hides it and calls presenter.retry.
     */
    override fun showErrorMessage(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_BATCH_ID = "batchId"
        const val EXTRA_DAY = "day"
    }
}
