/*
 * Base adapter behind the overview's lists. It owns the row list, draws each row as a padded
 * TextView filled by rowText, and routes taps to onRowClick, which subclasses override. replaceAll
 * and appendAll change that list and refresh the whole view.
 */
package course.overview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The overview's lists: one line of text a row; a tap on a row goes to onRowClick. */
open class TextRowAdapter<T>(protected val items: ArrayList<T>) : RecyclerView.Adapter<TextRowAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    open fun rowText(item: T): String = item.toString()

    open fun onRowClick(item: T, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.text.text = rowText(item)
        // The callback gets the holder's current position but the item captured when the row was
        // bound.
        holder.text.setOnClickListener { onRowClick(item, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size

    fun replaceAll(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun appendAll(list: List<T>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
}
