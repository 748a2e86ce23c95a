/*
 * Lists content items by name, with an empty row for a null name.
 */
package course.content

import app.data.model.videostore.content.ContentBaseModel
import course.overview.TextRowAdapter

/** The course's downloads. */
class DownloadAdapter : TextRowAdapter<ContentBaseModel>(ArrayList()) {
    override fun rowText(item: ContentBaseModel) = item.name.orEmpty()
}
