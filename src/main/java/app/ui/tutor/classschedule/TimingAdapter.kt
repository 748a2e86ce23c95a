/*
 * Binds each timing's start and end text, and reports edits and removals to the listener instead
 * of changing its own list. A tap opens a 24-hour TimePickerDialog whose result goes out as a new
 * Timing. The row is then only redrawn, so the new time shows only if the listener has put it into
 * the list.
 */
package app.ui.tutor.classschedule

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.days.DayV2
import co.bran.gcce.R
import java.util.Locale

/** A day's class timings: tap a time to change it, or remove the timing. */
class TimingAdapter(private val list: ArrayList<DayV2.Timing>, private val listener: TimingListener) :
    RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TimingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_class_timing, parent, false))

    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        val timing = list[position]
        holder.startView.text = timing.dayStartTime
        holder.endView.text = timing.dayEndTime
        // adapterPosition is read at tap time, not at bind time, so the index stays right after
        // rows above move. It is -1 while the row has no position.
        holder.startView.setOnClickListener { pickTime(it, timing, holder.adapterPosition, true) }
        holder.endView.setOnClickListener { pickTime(it, timing, holder.adapterPosition, false) }
        holder.removeView.setOnClickListener { listener.onTimingRemoved(holder.adapterPosition) }
    }

    private fun pickTime(view: View, timing: DayV2.Timing, index: Int, isStartTime: Boolean) {
        // A missing or unparsable time opens the picker at 10:00. For example, "09:30" opens at
        // 9:30, and "9" opens at 9:00 because the missing minute defaults to 0.
        val current = (if (isStartTime) timing.dayStartTime else timing.dayEndTime).orEmpty().split(':')
        TimePickerDialog(view.context, { _, hour, minute ->
            val time = String.format(Locale.US, "%02d:%02d", hour, minute)
            val changed = if (isStartTime) DayV2.Timing(time, timing.dayEndTime, false) else DayV2.Timing(timing.dayStartTime, time, false)
            listener.onTimingChanged(changed, index, isStartTime)
            notifyItemChanged(index)
        }, current.getOrNull(0)?.toIntOrNull() ?: 10, current.getOrNull(1)?.toIntOrNull() ?: 0, true).show()
    }

    class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val startView: TextView = itemView.findViewById(R.id.tv_start_time)
        val endView: TextView = itemView.findViewById(R.id.tv_end_time)
        val removeView: TextView = itemView.findViewById(R.id.tv_remove_timing)
    }

    interface TimingListener {
        fun onTimingChanged(day: DayV2.Timing, index: Int, isStartTime: Boolean)
        fun onTimingRemoved(index: Int)
    }
}
