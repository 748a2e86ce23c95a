/*
 * Drives the setup and teardown of a live session through a LiveSessionViewModel obtained from
 * ViewModelProvider with the injected factory. onCreate attaches observers that write the status,
 * error, students and metadata text and show the share dialog, then wires stop and end to the
 * session id from the intent. Only on first creation does it create or join the session, load the
 * students for the entity and, when a user id extra is present, load the tabs.
 */
package app.live.viewmodel

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.MainApplication
import co.bran.gcce.R
import javax.inject.Inject

/**
 * Sets a live session up and tears it down: creates or joins it, shows its students and the profile
 * metadata, and stops or ends it (the end shows the share dialog).
 */
class LiveSessionSetupActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: LiveSessionViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_session_setup)
        (application as MainApplication).getComponent().inject(this)
        // From ViewModelProvider, so a recreated activity gets the same instance and its LiveData
        // hands the latest values to the new observers without calling the API again.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(LiveSessionViewModel::class.java)
        val status = findViewById<TextView>(R.id.session_status)
        val error = findViewById<TextView>(R.id.error_text)
        val students = findViewById<TextView>(R.id.students)
        val metaData = findViewById<TextView>(R.id.meta_data)
        // -1 when absent; passed unchanged to createSession, stopSession and endSession.
        val sessionId = intent.getIntExtra(EXTRA_SESSION_ID, -1)

        viewModel.createSessionResult.observe(this) { status.text = getString(R.string.live_status, it.status) }
        viewModel.stopStatus.observe(this) { status.text = getString(R.string.live_stopped, it) }
        viewModel.sessionStatus.observe(this) { status.text = getString(R.string.live_ended, it) }
        // A null value shows nothing, so the dialog appears only for a non-null result.
        viewModel.shareabilityDialog.observe(this) {
            if (it != null) AlertDialog.Builder(this).setTitle(it.title).setMessage(it.message)
                .setPositiveButton(android.R.string.ok, null).show()
        }
        // The view model's two error keys map to string resources; any other value is shown as it
        // is.
        viewModel.errorMessage.observe(this) {
            error.text = when (it) {
                viewModel.liveErrorKey -> getString(R.string.live_session_error)
                viewModel.startSessionErrorKey -> getString(R.string.live_stop_error)
                else -> it
            }
        }
        viewModel.students.observe(this) { list ->
            students.text = getString(R.string.live_students, list.joinToString { it.name.orEmpty() })
        }
        viewModel.metaData.observe(this) { metaData.text = getString(R.string.live_for, it.name) }
        findViewById<Button>(R.id.stop_button).setOnClickListener { viewModel.stopSession(sessionId) }
        findViewById<Button>(R.id.end_button).setOnClickListener { viewModel.endSession(sessionId) }

        if (savedInstanceState == null) {
            // isCreate defaults to true, so without the extra the session is created rather than
            // joined.
            viewModel.createSession(sessionId, intent.getBooleanExtra(EXTRA_IS_CREATE, true),
                intent.getStringExtra(EXTRA_EXISTING_SESSION))
            viewModel.loadStudentsForEntity(intent.getIntExtra(EXTRA_ENTITY_TYPE, -1),
                intent.getIntExtra(EXTRA_COURSE_ID, -1), intent.getStringExtra(EXTRA_BATCH_ID))
            // -1 means no user id and skips loadTabs; userId 7, say, loads the tabs for 7.
            intent.getIntExtra(EXTRA_USER_ID, -1).takeIf { it != -1 }?.let { viewModel.loadTabs(it) }
        }
    }

    companion object {
        const val EXTRA_SESSION_ID = "liveSessionId"
        const val EXTRA_IS_CREATE = "isCreate"
        const val EXTRA_EXISTING_SESSION = "existingSession"
        const val EXTRA_ENTITY_TYPE = "entityType"
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_BATCH_ID = "batchId"
        const val EXTRA_USER_ID = "userId"
    }
}
