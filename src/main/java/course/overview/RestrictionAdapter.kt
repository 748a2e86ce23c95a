package course.overview

/** A row of the restriction sheet. */
open class RestrictionBaseItem

/** A restriction's heading. */
class RestrictionHeaderItem(val title: String?, val isExpanded: Boolean) : RestrictionBaseItem()

/** A restriction's numbered line. */
class RestrictionTextItem(val text: String, val number: Int) : RestrictionBaseItem()

/** The restriction sheet's list: headings, each followed by its numbered lines. */
class RestrictionAdapter(rows: ArrayList<RestrictionBaseItem>) : TextRowAdapter<RestrictionBaseItem>(rows) {
    /**
     * The number is shown as given. For example, number 2 with text "No sharing" reads "2. No
     * sharing". A plain base item shows empty.
     */
    override fun rowText(item: RestrictionBaseItem) = when (item) {
        is RestrictionHeaderItem -> item.title.orEmpty()
        is RestrictionTextItem -> "${item.number}. ${item.text}"
        else -> ""
    }
}
