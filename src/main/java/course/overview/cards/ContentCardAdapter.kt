package course.overview.cards

import app.data.model.base.UserBaseModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import course.overview.TextRowAdapter

/** The upcoming live classes sheet: a tap joins the class. */
class ContentCardAdapter(private val listener: Listener, private val user: UserBaseModel?) :
    TextRowAdapter<UpcomingLiveModel>(ArrayList()) {

    interface Listener {
        fun onUpcomingLiveJoin(item: UpcomingLiveModel, positionInList: Int)
    }

    /**
     * Missing texts are skipped and the rest are joined with two spaces.
     */
    override fun rowText(item: UpcomingLiveModel) = listOfNotNull(item.liveCard?.text, item.liveCard?.text1).joinToString("  ")

    /**
     * The position passed is the adapter position at tap time.
     */
    override fun onRowClick(item: UpcomingLiveModel, position: Int) = listener.onUpcomingLiveJoin(item, position)

    /** A refresh replaces the classes, else they are added at the end. */
    fun setData(isRefresh: Boolean, list: List<UpcomingLiveModel>?) = if (isRefresh) replaceAll(list) else appendAll(list)
}
