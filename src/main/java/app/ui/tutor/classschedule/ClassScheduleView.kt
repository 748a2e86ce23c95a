/*
 * Callbacks the class schedule presenter uses to show results and errors.
 */
package app.ui.tutor.classschedule

import app.ui.base.MvpView

interface ClassScheduleView : MvpView {

    fun showClassAdded()

    fun showSubjects()

    fun showFaculties()

    fun showListError()

    fun showClassUpdated()

}
