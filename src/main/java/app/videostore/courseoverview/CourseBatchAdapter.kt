/*
 * Shows a list of course batches in a RecyclerView, one row per batch with its names, tutor and
 * pluralized counts of videos, files and tests. The adapter keeps the very list passed to its
 * constructor, so addBatches and clearBatches change the caller's list and then redraw every row.
 * Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. Taps are sent to the
 * BatchClickListener with the batch under the tapped row.
 */
package app.videostore.courseoverview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.bran.gcce.R
import app.data.model.videostore.course.CourseDetailModel

class CourseBatchAdapter(
    private val context: Context,
    private val batches: ArrayList<CourseDetailModel.CourseDetailBatchModel>,
    private val inflater: LayoutInflater = LayoutInflater.from(context),
    private val courseBatchListener: BatchClickListener
) : RecyclerView.Adapter<CourseBatchAdapter.BatchViewHolder>() {

    override fun getItemCount(): Int = batches.size

    /**
     * New batches are appended after the existing ones, not swapped in; notifyDataSetChanged
     * redraws all rows because the inserted range is not reported.
     */
    fun addBatches(batchList: ArrayList<CourseDetailModel.CourseDetailBatchModel>) {
        batches.addAll(batchList)
        notifyDataSetChanged()
    }

    /**
     * This empties the same list object the constructor received, so the caller sees it emptied
     * too.
     */
    fun clearBatches() {
        batches.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val model = batches[position]
        holder.tvBatchName.text = model.name
        holder.tvCourseName.text = model.course
        holder.tvSubjectName.text = model.subject

        holder.tvTutorName.text = model.tutor?.name

        // When resources is null, all three counts get null text. Otherwise each count both
        // selects the plural form and fills the format argument, so videos = 3 picks the form for
        // 3 and shows 3.
        holder.tvNumVideos.text = model.resources?.let { context.resources.getQuantityString(R.plurals.x_videos_no, it.videos, it.videos) }
        holder.tvNumFiles.text = model.resources?.let { context.resources.getQuantityString(R.plurals.x_files_no, it.files, it.files) }
        holder.tvNumTests.text = model.resources?.let { context.resources.getQuantityString(R.plurals.x_test_no, it.tests, it.tests) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = inflater.inflate(R.layout.item_video_course_overview_batch, parent, false)
        return BatchViewHolder(view)
    }

    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBatchName: TextView = itemView.findViewById(R.id.tv_batch_name)
        val tvCourseName: TextView = itemView.findViewById(R.id.tv_course_name)
        val tvSubjectName: TextView = itemView.findViewById(R.id.tv_subject_name)
        val ivTutorDp: ImageView = itemView.findViewById(R.id.iv_tutor_dp)
        val tvTutorName: TextView = itemView.findViewById(R.id.tv_tutor_name)
        val tvNumVideos: TextView = itemView.findViewById(R.id.tv_num_videos)
        val tvNumFiles: TextView = itemView.findViewById(R.id.tv_num_files)
        val tvNumTests: TextView = itemView.findViewById(R.id.tv_num_tests)

        init {
            // The listener is attached once per holder. The batch is looked up at click time from
            // the current position, so a recycled holder reports the batch it now shows.
            itemView.setOnClickListener { v -> handleItemClick(v) }
        }

        private fun handleItemClick(view: View) {
            // adapterPosition is NO_POSITION while the row is removed or awaiting layout;
            // returning here keeps -1 from being used as an index into batches.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val model = batches[adapterPosition]
            courseBatchListener.onBatchClicked(model)
        }
    }

    /**
     * Implemented by the screen that reacts to a tapped batch.
     */
    interface BatchClickListener {
        fun onBatchClicked(batch: CourseDetailModel.CourseDetailBatchModel)
    }
}
