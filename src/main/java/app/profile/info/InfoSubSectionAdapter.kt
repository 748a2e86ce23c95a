/*
 * Binds each entry's title and value into a row of one section's list and sends the row's clicks
 * to the InfoView listener. The flags are fixed for the adapter's life: isRemovable decides
 * whether the remove control is visible, and isEditable decides whether a row click opens the
 * editor. isAddable, sectionId, sectionPosition and sectionFooter are held but not read by the
 * code here.
 */
package app.profile.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.SectionFooterData
import co.bran.gcce.R

/**
 * The entries of one section. A click opens the entry's editor when the tab is editable; in a
 * removable tab each entry shows a remove control.
 */
class InfoSubSectionAdapter(
    val isEditable: Boolean,
    val isAddable: Boolean,
    val isRemovable: Boolean,
    val sectionId: Int,
    val sectionPosition: Int,
    val items: ArrayList<InfoItemModel>,
    val listener: InfoView,
    val sectionFooter: SectionFooterData?,
) : RecyclerView.Adapter<InfoSubSectionAdapter.ItemHolder>() {

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text and
     * listeners.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tv_title)
        val valueText: TextView = view.findViewById(R.id.tv_value)
        val removeText: TextView = view.findViewById(R.id.tv_remove)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_profile_info_sub_section, parent, false)
    )

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.title
        holder.valueText.text = item.value
        holder.removeText.visibility = if (isRemovable) View.VISIBLE else View.GONE
        // The remove control hands the bound entry to listener.onItemClicked. The listener is set
        // even while the control is hidden.
        holder.removeText.setOnClickListener { listener.onItemClicked(item) }
        holder.itemView.setOnClickListener { if (isEditable) listener.showItemEditor(item) }
    }
}
