/*
 * Shows courses by name and sends the tapped course to Callback.onCourseClick.
 */
package course.overview

import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.course.CourseFooterModel
import app.data.model.videostore.course.CourseListModel

/** The footer's course list: a tap opens the course. */
class CourseListPresenter(courses: ArrayList<CourseBaseModel>, private val callback: Callback) :
    TextRowAdapter<CourseBaseModel>(courses) {

    interface Callback {
        fun onCourseClick(course: CourseBaseModel)
        fun onCourseAction(position: Int, id: String?)
    }

    /**
     * -1 means nothing selected yet.
     */
    private var selectedPosition = -1

    override fun rowText(item: CourseBaseModel) = item.name.orEmpty()

    override fun onRowClick(item: CourseBaseModel, position: Int) = callback.onCourseClick(item)

    fun setItems(footers: List<CourseFooterModel>) =
        replaceAll(footers.map { footer -> CourseBaseModel().apply { id = footer.id; name = footer.name } })

    /**
     * Records the position and redraws just that row.
     */
    fun updateSelectedCourse(position: Int, course: CourseListModel.CourseList) {
        selectedPosition = position
        notifyItemChanged(position)
    }
}
