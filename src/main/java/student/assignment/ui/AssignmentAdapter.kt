/*
 * Lists a student's assignments behind a fixed filter row at position 0, so adapter position p
 * shows assignment p - 1. The filter row shows whether filters are on and calls the constructor's
 * callback when tapped. Assignment rows report taps to the optional Listener. updateAssignments
 * replaces the whole list, while setFiltersActive redraws only the first row.
 */
package student.assignment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.studentprofile.Assignment.AssignmentModel
import co.bran.gcce.R

/** A filter row, then one row per assignment (its name and whether it is pending or submitted). */
class AssignmentAdapter(private val onFilterClick: () -> Unit) : RecyclerView.Adapter<AssignmentAdapter.RowHolder>() {

    interface Listener {
        fun onAssignmentClick(assignmentModel: AssignmentModel)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tv_assignment_name)
        val statusText: TextView = view.findViewById(R.id.tv_assignment_status)
    }

    /**
     * The item count is always one more than this list, even when it is empty, to make room for
     * the filter row.
     */
    private val assignments = ArrayList<AssignmentModel>()
    private var listener: Listener? = null
    private var filtersActive = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun clearAssignments() {
        assignments.clear()
        notifyDataSetChanged()
    }

    fun updateAssignments(list: ArrayList<AssignmentModel>) {
        assignments.clear()
        assignments.addAll(list)
        notifyDataSetChanged()
    }

    fun setFiltersActive(active: Boolean) {
        // Skips the redraw when the flag does not change.
        if (filtersActive == active) return
        filtersActive = active
        notifyItemChanged(0)
    }

    override fun getItemCount() = assignments.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_assignment, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val context = holder.itemView.context
        if (position == 0) {
            holder.nameText.text = context.getString(R.string.filter)
            // Cleared when filters are off, because holders are reused and may still hold the
            // earlier text.
            holder.statusText.text = if (filtersActive) context.getString(R.string.profile_filters_on) else ""
            holder.itemView.setOnClickListener { onFilterClick() }
            return
        }
        // Offset by one for the filter row: position 3 shows assignments[2].
        val item = assignments[position - 1]
        holder.nameText.text = item.name
        // Only status 3 reads as submitted. Any other value, unknown ones included, reads as
        // pending.
        holder.statusText.text = context.getString(if (item.status == SUBMITTED) R.string.profile_submitted else R.string.profile_pending)
        // With no listener set, taps on assignment rows do nothing.
        holder.itemView.setOnClickListener { listener?.onAssignmentClick(item) }
    }

    private companion object {
        const val SUBMITTED = 3
    }
}
