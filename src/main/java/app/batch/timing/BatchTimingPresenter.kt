/*
 * Declares the presenter contract for batch timings: load them, check ownership, delete a class.
 */
package app.batch.timing

import app.data.model.batch.overview.Timing
import app.ui.base.MvpPresenter

interface BatchTimingPresenter<V: BatchTimingView>: MvpPresenter<V> {
    val timings: ArrayList<Timing>
    fun fetchTimings(day: Int, batchId: Int)
    fun isCurrentUser(contactId: Int): Boolean
    fun deleteClass(id: Int)
}
