/*
 * Lists the chosen days, and each row hosts a nested TimingAdapter over that day's slot list. Slot
 * edits, additions and removals change the DayV2 objects in place, and edits are reported to
 * DayAdapterListener. Removing a day is only forwarded to the listener, which is expected to push
 * a new list back through replaceDays or updateDay. defaultTimings, refreshed by replaceDays from
 * the first day, seeds any day that is bound with no slots.
 */
package app.ui.tutor.classschedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.days.DayV2
import app.utils.TimeUtils

class DayAdapter(var list: ArrayList<DayV2>, var listener: DayAdapterListener) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    /**
     * Slots that are copied into a day that has none when it is bound; replaceDays rebuilds this
     * before each list swap.
     */
    val defaultTimings = ArrayList<DayV2.Timing>()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val data = list[position]

        holder.dayLayout.visibility = View.VISIBLE

        holder.dayNameView.text = data.dayText

        // A day with no slots gets the default slots added to its own list, so the fill happens
        // once and persists.
        if (data.timingList.size <= 0)
            data.timingList.addAll(defaultTimings)

        // A new TimingAdapter is built on every bind. The listener writes each edit back into the
        // day's list and reports the day's bind-time position.
        val timingAdapter = TimingAdapter(data.timingList, object : TimingAdapter.TimingListener {
            override fun onTimingChanged(day: DayV2.Timing, index: Int, isStartTime: Boolean) {
                data.timingList[index] = day
                listener.onDayTimingChanged(data, index, position, isStartTime)
            }

            // Refreshes the whole day list rather than only the timing list, which rebinds every
            // row and rebuilds its timing adapter.
            override fun onTimingRemoved(index: Int) {
                data.timingList.removeAt(index)
                notifyDataSetChanged()
            }
        })

        holder.timingRecycler.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
        holder.timingRecycler.adapter = timingAdapter

        holder.addTimingButton.setOnClickListener { onAddTimingClick(data, timingAdapter, it) }

        holder.removeDayButton.setOnClickListener { onRemoveDayClick(data, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_day_new, parent, false)
        return DayViewHolder(view)
    }

    /**
     * Adds one slot. An empty day gets a default Timing; otherwise the new slot starts where the
     * last one ends and ends at TimeUtils.addHours of that end by one.
     */
    private fun onAddTimingClick(data: DayV2, timingAdapter: TimingAdapter, view: View) {
        if (data.timingList.size <= 0)
            data.timingList.add(DayV2.Timing())
        else
            data.timingList.last().let {
                data.timingList.add(DayV2.Timing(it.dayEndTime, TimeUtils.addHours(it.dayEndTime, 1), false))
            }
        timingAdapter.notifyDataSetChanged()
    }

    private fun onRemoveDayClick(data: DayV2, view: View) {
        listener.onDayRemoved(data.dayNumber, data.dayText)
    }

    /**
     * Snapshots the current first day's slots as copies into defaultTimings before the swap, so
     * newly shown days inherit them. With no current days, the default is a single empty Timing.
     */
    fun replaceDays(list: Collection<DayV2>) {
        if (this.list.size > 0) {
            defaultTimings.clear()
            this.list[0].timingList.forEach {
                defaultTimings.add(DayV2.Timing(it.dayStartTime, it.dayEndTime, false))
            }
        } else {
            defaultTimings.clear()
            defaultTimings.add(DayV2.Timing())
        }
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces one day in place and refreshes every row; position must be within the list.
     */
    fun updateDay(day:DayV2,position:Int){
        list[position] = day
        notifyDataSetChanged()
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayNameView: TextView = itemView.findViewById(R.id.tv_day_name)
        val timingRecycler: RecyclerView = itemView.findViewById(R.id.rv_timing)
        val addTimingButton: TextView = itemView.findViewById(R.id.tv_add_new)
        val dayLayout: RelativeLayout = itemView.findViewById(R.id.ll_day)
        val removeDayButton: TextView = itemView.findViewById(R.id.tv_remove_day)
    }

    /**
     * Reports slot edits with both the slot index and the day position, and reports day removal by
     * number and text.
     */
    interface DayAdapterListener {

        fun onDayTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isStartTime: Boolean)

        fun onDayRemoved(dayNumber: Int, dayText: String)

    }
}
