/*
 * onCreate injects the view model, wires the observers, then starts the fetches. The batch, tabs
 * and survey are always fetched, and the resource status only when a YouTube key is given. The
 * resources flag and the permission check are read synchronously, once. Errors reported through
 * the base view model show a message and a retry button, and retry hands back to the base view
 * model.
 */
package app.batch.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import co.bran.gcce.R
import javax.inject.Inject

/**
 * A batch, loaded by its code: its name and class days, its tabs, its survey, the status of a YouTube
 * resource (when a key is given), whether resources are on and whether the user holds a permission
 * (when one is named). A batch with a live classes card shows the card's sheet.
 */
class BatchDetailActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: BatchDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_detail)
        (application as MainApplication).getComponent().inject(this)
        // The code may be null; it is passed as it is to every fetch below.
        val code = intent.getStringExtra(EXTRA_BATCH_CODE)
        val name = findViewById<TextView>(R.id.batch_name)
        val days = findViewById<TextView>(R.id.batch_days)
        val tabs = findViewById<TextView>(R.id.batch_tabs)
        val survey = findViewById<TextView>(R.id.batch_survey)
        val resource = findViewById<TextView>(R.id.resource_status)
        val error = findViewById<TextView>(R.id.error_text)
        val retry = findViewById<Button>(R.id.retry_button)
        findViewById<TextView>(R.id.resources_enabled).setText(
            if (viewModel.isResourcesEnabled()) R.string.resources_on else R.string.resources_off
        )
        // The permission row is filled only when the extra names a permission.
        intent.getStringExtra(EXTRA_PERMISSION)?.let {
            findViewById<TextView>(R.id.permission).text = getString(
                if (viewModel.hasPermission(it)) R.string.permission_granted else R.string.permission_denied, it
            )
        }
        viewModel.getBaseView().getUiEvent().observe(this) {
            if (it is BaseViewModel.UiEvent.Error) {
                error.text = it.message
                retry.visibility = View.VISIBLE
            }
        }
        retry.setOnClickListener {
            error.text = ""
            retry.visibility = View.GONE
            viewModel.getBaseView().retry()
        }
        viewModel.batchLive.observe(this) { result ->
            val batch = result.data ?: return@observe
            name.text = batch.name
            // Null days become an empty list, which leaves the days text empty.
            days.text = viewModel.toTimings(batch.days ?: ArrayList()).joinToString("\n") {
                getString(R.string.batch_day, it.dayNumber, getString(R.string.label_xs_to_xs, it.start, it.end))
            }
            showLiveCardSheet(batch.liveCard, this, layoutInflater)
        }
        viewModel.tabsOrder.observe(this) { result ->
            result.data?.tabs?.let { tabs.text = getString(R.string.batch_tabs, it.joinToString(", ") { tab -> tab.name }) }
        }
        viewModel.getSurveyHashLiveData().observe(this) { result ->
            if (result.status == Resource.Status.SUCCESS) survey.text = getString(R.string.batch_survey, result.data)
        }
        viewModel.getResourceStatusLiveData().observe(this) { result ->
            result.data?.let { resource.text = getString(R.string.resource_status, it.youtubeKey, it.status) }
            (result.error as? Error)?.let { resource.text = it.message }
        }
        viewModel.fetchBatchDetail(code)
        viewModel.fetchTabsOrder(code)
        viewModel.fetchSurveyHash(code)
        // Without a key, the resource status is never fetched and the resource row stays as in the
        // layout.
        intent.getStringExtra(EXTRA_YOUTUBE_KEY)?.let { viewModel.fetchResourceStatus(it, code) }
    }

    companion object {
        const val EXTRA_BATCH_CODE = "batchCode"
        const val EXTRA_YOUTUBE_KEY = "youtubeKey"
        const val EXTRA_PERMISSION = "permission"
    }
}
