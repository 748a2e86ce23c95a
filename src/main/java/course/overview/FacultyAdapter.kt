/*
 * Lists faculties by name; a tap wraps only the faculty's id in a new FacultiesInfoModel for the
 * callback.
 */
package course.overview

import android.content.Context
import app.data.model.base.UserBaseModel
import app.data.model.videostore.overview.faculty.FacultiesInfoModel

/** The course's faculties: a tap picks the faculty. */
class FacultyAdapter(private val callback: Callback) : TextRowAdapter<UserBaseModel>(ArrayList()) {

    interface Callback {
        fun onFacultySelected(facultiesInfoModel: FacultiesInfoModel)
    }

    override fun rowText(item: UserBaseModel) = item.name.orEmpty()

    override fun onRowClick(item: UserBaseModel, position: Int) =
        callback.onFacultySelected(FacultiesInfoModel().apply { id = item.id })

    /**
     * Empties the list through replaceAll with null.
     */
    fun clear() = replaceAll(null)

    /**
     * Appends after the current rows; a null list adds nothing.
     */
    fun addFaculties(context: Context, faculties: List<UserBaseModel>?) = appendAll(faculties)
}
