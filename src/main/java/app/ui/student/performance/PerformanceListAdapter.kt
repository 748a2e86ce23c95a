/*
 * Feeds a RecyclerView in which position 0 is always a filter row and each later position maps to
 * tests[position - 1], so the count is one more than the list. Both kinds of row use the same
 * layout. Clicking the filter row calls onFilterClick with its position, and clicking a test row
 * hands that test to the TestClickListener when one is set.
 */
package app.ui.student.performance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.student.dashboard.StudentBatchTest
import co.bran.gcce.R

/**
 * A filter row (marked while filters are on), then one row per test: its name (with its batch on
 * the batch-test sub-tab) and its score.
 */
class PerformanceListAdapter(
    private val context: Context?,
    private val tests: ArrayList<StudentBatchTest>,
    private val isBatchTest: Boolean,
    private val onFilterClick: (Int) -> Unit
) : RecyclerView.Adapter<PerformanceListAdapter.RowHolder>() {

    interface ListStateListener

    interface TestClickListener {
        fun onTestClick(selectedTest: StudentBatchTest?)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tv_test_name)
        val scoreText: TextView = view.findViewById(R.id.tv_test_score)
    }

    private var listStateListener: ListStateListener? = null
    private var testClickListener: TestClickListener? = null
    /**
     * Whether filters are on; only the filter row reads it.
     */
    private var active = false

    fun setListStateListener(listener: ListStateListener) {
        listStateListener = listener
    }

    fun setTestClickListener(listener: TestClickListener) {
        testClickListener = listener
    }

    fun clearItems() {
        // This clears the list passed to the constructor, since the adapter keeps that reference
        // rather than a copy.
        tests.clear()
        notifyDataSetChanged()
    }

    fun setActive(active: Boolean) {
        // Skips the redraw when the state is unchanged; otherwise only row 0 is rebound.
        if (this.active == active) return
        this.active = active
        notifyItemChanged(0)
    }

    /**
     * An empty list still yields one row, the filter row.
     */
    override fun getItemCount() = tests.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_profile_performance, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val res = holder.itemView.context
        if (position == 0) {
            holder.nameText.text = res.getString(R.string.filter)
            holder.scoreText.text = if (active) res.getString(R.string.profile_filters_on) else ""
            holder.itemView.setOnClickListener { onFilterClick(holder.adapterPosition) }
            return
        }
        val test = tests[position - 1]
        // On the batch-test tab, a test named "T" with batch "B" reads "T · B"; otherwise only the
        // name is shown.
        holder.nameText.text = if (isBatchTest && test.batchName != null) "${test.name} · ${test.batchName}" else test.name
        holder.scoreText.text = test.score
        holder.itemView.setOnClickListener { testClickListener?.onTestClick(test) }
    }
}
