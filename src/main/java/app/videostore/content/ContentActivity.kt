package app.videostore.content

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.utils.AppConstants
import app.utils.toVisibility
import app.videostore.content.presenter.ContentPresenterImpl
import app.videostore.content.presenter.ContentView
import co.bran.gcce.R
import javax.inject.Inject

/** A folder's content, page by page and searchable; each item can be queued for download or removed. */
class ContentActivity : AppCompatActivity(), ContentView {

    @Inject
    lateinit var presenter: ContentPresenterImpl<ContentView>

    private var folderId = -1
    private var courseId: Int? = null
    private var isFreeContent: Int? = null
    private lateinit var list: LinearLayout
    private lateinit var loadMore: Button
    private lateinit var errorText: TextView
    private lateinit var retry: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        folderId = intent.getIntExtra(EXTRA_FOLDER_ID, -1)
        courseId = intent.takeIf { it.hasExtra(EXTRA_COURSE_ID) }?.getIntExtra(EXTRA_COURSE_ID, 0)
        isFreeContent = intent.takeIf { it.hasExtra(EXTRA_IS_FREE_CONTENT) }?.getIntExtra(EXTRA_IS_FREE_CONTENT, 0)
        list = findViewById(R.id.content_list)
        loadMore = findViewById(R.id.load_more)
        errorText = findViewById(R.id.error_text)
        retry = findViewById(R.id.retry)
        val searchInput = findViewById<EditText>(R.id.search_input)
        findViewById<Button>(R.id.search).setOnClickListener {
            presenter.setSearchQuery(searchInput.text.toString().ifBlank { null })
            presenter.resetPageOffset()
            list.removeAllViews()
            load()
        }
        loadMore.setOnClickListener { if (presenter.canLoadMore() && !presenter.isLoading()) load() }
        retry.setOnClickListener {
            errorText.visibility = View.GONE
            retry.visibility = View.GONE
            presenter.retry()
        }
        load()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun load() = presenter.loadContent(folderId, courseId, isFreeContent)

    override fun showContent(batchContentModel: GetBatchContentModel.BatchContentModel) {
        batchContentModel.contentList.orEmpty().forEach { addRow(it, list.childCount) }
        loadMore.visibility = presenter.canLoadMore().toVisibility()
    }

    private fun addRow(content: ContentBaseModel, position: Int) {
        val row = layoutInflater.inflate(R.layout.item_content, list, false)
        val name = row.findViewById<TextView>(R.id.content_name)
        val download = row.findViewById<Button>(R.id.download_button)
        val id = content.id.toString()
        name.text = content.name
        name.setOnClickListener {
            courseId?.let { presenter.postCourseEvent(it, content.id, AppConstants.ONLINE_CONTENT_TYPE.VIDEO.value, folderId) }
        }
        val showState = {
            download.setText(if (presenter.getContentIndex(id) == -1) R.string.download else R.string.remove_download)
        }
        download.setOnClickListener {
            if (presenter.getContentIndex(id) == -1) presenter.addToDownloads(content, position) else presenter.removeContent(id)
            showState()
        }
        showState()
        list.addView(row)
    }

    override fun showError(errorString: String?) {
        errorText.text = errorString ?: getString(R.string.something_went_wrong)
        errorText.visibility = View.VISIBLE
    }

    override fun hideProgress() = hideLoading()

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        showError(message)
        retry.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_FOLDER_ID = "folderId"
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_IS_FREE_CONTENT = "isFreeContent"
    }
}
