/*
 * Holds the views of one section row, looked up once from the inflated layout, and builds that
 * row's nested list. The section adapter sets the header, edit control and visibility fields
 * directly, then calls bindSubSections, which gives the inner list its own adapter.
 */
package app.profile.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.SectionFooterData

class InfoSectionViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val editIcon: ImageView = rootView.findViewById(R.id.iv_edit)
    val addIcon: ImageView = rootView.findViewById(R.id.iv_add)
    val editText: TextView = rootView.findViewById(R.id.tv_edit)
    val editLayout: LinearLayoutCompat = rootView.findViewById(R.id.editLayout)
    val headerLayout: LinearLayoutCompat  = rootView.findViewById(R.id.layout_header)
    val sectionNameText: AppCompatTextView  = rootView.findViewById(R.id.sectionName)
    val orderText: AppCompatTextView  = rootView.findViewById(R.id.order)
    val iconView: AppCompatImageView  = rootView.findViewById(R.id.icon)

    init {
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun bindSubSections(
        editable: Boolean,
        addable: Boolean,
        removable: Boolean,
        sectionId: Int,
        subSections: ArrayList<InfoItemModel>,
        listener: InfoView,
        sectionFooter: SectionFooterData?,
    ) {
        // A new sub-section adapter is created on every bind, so a recycled row never keeps
        // another section's items. adapterPosition passes this row's current position along with
        // the section id and footer.
        recyclerView.adapter = InfoSubSectionAdapter(
            editable,
            addable,
            removable,
            sectionId,
            adapterPosition,
            subSections,
            listener,
            sectionFooter
        )
    }
}
