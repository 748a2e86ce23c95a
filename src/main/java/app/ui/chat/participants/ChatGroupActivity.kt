/*
 * Shows a group conversation's participants as rows built by hand, each with a remove button and a
 * reply toggle, and lets the user search and page through them with the injected presenter. On a
 * fresh start the intent either creates a group, whose id, once reported to onGroupCreated, starts
 * the first load, or applies a rename, remove or reply switch to conversationId. Loads with clear
 * set replace the rows, while Load more appends the next page, and hasMore decides whether that
 * button stays visible. conversationId is shared by every action and changes only when a group is
 * created.
 */
package app.ui.chat.participants

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.ParticipantsResponseModel
import co.bran.gcce.R
import javax.inject.Inject

/**
 * A group conversation's participants, paged and searchable, each with "remove" and a switch of
 * their reply permission. The intent names the conversation, or asks to create a group ("create",
 * with "participants" ids, ';' between them, and "type"); "rename", "remove" and "reply" (with
 * "canReply") act on open.
 */
class ChatGroupActivity : AppCompatActivity(), ChatGroupView {

    @Inject
    lateinit var presenter: ChatGroupPresenter<ChatGroupView>

    /**
     * Empty until read from the intent; replaced by the id that a newly created group reports.
     */
    private var conversationId = ""
    private lateinit var search: EditText
    private lateinit var list: LinearLayout
    private lateinit var status: TextView
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_group)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        search = findViewById(R.id.chat_search)
        list = findViewById(R.id.chat_participants)
        status = findViewById(R.id.chat_status)
        error = findViewById(R.id.chat_error)
        findViewById<Button>(R.id.chat_search_button).setOnClickListener { refreshParticipants() }
        findViewById<Button>(R.id.chat_load_more).setOnClickListener {
            // Passing false adds the next page below the rows already shown, using the current
            // search text.
            presenter.loadParticipants(false, conversationId, search.text.toString())
        }
        findViewById<Button>(R.id.chat_retry).setOnClickListener { error.text = ""; presenter.retry() }
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID).orEmpty()
        // The group name label shows the create extra, so it is blank unless a group is being
        // created.
        findViewById<TextView>(R.id.chat_group_name).text = intent.getStringExtra(EXTRA_CREATE)
        // On recreation none of the intent's actions run again, so a group is not created twice
        // and no load or change is re-sent.
        if (savedInstanceState != null) return
        val create = intent.getStringExtra(EXTRA_CREATE)
        if (create != null) {
            // For example "3; 7;;9" becomes [3, 7, 9]: blank pieces are dropped and the rest
            // trimmed, while a non-numeric piece throws NumberFormatException.
            val ids = intent.getStringExtra(EXTRA_PARTICIPANTS).orEmpty().split(';').filter { it.isNotBlank() }.map { it.trim().toInt() }
            // Type defaults to 2 when absent; returning here skips rename, remove and reply, and
            // onGroupCreated later loads the list.
            presenter.createGroup(intent.getIntExtra(EXTRA_TYPE, 2), create, ArrayList(ids))
            return
        }
        // A remove or a reply switch reloads the list when it succeeds, so only one load is started.
        if (!intent.hasExtra(EXTRA_REMOVE) && !intent.hasExtra(EXTRA_REPLY)) refreshParticipants()
        intent.getStringExtra(EXTRA_RENAME)?.let { presenter.updateGroupName(conversationId, it) }
        if (intent.hasExtra(EXTRA_REMOVE)) presenter.removeParticipant(conversationId, intent.getIntExtra(EXTRA_REMOVE, -1))
        if (intent.hasExtra(EXTRA_REPLY))
            // canReply defaults to 0 when absent.
            presenter.switchReplyStatus(conversationId, intent.getIntExtra(EXTRA_REPLY, -1), intent.getIntExtra(EXTRA_CAN_REPLY, 0))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.chat_progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.chat_progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        error.text = message ?: getString(R.string.something_went_wrong)
    }

    override fun onGroupCreated(conversationId: String) {
        this.conversationId = conversationId
        status.text = getString(R.string.chat_group_created, conversationId)
        refreshParticipants()
    }

    override fun showParticipants(model: ParticipantsResponseModel, clear: Boolean, participants: ArrayList<ChatUser>) {
        // When clear is set the rows are replaced; otherwise this page is appended below the
        // existing rows.
        if (clear) list.removeAllViews()
        participants.forEach { user ->
            val row = LinearLayout(this)
            row.addView(TextView(this).apply { text = user.name })
            row.addView(Button(this).apply {
                setText(R.string.chat_group_remove)
                setOnClickListener { presenter.removeParticipant(conversationId, user.id) }
            })
            row.addView(Button(this).apply {
                // A participant whose canReply is 0 gets the turn-on label and a click sends 1;
                // any other value sends 0.
                setText(if (user.canReply == 0) R.string.chat_group_replies_on else R.string.chat_group_replies_off)
                setOnClickListener { presenter.switchReplyStatus(conversationId, user.id, if (user.canReply == 0) 1 else 0) }
            })
            list.addView(row)
        }
        findViewById<Button>(R.id.chat_load_more).visibility = if (presenter.hasMore) View.VISIBLE else View.GONE
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // The message also stays in the status line after the toast disappears.
        status.text = message
    }

    override fun showMessage(messageResId: Int) = showToast(getString(messageResId))

    override fun refreshParticipants() {
        // Restarts from the first page with the current search text, replacing the rows.
        presenter.loadParticipants(true, conversationId, search.text.toString())
    }

    override fun onGroupNameUpdated(name: String) {
        findViewById<TextView>(R.id.chat_group_name).text = name
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "conversationId"
        const val EXTRA_CREATE = "create"
        const val EXTRA_PARTICIPANTS = "participants"
        const val EXTRA_TYPE = "type"
        const val EXTRA_RENAME = "rename"
        const val EXTRA_REMOVE = "remove"
        const val EXTRA_REPLY = "reply"
        const val EXTRA_CAN_REPLY = "canReply"
    }
}
