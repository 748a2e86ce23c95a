package app.wellenia.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicMyScheduleCardDataModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R

/**
 * MYSCHEDULE_CARD: the user's schedule, a row each. A row without its data asks the screen to load
 * it; rows whose class is still to start are handed to the screen's timer, which refreshes the card
 * once their time has passed.
 */
class YourScheduleCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    private val rowsLayout: LinearLayout = itemView.findViewById(R.id.ll_schedule)

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? DynamicMyScheduleCardDataModel
        headingText?.text = model?.heading
        // Rows are rebuilt on every bind, so a recycled or rebound card never keeps the rows of an
        // earlier list.
        rowsLayout.removeAllViews()
        val now = System.currentTimeMillis()
        val upcoming = ArrayList<Long>()
        model?.yourScheduleCards.orEmpty().forEachIndexed { index, row ->
            val data = row.cardData
            // The row still gets added below with the loading text; the screen is asked to load
            // that row's data by its index.
            if (data == null) adapterCallback.loadScheduleCardData(index, row)
            // Only start times later than now count; a missing or already passed start time adds
            // nothing to the timer.
            data?.data?.startTime?.takeIf { it > now }?.let { upcoming.add(it) }
            rowsLayout.addView(TextView(context).apply {
                text = data?.data?.let { listOfNotNull(it.title, it.subTitle).joinToString("\n") }
                    ?: context.getString(R.string.loading)
                setPadding(0, 12, 0, 12)
            })
        }
        // The timer is started only when at least one class is still to start.
        if (upcoming.isNotEmpty()) {
            adapterCallback.startTimer()
            upcoming.forEach { adapterCallback.updateTimeStamp(it, true) }
        }
    }
}
