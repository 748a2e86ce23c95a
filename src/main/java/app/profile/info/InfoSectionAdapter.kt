/*
 * Binds each info section as a numbered, collapsible row. The header shows the section's 1-based
 * order and its name, and tapping the header reports the row's position to the InfoView listener.
 * An expanded row shows an edit control and a nested list. On each bind, the section's
 * sub-sections and the adapter's three permission flags go to the view holder, which builds the
 * inner list.
 */
package app.profile.info

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.bran.gcce.R
import app.data.model.studentprofile.info.InfoAdapterModel
import app.utils.AppConstants
import java.util.Locale

class InfoSectionAdapter(
    val isEditable: Boolean,
    val isAddable: Boolean,
    val isRemovable: Boolean,
    val sections: ArrayList<InfoAdapterModel>,
    val itemListener: InfoView,
) : RecyclerView.Adapter<InfoSectionViewHolder>() {

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoSectionViewHolder {
        return InfoSectionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_profile_info_basic_info,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: InfoSectionViewHolder, position: Int) {
        val item = sections[position]
        // Order labels count from one, so the row at position 0 shows "1".
        holder.orderText.text = (position + 1).toString()
        holder.sectionNameText.text = item.sectionNameToShow
        // isExpended drives both the nested list's visibility and the arrow, which turns 180
        // degrees when expanded and returns to 0 when collapsed.
        holder.recyclerView.visibility = if (item.isExpended) View.VISIBLE else View.GONE
        holder.iconView.rotation = if (item.isExpended) 180f else 0f
        holder.headerLayout.setOnClickListener {
            // The listener gets the position captured at bind time; this adapter does not change
            // isExpended itself.
            itemListener.setSectionIndex(position)
        }

        // The edit control shows only when the item's editable status equals the STATUS.YES value
        // and the section is expanded. For section id 2 it also needs a non-null name that does
        // not contain "parent" in any letter case, so "Parent Details" hides it while "Address"
        // shows it.
        if (item.isValueEditable == AppConstants.STATUS.YES.value && item.isExpended) {
            if (item.sectionId == 2) {
                val sectionName = item.sectionName
                holder.editLayout.visibility =
                    if (sectionName != null && !sectionName.lowercase(Locale.getDefault()).contains("parent")) View.VISIBLE else View.GONE
            } else
                holder.editLayout.visibility = View.VISIBLE
        } else holder.editLayout.visibility = View.GONE

        holder.editLayout.setOnClickListener {
            itemListener.onSectionAdd(item, position)
        }

        (item.subSections ?: ArrayList()).let {
            // A null sub-section list is replaced by an empty one, so the holder always receives a
            // list.
            holder.bindSubSections(isEditable, isAddable, isRemovable, item.sectionId, it, itemListener, item.sectionFooter)
        }
    }

    /**
     * Reports the section at the given position as an add request, the same call the edit control
     * makes; an out-of-range position throws from the list lookup.
     */
    fun onItemSelected(position: Int) {
        itemListener.onSectionAdd(
            sections[position],
            position
        )
    }
}
