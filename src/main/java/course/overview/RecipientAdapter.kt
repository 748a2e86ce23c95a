package course.overview

/** A heading in the recipient list. */
class HeaderItem(val title: String)

/** One recipient. */
class RecipientItem(val name: String)

/** A line between the recipient groups. */
class DividerItem

/** Who a course's sharing reaches: headings, recipients and dividers. */
class RecipientAdapter(rows: ArrayList<Any>) : TextRowAdapter<Any>(rows) {
    /**
     * A DividerItem, or any other row, shows as "-".
     */
    override fun rowText(item: Any) = when (item) {
        is HeaderItem -> item.title
        is RecipientItem -> item.name
        else -> "-"
    }
}
