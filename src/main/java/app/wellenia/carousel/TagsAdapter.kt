/*
 * Shows a course's tags as plain TextViews built in code, one per string, with no layout file and
 * no click handling.
 */
package app.wellenia.carousel

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A course's tags, one label each. */
class TagsAdapter(private val tags: ArrayList<String>?, private val cardType: Int) :
    RecyclerView.Adapter<TagsAdapter.TagHolder>() {

    class TagHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount() = tags?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagHolder(TextView(parent.context).apply { setPadding(8, 4, 8, 4) })

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        // Only reached when getItemCount is above zero, so the list is non-null here.
        holder.label.text = tags!![position]
    }
}
