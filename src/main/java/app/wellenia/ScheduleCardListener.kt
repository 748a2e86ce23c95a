/*
 * Callback reporting that the schedule at a position changed, with nullable model.
 */
package app.wellenia

import app.data.model.wellenia.revampModels.YourScheduleCardsDataModel

interface ScheduleCardListener {
    fun onScheduleChanged(position:Int,model: YourScheduleCardsDataModel?)
}
