/*
 * Wires the folder screen to FolderViewModel. onCreate copies the intent's ids into the view
 * model, connects the buttons, and registers observers before calling loadTags. A successful tag
 * result makes showTags build one checkbox per tag, pre-checking ids from the tags extra. save
 * dispatches on the mode extra to one of six view model calls. The three save result streams share
 * one handler that updates the status line, while error events from the base view model fill the
 * error text.
 */
package app.folder.edit

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.base.BaseResponseModel
import app.data.model.base.NameId
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import co.bran.gcce.R
import javax.inject.Inject

/**
 * Creates a folder (free study material, batch videos or free videos) or edits one, with its tags.
 * The intent names what to do ("mode") and the folder; "tags" (ids, ';' between them) are picked at
 * the start, and "save" saves as soon as the tags have loaded.
 */
class FolderActivity : AppCompatActivity() {

    /**
     * Filled by the component injection in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: FolderViewModel

    /**
     * Assigned in onCreate before loadTags runs, so showTagNames always finds it set.
     */
    private lateinit var tagNames: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_folder)
        (application as MainApplication).getComponent().inject(this)
        // getIntExtra falls back to -1 for each absent id; a missing batch code leaves batchCode
        // null.
        viewModel.folderId = intent.getIntExtra(EXTRA_FOLDER_ID, -1)
        viewModel.parentFolderId = intent.getIntExtra(EXTRA_PARENT_FOLDER_ID, -1)
        viewModel.batchId = intent.getIntExtra(EXTRA_BATCH_ID, -1)
        viewModel.batchCode = intent.getStringExtra(EXTRA_BATCH_CODE)
        val name = findViewById<EditText>(R.id.folder_name)
        name.setText(intent.getStringExtra(EXTRA_NAME))
        tagNames = findViewById(R.id.folder_tag_names)
        val status = findViewById<TextView>(R.id.folder_status)
        val error = findViewById<TextView>(R.id.folder_error)
        // Reads the field's text each time it runs, so edits made after onCreate are saved. The
        // local name isn't visible in its own initializer, so the inner save() is the member
        // function. Later calls to save() in onCreate reach this lambda, which stores the name
        // first.
        val save = { viewModel.folderName = name.text.toString(); save() }
        findViewById<Button>(R.id.folder_save).setOnClickListener { save() }
        // Clears the previous error text before asking the base view model to retry.
        findViewById<Button>(R.id.folder_retry).setOnClickListener { error.text = ""; viewModel.base.retry() }
        // Only Error events change the screen; any other UiEvent kind is ignored here.
        viewModel.base.getUiEvent().observe(this) {
            if (it is BaseViewModel.UiEvent.Error) error.text = it.message
        }
        viewModel.getTagsResult().observe(this) {
            // Loading and failed results return early, so the checkboxes are rebuilt only on
            // success.
            if (it.status != Resource.Status.SUCCESS) return@observe
            // A null payload becomes an empty list, which clears the checkboxes.
            showTags(it.data ?: ArrayList())
            // This runs on every successful tag result, so a second success with the save extra
            // set saves again.
            if (intent.getBooleanExtra(EXTRA_SAVE, false)) save()
        }
        // One handler serves all three save streams. Only SUCCESS sets the status text, and
        // nothing clears it after a later failure.
        val onSaved = { result: Resource<BaseResponseModel> ->
            if (result.status == Resource.Status.SUCCESS) status.setText(R.string.folder_saved)
        }
        viewModel.getAddFolderResult().observe(this, onSaved)
        viewModel.getAddFreeVideoResult().observe(this, onSaved)
        viewModel.getEditFolderResult().observe(this, onSaved)
        // Called after every observer is registered; the tag observer then drives the display and
        // the optional auto-save.
        viewModel.loadTags()
    }

    private fun showTags(tags: ArrayList<NameId>) {
        // Ids in the extra are split on ';' and trimmed, for example "3; 7" gives "3" and "7".
        val picked = intent.getStringExtra(EXTRA_TAGS).orEmpty().split(';').map { it.trim() }
        viewModel.availableTags = tags
        // Both names get the same list object. Which tags are chosen is kept in each NameId's
        // isSelected, which the checkboxes update.
        viewModel.selectedTags = tags
        val list = findViewById<LinearLayout>(R.id.folder_tags)
        // Cleared first so that a repeated success does not duplicate the checkboxes.
        list.removeAllViews()
        // A tag that is already flagged stays selected; otherwise it is selected when its id is
        // picked. For example, id 7 with the extra "3;7" starts checked.
        tags.forEach { tag ->
            tag.isSelected = tag.isSelected || tag.id.toString() in picked
            list.addView(CheckBox(this).apply {
                text = tag.name
                isChecked = tag.isSelected
                // Attached after isChecked is set, so the initial check fires no callback; each
                // toggle updates the shared NameId and the summary.
                setOnCheckedChangeListener { _, checked -> tag.isSelected = checked; showTagNames() }
            })
        }
        // Needed once after building, because setting the initial checks did not trigger the
        // listener.
        showTagNames()
    }

    private fun showTagNames() {
        // Inserts the view model's selected names into the folder_tags format string.
        tagNames.text = getString(R.string.folder_tags, viewModel.getSelectedTagNames())
    }

    private fun save() {
        // A missing or unknown mode falls through to addFreeStudyFolder. All three edit calls pass
        // true.
        when (intent.getStringExtra(EXTRA_MODE)) {
            "batch_videos" -> viewModel.addBatchVideosFolder()
            "free_videos" -> viewModel.addFreeVideosFolder()
            "edit" -> viewModel.editFolder(true)
            "edit_batch_videos" -> viewModel.editBatchVideosFolder(true)
            "edit_free_videos" -> viewModel.editFreeVideosFolder(true)
            else -> viewModel.addFreeStudyFolder()
        }
    }

    /**
     * Intent keys read by onCreate, showTags and save; callers must put extras under exactly these
     * strings.
     */
    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_FOLDER_ID = "folderId"
        const val EXTRA_PARENT_FOLDER_ID = "parentFolderId"
        const val EXTRA_BATCH_ID = "batchId"
        const val EXTRA_BATCH_CODE = "batchCode"
        const val EXTRA_NAME = "name"
        const val EXTRA_TAGS = "tags"
        const val EXTRA_SAVE = "save"
    }
}
