/*
 * Shows downloaded videos as RecyclerView rows with title, duration, remaining view or time
 * allowance, a watched bar and an icon chosen by status. The same items are kept twice:
 * offlineList backs the rows, and videoMap holds them by id. setOfflineVideos replaces both.
 * updateVideoProgress edits an item through the map and rebuilds the list from the map's values,
 * so row order follows HashMap iteration order. Both redraw every row. A tap on the icon always
 * goes to the listener, while a tap on the row is logged to analytics and forwarded only in one
 * case.
 */
package ui.offline.video

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.MainApplication
import app.utils.AppConstants
import app.data.analytics.AnalyticsTracker
import app.data.download.DownloadItem
import com.learn.app.databinding.ItemOfflineVideoBinding
import app.utils.toVisibility
import app.utils.TimeUtils
import app.utils.asDrawable
import java.util.HashMap

@SuppressLint("NotifyDataSetChanged")
class OfflineVideoAdapter(
    val offlineList: ArrayList<DownloadItem>,
    val listener: VideoActionListener?
) : RecyclerView.Adapter<OfflineVideoAdapter.OfflineVideoViewHolder>() {

    /**
     * Nullable, so every access uses ?. and is skipped entirely if the map is ever set to null.
     */
    var videoMap: HashMap<String,DownloadItem>? = HashMap()

    override fun getItemCount(): Int {
        return offlineList.size
    }

    override fun onBindViewHolder(holder: OfflineVideoViewHolder, position: Int) {
        holder.bindVideo(offlineList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineVideoViewHolder {
        val binding: ItemOfflineVideoBinding =
            ItemOfflineVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfflineVideoViewHolder(binding)
    }

    inner class OfflineVideoViewHolder(private val binding: ItemOfflineVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindVideo(videoData: DownloadItem) {
            binding.tvName.text = videoData.title
            // The label is hidden for a seekableDuration of 0 or 1, but its text is still
            // formatted and set.
            binding.tvDuration.visibility = (videoData.seekableDuration.toLong() > 1).toVisibility()
            binding.tvDuration.text = TimeUtils.getFormattedDuration(videoData.seekableDuration.toLong())
            // A video is exhausted when an enabled limit (views or time) has nothing left
            var isVideoExhausted = false
            videoData.run {
                // Either limit alone can exhaust the video. For example, a view limit of YES with
                // 0 views left exhausts it even when the time limit still has time remaining.
                if (videoCountLimited == AppConstants.STATUS.YES.value || videoDurationLimited == AppConstants.STATUS.YES.value) {
                    if (videoCountLimited == AppConstants.STATUS.YES.value && videoCountAvailable <= 0) {
                        isVideoExhausted = true
                    }
                    if (videoDurationLimited == AppConstants.STATUS.YES.value && videoDurationAvailable <= 0) {
                        isVideoExhausted = true
                    }
                }
            }
            binding.viewExhausted.visibility =
                if (isVideoExhausted) View.VISIBLE else View.GONE
            // Exhausted rows are dimmed to half opacity. The value is set on every bind because
            // holders are recycled.
            itemView.alpha = if (isVideoExhausted) 0.5F else 1.0F
            if (videoData.videoCountAvailable != null) {
                // The label shows unless the limit flag equals NO or the count is -1. A flag with
                // any value other than YES or NO still shows it.
                if (videoData.videoCountLimited != AppConstants.STATUS.NO.value && videoData.videoCountAvailable != -1) {
                    binding.tvViewsRemaining.visibility = View.VISIBLE
                    binding.tvViewsRemaining.text = String.format(
                        MainApplication.context.getString(R.string.views_remaining),
                        videoData.videoCountAvailable
                    )
                    binding.tvViewsRemaining.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_red_eye_secondary, 0, 0, 0)
                } else binding.tvViewsRemaining.visibility = View.GONE
            } else binding.tvViewsRemaining.visibility = View.GONE

            if (videoData.videoDurationAvailable != null) {
                // Uses the same rule as the views label, with -1L as the value that hides it.
                if (videoData.videoDurationLimited != AppConstants.STATUS.NO.value && videoData.videoDurationAvailable != -1L) {
                    binding.tvDurationAvailable.visibility = View.VISIBLE
                    binding.tvDurationAvailable.text = String.format(
                        MainApplication.context.getString(R.string.duration_available),
                        TimeUtils.getReadableDuration(videoData.videoDurationAvailable.toLong())
                    )
                } else binding.tvDurationAvailable.visibility = View.GONE
            } else binding.tvDurationAvailable.visibility = View.GONE

            // The bar is reset before the check so a recycled row does not keep a bar from an
            // earlier item.
            binding.progressWatched.visibility = View.GONE
            videoData.lastSeek?.toLong()?.let {
                // Only a position strictly between 0 and the duration shows the bar. For example,
                // lastSeek 30 with duration 120 gives 30/120*100 = 25 percent, while 0 or 120
                // hides the bar.
                if (it in 1..<videoData.seekableDuration.toLong()) {
                    val percent: Int = ((it / videoData.seekableDuration.toFloat()) * 100).toInt()
                    binding.progressWatched.visibility = View.VISIBLE
                    binding.progressWatched.progress = percent
                }
            }
            // The download status decides between the progress indicator and the action icon
            when (videoData.status) {
                // These statuses show the download spinner instead of an icon, so the icon cannot
                // be tapped.
                0, -1, 2 -> {
                    binding.ivAction.visibility = View.GONE
                    binding.progressDownload.visibility = View.VISIBLE
                }

                4 -> {
                    binding.ivAction.visibility = View.VISIBLE
                    binding.progressDownload.visibility = View.GONE
                    binding.ivAction.setImageDrawable(R.drawable.ic_close_cross_red.asDrawable( itemView.context))
                }

                // Status 3 gets the trash icon and is the only status whose row tap opens the
                // video.
                3 -> {
                    binding.ivAction.visibility = View.VISIBLE
                    binding.progressDownload.visibility = View.GONE
                    binding.ivAction.setImageDrawable(R.drawable.ic_trash.asDrawable( itemView.context))
                }

                1 -> {
                    binding.ivAction.visibility = View.VISIBLE
                    binding.progressDownload.visibility = View.GONE
                    binding.ivAction.setImageDrawable(R.drawable.ic_offline_dowload.asDrawable( itemView.context))
                }

                else -> {
                    binding.ivAction.visibility = View.VISIBLE
                    binding.progressDownload.visibility = View.GONE
                    binding.ivAction.setImageDrawable(R.drawable.ic_offline_dowload.asDrawable( itemView.context))
                }
            }

            binding.ivAction.setOnClickListener {
                listener?.onActionClick(videoData)
            }

            itemView.setOnClickListener {
                val eventData = HashMap<String, Any>()
                eventData["videoName"] = videoData.title
                eventData["contentId"] = videoData.id
                // This is the list size at the moment of the tap, not at bind time.
                eventData["totalVideos"] = offlineList.size
                itemView.context?.let {
                    AnalyticsTracker.sendOfflineVideoClickEvent(
                        it, eventData
                    )
                }
                // isVideoExhausted is captured from this bind, so the check uses the limits as
                // they were when the row was drawn.
                if (videoData.status == 3 && !isVideoExhausted) {
                    listener?.onVideoClick(videoData)
                } else {
                    println("NA VIDEO")
                }
            }
        }

    }

    /**
     * Clears and refills both the map and the list from the same input, so they match after this
     * call.
     */
    fun setOfflineVideos(offline: HashMap<String, DownloadItem>) {
        videoMap?.clear()
        videoMap?.putAll(offline)
        offlineList.clear()
        offlineList.addAll(offline.values)
        notifyDataSetChanged()
    }

    /**
     * If the id is not in the map, nothing is changed, but the list is still rebuilt and redrawn.
     */
    fun updateVideoProgress(id:String,bytesDownloaded :Int){
        videoMap?.get(id)?.progress = bytesDownloaded
        offlineList.clear()
        videoMap?.values?.let { offlineList.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * The host implements this to handle row taps and action icon taps.
     */
    interface VideoActionListener {
        fun onVideoClick(videoData: DownloadItem)

        fun onActionClick(videoData: DownloadItem)
    }
}
