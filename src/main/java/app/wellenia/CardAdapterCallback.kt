package app.wellenia

import app.data.DataManager
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.wellenia.revampModels.YourScheduleCardsDataModel

/** What the cards ask of their screen: taps to track and follow, and the schedule card's data and timer. */
interface CardAdapterCallback {
    /**
     * Tapped items in CarouselAdapter come here only when they carry a deeplink; the tap is
     * neither tracked nor opened there.
     */
    fun onCardClicked(screenName: String?, tab: String?)
    fun onViewAll(screenName: String?, tab: String?)
    fun openDeeplink(deeplink: DeeplinkModel)
    fun onDeeplinkClicked(deeplink: DeeplinkModel)
    fun loadScheduleCardData(position: Int, model: YourScheduleCardsDataModel?)
    fun startTimer()
    fun cancelTimer()
    fun updateTimeStamp(time: Long, add: Boolean)
    fun getDataManager(): DataManager
}
