/*
 * Keeps a set of ticked ids for a list of choices and shows them as checkboxes. At most five rows
 * appear until toggleViewMore expands the list. The bulk operations change the set, redraw all
 * rows and then, through changed, report the count and whether every item is ticked. A single
 * checkbox tap updates the set and reports both values directly, without a redraw.
 */
package student.assignment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.bottomSheet.MyBottomSheetDTO
import co.bran.gcce.R

/** Ticks batches or courses of a filter sheet; shows the first five until expanded. */
class BatchSelectionAdapter : RecyclerView.Adapter<BatchSelectionAdapter.ItemHolder>() {

    interface Listener {
        fun onAllSelectedChanged(allSelected: Boolean)
        fun onSelectedCountChanged(count: Int)
    }

    class ItemHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    private val items = ArrayList<MyBottomSheetDTO>()
    private val selectedIds = HashSet<Int>()
    private var expanded = false
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setItems(list: List<MyBottomSheetDTO>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the live set, not a copy, so later ticks show through it.
     */
    fun getSelectedIds(): Set<Int> = selectedIds

    fun setSelectedIds(ids: Set<Int>) {
        // Adds to the current selection rather than replacing it; call clearSelection first to
        // replace it.
        selectedIds.addAll(ids)
        changed()
    }

    fun clearSelection() {
        selectedIds.clear()
        changed()
    }

    fun selectAll() {
        items.forEach { selectedIds.add(it.id) }
        changed()
    }

    fun deselectAll() = clearSelection()

    fun isExpanded() = expanded

    fun toggleViewMore() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    private fun changed() {
        notifyDataSetChanged()
        listener?.onSelectedCountChanged(selectedIds.size)
        // "All selected" needs a non-empty list: with no items this reports false rather than
        // treating 0 == 0 as all.
        listener?.onAllSelectedChanged(items.isNotEmpty() && selectedIds.size == items.size)
    }

    /**
     * Collapsed, the list shows min(size, 5) rows: 12 items show 5, and 3 items show 3.
     */
    override fun getItemCount() = if (expanded) items.size else minOf(items.size, COLLAPSED_COUNT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_profile_filter_choice, parent, false) as CheckBox
    )

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // The old listener is removed before isChecked is set, so binding a reused holder is not
        // taken as a user tap.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.name
        holder.checkBox.isChecked = selectedIds.contains(item.id)
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedIds.add(item.id) else selectedIds.remove(item.id)
            listener?.onSelectedCountChanged(selectedIds.size)
            // Compares sizes only: 3 ticked ids with 3 items report true.
            listener?.onAllSelectedChanged(selectedIds.size == items.size)
        }
    }

    private companion object {
        const val COLLAPSED_COUNT = 5
    }
}
