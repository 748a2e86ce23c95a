/*
 * Shows one profile-info tab through InfoPresenterImpl in a view/presenter pairing. The activity
 * attaches itself in onCreate and asks for the tab, and the presenter calls back through the
 * InfoView methods to show loading, errors and the response. Sections live in a local list that
 * the expand, title and edit callbacks change in place before notifying the RecyclerView. finish
 * sets RESULT_OK when the presenter reports pending changes.
 */
package app.profile.info

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.InfoResponseModel
import co.bran.gcce.R
import javax.inject.Inject

/**
 * One profile-info tab of a user (extras userId, tabId): sections that expand and collapse,
 * entries that are edited (the name and the bio are saved) and parents that are removed.
 * Finishes with RESULT_OK when something changed.
 */
class InfoActivity : AppCompatActivity(), InfoView {

    /**
     * Attached in onCreate and detached in onDestroy; the presenter's callbacks reach this
     * activity between those two calls.
     */
    @Inject
    lateinit var presenter: InfoPresenterImpl<InfoView>

    private lateinit var progress: ProgressBar
    private lateinit var messageText: TextView
    private lateinit var retryButton: Button
    private lateinit var sectionList: RecyclerView
    /**
     * Replaced by each response and handed to the adapter; setSectionIndex and updateSectionTitle
     * index into it, so positions match the adapter's rows.
     */
    private var sections = ArrayList<InfoAdapterModel>()
    /**
     * -1 when absent; both ids are read from the intent on every access.
     */
    private val profileUserId get() = intent.getIntExtra(EXTRA_USER_ID, -1)
    private val tabId get() = intent.getIntExtra(EXTRA_TAB_ID, -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_info)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        progress = findViewById(R.id.progress)
        messageText = findViewById(R.id.tv_message)
        retryButton = findViewById(R.id.btn_retry)
        sectionList = findViewById(R.id.rv_sections)
        // Retry hides itself; onApiError shows it again if the next call fails.
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            presenter.retry()
        }
        // Loads the tab on every creation, including after a rotation.
        refreshSections()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun finish() {
        // setResult has to come before super.finish for the caller to receive it; with no pending
        // changes the result stays RESULT_CANCELED.
        if (presenter.hasPendingChanges()) setResult(RESULT_OK)
        super.finish()
    }

    override fun showLoading() = setContentLoading(true)

    override fun hideLoading() = setContentLoading(false)

    override fun showMessage(message: String?) {
        // A null message shows the generic error string.
        messageText.text = message ?: getString(R.string.something_went_wrong)
    }

    override fun onApiError(message: String?) {
        showMessage(message)
        retryButton.visibility = View.VISIBLE
    }

    override fun onActionSuccess() = presenter.setEnabledFlag(true)

    override fun setProgressVisible(isVisible: Boolean) = setContentLoading(isVisible)

    override fun setContentLoading(isVisible: Boolean) {
        progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showInfoResponse(response: InfoResponseModel) {
        // No data shows the empty message and keeps the previous adapter in place.
        val data = response.data ?: return showEmptyView()
        // Null sections become an empty list, so indexing by position never meets null.
        sections = data.sections ?: ArrayList()
        // A non-empty list clears any earlier message text.
        if (sections.isEmpty()) showEmptyView() else messageText.text = ""
        sectionList.adapter = InfoSectionAdapter(data.isEditable, data.isAddable, data.isRemovable, sections, this)
    }

    override fun showEmptyView() {
        messageText.setText(R.string.profile_no_info)
    }

    override fun refreshSections() {
        setContentLoading(true)
        presenter.fetchTabs(profileUserId, tabId)
    }

    override fun setSectionIndex(pos: Int) {
        // Flips one section, such as collapsed to expanded, and redraws only that row; pos must be
        // inside the list or indexing throws.
        sections[pos].isExpended = !sections[pos].isExpended
        sectionList.adapter?.notifyItemChanged(pos)
    }

    override fun onSectionAdd(model: InfoAdapterModel, sectionId: Int) {
        // Opens the editor on the section's first sub-section entry; with no sub-sections the
        // editor gets null and nothing opens.
        showItemEditor(model.subSections?.firstOrNull())
    }

    /** Edits an entry's value; the name and the bio are saved, and the tab is marked changed. */
    override fun showItemEditor(itemModel: InfoItemModel?) {
        // A null entry opens no dialog.
        val item = itemModel ?: return
        val input = EditText(this).apply { setText(item.value) }
        AlertDialog.Builder(this)
            .setTitle(item.title)
            .setView(input)
            .setPositiveButton(R.string.profile_save) { _, _ ->
                val text = input.text.toString()
                // Only the keys "name" and "bio" go to the presenter; any other key changes just
                // the value shown in the list.
                when (item.key) {
                    KEY_NAME -> presenter.updateName(text)
                    KEY_BIO -> presenter.updateBio(text)
                }
                item.value = text
                onActionSuccess()
                // The edited entry's row position is not known here, so the whole list is redrawn.
                sectionList.adapter?.notifyDataSetChanged()
            }
            .show()
    }

    /** In a removable tab, an entry's remove control removes that parent from the student. */
    override fun onItemClicked(itemModel: InfoItemModel?) {
        // Entries without a userId do nothing; otherwise the profile's user id and the entry's
        // userId go to deleteParent.
        itemModel?.userId?.let { presenter.deleteParent(profileUserId, it) }
    }

    override fun updateSectionTitle(sectionName: String, sectionTitle: String) {
        // A section name not in the list is ignored.
        val pos = sections.indexOfFirst { it.sectionName == sectionName }
        if (pos < 0) return
        sections[pos].sectionNameToShow = sectionTitle
        sectionList.adapter?.notifyItemChanged(pos)
    }

    override fun updateItem(pos: Int, item: InfoItemModel) {
        // The entry has already been changed; only row pos is redrawn.
        sectionList.adapter?.notifyItemChanged(pos)
    }

    override fun onPositionChanged(pos: Int) {
        // Scrolls so that row pos comes into view.
        sectionList.scrollToPosition(pos)
    }

    /**
     * The two extras read by profileUserId and tabId, and the entry keys whose edits are saved.
     */
    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_TAB_ID = "tabId"
        private const val KEY_NAME = "name"
        private const val KEY_BIO = "bio"
    }
}
