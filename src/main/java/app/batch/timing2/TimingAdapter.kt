/*
 * Shows one row per class timing, with subject, tutor, time range, tutor image and an attendance
 * status chosen from whether attendance can be taken and is already marked. bind fills each
 * inflated row from a Timing, and a tap either shows a toast or passes the row's position to the
 * listener's openAttendance. The listener is set only through setListener, so taps open nothing
 * until it is called. updateTimings appends to the held list, clearing it first on reset, then
 * redraws every row.
 */
package app.batch.timing2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.batch.overview.Timing
import app.utils.AppConstants
import com.github.siyamed.shapeimageview.CircularImageView
import app.utils.ViewUtils
import java.util.Calendar
import java.util.Locale

class TimingAdapter(
  private val mContext: Context,
  private var timings: ArrayList<Timing>?,
  private val compact: Boolean
) : RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {

  private var listener: TimingView? = null

  /**
   * A null list yields zero rows, so the adapter can exist before any data arrives.
   */
  override fun getItemCount(): Int = timings?.size ?: 0

  fun getListener(): TimingView? = listener

  override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
    timings?.get(position)?.let { holder.bind(it) }

  }

  inner class TimingViewHolder
  constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val moreIcon: ImageView? = itemView.findViewById(R.id.iv_more)
    private val headingView: TextView? = itemView.findViewById(R.id.tvHeading)
    private val timingsView: TextView? = itemView.findViewById(R.id.tv_timings)
    val statusView: TextView? = itemView.findViewById(R.id.tv_status)
    private val tutorNameView: TextView? = itemView.findViewById(R.id.tv_tutor_name)
    // Declared non-null, unlike the other views, so the item layout is expected to contain this
    // image view.
    private val tutorIconView: CircularImageView = itemView.findViewById(R.id.iv_tutor_icon)
    private val presentView: TextView? = itemView.findViewById(R.id.tv_present)

    @SuppressLint("SetTextI18n")
    fun bind(option: Timing) {

      headingView?.text=option.subjectName
      tutorNameView?.text=option.facultyName

      // A classId of -1 falls back to the no-timings text even when start and end are both set.
      if (option.start != null && option.end != null && option.classId != -1) {
      timingsView?.text = String.format(
        Locale.getDefault(),
        itemView.context.getString(R.string.label_xs_to_xs),
        option.start,
        option.end
      )
      } else {
        timingsView?.text = mContext.getString(R.string.no_timings)
      }

      ViewUtils.loadImage(
        tutorIconView,
        option.facultyImageUrl,
        ViewUtils.getNameDrawable(option.facultyName, "#1e88f5")
      )

      val currentDate = Calendar.getInstance().time

      // Holders are recycled, so the more icon and status colour are reset to defaults here before
      // the branches below set them for this row.
      moreIcon?.visibility = View.GONE
      statusView?.setTextColor(mContext.resources.getColor(R.color.color_666666))

      if (option.canTakeAttendance== AppConstants.STATUS.YES.value) {
        statusView?.visibility = View.VISIBLE
        if (option.marked == AppConstants.STATUS.YES.value) {
          presentView?.visibility = View.VISIBLE
          // With presentStudents 12 and totalStudents 30 this reads the present label followed by
          // " - 12/30".
          presentView?.text =
            mContext.getString(R.string.present) + " - " + option.presentStudents + "/" + option.totalStudents
          statusView?.text = mContext.getString(R.string.update_attendance)
          moreIcon?.visibility = View.VISIBLE
         statusView?.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        }
        else {
          statusView?.text = mContext.getString(R.string.mark_attendance)
          moreIcon?.visibility = View.VISIBLE
          presentView?.text = ""
          presentView?.visibility = View.GONE
          statusView?.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        }
      }
      else {
        // Without attendance rights every attendance control is hidden and the present text
        // cleared, so nothing carries over from a recycled row.
        presentView?.text = ""
        presentView?.visibility = View.GONE
        moreIcon?.visibility = View.GONE
        statusView?.visibility = View.GONE
      }



      // The handler captures this row's Timing but reads the status text as it stands at tap time.
      itemView.setOnClickListener {
        // attendance can only be opened once the class is neither upcoming nor ongoing
        if (statusView?.text?.equals(mContext.getString(R.string.upcoming))!! || statusView?.text?.equals(mContext.getString(
            R.string.ongoing_small
          ))!!
        ) {
          Toast.makeText(
            mContext,
            mContext.getString(R.string.class_not_over_yet),
            Toast.LENGTH_SHORT
          ).show()
          return@setOnClickListener
        }
        if (option.canTakeAttendance == AppConstants.STATUS.YES.value) {
          // adapterPosition is the row's current index in the adapter; with no listener set the
          // tap does nothing.
          listener?.openAttendance(adapterPosition)

        } else {
          Toast.makeText(
            mContext,
            mContext.getString(R.string.you_cant_take_attendance),
            Toast .LENGTH_SHORT
          ).show()
        }
      }


    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.item_tutor_event, parent, false)
    return TimingViewHolder(view)

  }

  fun setListener(listener: TimingView?) {
    this.listener = listener
  }

  /**
   * When reset is false the new events go after the existing rows; if the adapter was built with a
   * null list nothing is stored, but the redraw still happens.
   */
  fun updateTimings(events: ArrayList<Timing>, reset: Boolean) {
    if (reset)
      this.timings?.clear()
    this.timings?.addAll(events)
    notifyDataSetChanged()
  }
}
