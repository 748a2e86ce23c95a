/*
 * Declares the presenter side of the class schedule screen: selection and time state that the view
 * and presenter share, plus the requests that load subjects and faculties and add or update a
 * class.
 */
package app.ui.tutor.classschedule

import app.data.model.base.NameId
import app.data.model.days.DayV2
import app.ui.base.MvpPresenter

interface ClassSchedulePresenterContract<V : ClassScheduleView> : MvpPresenter<V> {

    var selectedFaculty: NameId?

    var selectedSubject: NameId?

    var faculties: ArrayList<NameId>

    var startTime: String

    var endTime: String

    var subjects: ArrayList<NameId>

    fun addClass(days: ArrayList<DayV2>, batchId: Int)

    fun fetchFaculties(batchId: String?, offset: Int, batchOwnerName: String)

    fun fetchSubjects(activeBatchId: Int)

    fun updateClass(classId: Int, batchId: Int)

}
