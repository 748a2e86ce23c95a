package app.videostore.courseoverview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.model.videostore.course.CourseDetailModel
import co.bran.gcce.R
import payment.PaymentGateway
import javax.inject.Inject

/** A video course (the "courseId" extra) with its batches; Buy pays through the gateway, then confirms. */
class CourseOverviewActivity : AppCompatActivity(), CourseOverviewMvpView, CourseBatchAdapter.BatchClickListener {

    @Inject
    lateinit var presenter: CourseOverviewPresenter<CourseOverviewMvpView>

    private lateinit var progress: ProgressBar
    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var buy: Button
    private lateinit var retry: Button
    private lateinit var adapter: CourseBatchAdapter
    private var course: CourseDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_course_overview)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        title = findViewById(R.id.tv_title)
        message = findViewById(R.id.tv_message)
        buy = findViewById(R.id.btn_buy)
        retry = findViewById(R.id.btn_retry)
        adapter = CourseBatchAdapter(this, ArrayList(), courseBatchListener = this)
        findViewById<RecyclerView>(R.id.rv_batches).apply {
            layoutManager = LinearLayoutManager(this@CourseOverviewActivity)
            adapter = this@CourseOverviewActivity.adapter
        }
        val courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1)
        buy.setOnClickListener { buy(courseId) }
        retry.setOnClickListener {
            retry.visibility = View.GONE
            presenter.retry()
        }
        presenter.fetchCourseDetail(courseId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun buy(courseId: Int) {
        val amount = course?.price ?: return
        val transactionId = PaymentGateway.checkout(null, amount)
        if (transactionId == null) {
            message.text = getString(R.string.payment_not_completed)
        } else {
            presenter.purchaseCourse(courseId, transactionId, amount)
        }
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showCourseDetail(courseDetail: CourseDetailModel) {
        course = courseDetail
        title.text = courseDetail.name
        buy.visibility = View.VISIBLE
        adapter.clearBatches()
        adapter.addBatches(courseDetail.batches ?: ArrayList())
    }

    override fun showError(msg: String?) {
        message.text = msg
    }

    override fun showPurchaseSuccess() {
        message.text = getString(R.string.purchase_complete)
        buy.visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        this.message.text = message ?: getString(R.string.something_went_wrong)
        retry.visibility = View.VISIBLE
    }

    override fun onBatchClicked(batch: CourseDetailModel.CourseDetailBatchModel) {
        message.text = batch.name
    }

    companion object {
        const val EXTRA_COURSE_ID = "courseId"
    }
}
