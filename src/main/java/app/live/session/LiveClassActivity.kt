/*
 * Runs the live-class screen on top of LiveSessionViewModel and the shared ChatSocketManager
 * instance. onCreate binds views to the view model's LiveData and to the chat manager's event bus,
 * whose events set the clock, status and mute labels on the main thread. Buttons send chat, raise,
 * approve or reject a hand, and end the class. Only on a fresh start (no saved state) does it copy
 * the intent extras into the view model, then start the event listener, role setup, start time,
 * timer, network monitoring and speed-test config, in that order. onDestroy disposes the bus
 * subscription and, when finishing, ends a session the view model has not marked ended.
 */
package app.live.session

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.live.chat.ChatSocketManager
import app.live.events.ExpectedClassEndEvent
import app.live.events.MuteEvent
import app.live.events.PollCreatedEvent
import app.live.events.PollResultsEvent
import app.live.events.SessionDetailsEvent
import app.live.events.StreamReadyEvent
import app.live.events.TimerTickEvent
import app.live.events.UnexpectedClassEndEvent
import app.live.events.UnmuteEvent
import app.live.session.viewmodel.LiveSessionViewModel
import app.utils.AppConstants
import co.bran.gcce.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The live class: loads or creates the session, joins its chat socket, shows the chat, the participant
 * count, the clock, the class start and end, the mute state and the polls; sends messages, raises a hand (a tutor approves or rejects the last one), ends the class; shows the speed test's result.
 */
class LiveClassActivity : AppCompatActivity() {

    /**
     * Injected in onCreate before the first observer is attached; every later step reads it, so
     * nothing may touch it before that inject call.
     */
    @Inject
    lateinit var viewModel: LiveSessionViewModel
    /**
     * Kept so onDestroy can dispose it; the bus belongs to the singleton chat manager, and the
     * subscription's lambda holds this activity's views.
     */
    private var busSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_class)
        (application as MainApplication).getComponent().inject(this)
        val status = findViewById<TextView>(R.id.session_status)
        val error = findViewById<TextView>(R.id.error_text)
        val clock = findViewById<TextView>(R.id.clock)
        val count = findViewById<TextView>(R.id.participant_count)
        val chat = findViewById<TextView>(R.id.chat_messages)
        val input = findViewById<EditText>(R.id.chat_input)
        val chatManager = ChatSocketManager.getInstance()
        // -1 marks a missing extra: it blocks createOrUpdateSession below and, through toString,
        // becomes the session id "-1" when EXTRA_SESSION_ID is also absent.
        val liveSessionId = intent.getIntExtra(EXTRA_LIVE_SESSION_ID, -1)
        // Read once; it decides whether approve and reject are shown, whether ending also ends the
        // class on the chat socket, and the session mode (0 for a tutor, 1 otherwise).
        val isTutor = viewModel.dataManager.getUserType() == AppConstants.ROLE_TYPE.TUTOR.value

        viewModel.existingSession.observe(this) { status.text = it.getExistingData()?.getTitle().orEmpty() }
        viewModel.newSession.observe(this) { status.text = it.status.orEmpty() }
        viewModel.errorMessage.observe(this) { error.text = it.orEmpty() }
        // The progress value is used as the participant count in the formatted label.
        viewModel.progress.observe(this) { count.text = getString(R.string.live_participants, it) }
        // a failed end posts null, its error shows through errorMessage
        viewModel.endClassResult.observe(this) { if (it != null) status.text = getString(R.string.live_class_ended) }
        val mute = findViewById<TextView>(R.id.mute_state)
        val speed = findViewById<TextView>(R.id.speed_test)
        // Both speed observers write the same label, so the latest result, download or upload,
        // replaces the other; the quality is read from the view model at that moment.
        viewModel.downloadSpeedLive.observe(this) { speed.text = getString(R.string.live_download_speed, it, viewModel.downloadQuality) }
        viewModel.uploadSpeedLive.observe(this) { speed.text = getString(R.string.live_upload_speed, it, viewModel.uploadQuality) }
        // The chat LiveData only signals a change; the text is rebuilt from the whole message list
        // each time, one "name: message" per line.
        chatManager.getChatUpdatedLive().observe(this) {
            chat.text = viewModel.getChatMessages().joinToString("\n") { m -> "${m.name}: ${m.message}" }
        }
        // observeOn moves bus events to the main thread before they touch views; events of any
        // type not listed fall through the when and are ignored.
        busSubscription = chatManager.getBus().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is TimerTickEvent -> { clock.text = it.time }
                is StreamReadyEvent -> { status.text = getString(R.string.live_class_started) }
                is ExpectedClassEndEvent, is UnexpectedClassEndEvent -> { status.text = getString(R.string.live_class_ended) }
                is PollCreatedEvent -> { status.text = getString(R.string.live_poll, it.poll) }
                is PollResultsEvent -> { status.text = getString(R.string.live_poll, it.results) }
                is MuteEvent -> { mute.setText(R.string.live_muted) }
                is UnmuteEvent -> { mute.setText(R.string.live_unmuted) }
                // only a tutor gets the session details: the class starts
                is SessionDetailsEvent -> { chatManager.startClass(); status.text = getString(R.string.live_class_started) }
            }
        }

        findViewById<Button>(R.id.send_button).setOnClickListener {
            // Blank input is not sent, but the field is cleared either way.
            if (input.text.isNotBlank()) chatManager.sendChatMessage(input.text.toString())
            input.setText("")
        }
        findViewById<Button>(R.id.raise_hand_button).setOnClickListener { viewModel.updateParticipantState(true) }
        // Approve and reject act on the connection id of the latest chat message of type 93; with
        // none, lastHandRaise returns null and the click does nothing.
        findViewById<Button>(R.id.approve_button).setOnClickListener { lastHandRaise()?.let { chatManager.approveHand(it) } }
        findViewById<Button>(R.id.reject_button).setOnClickListener { lastHandRaise()?.let { chatManager.rejectHand(it, 96) } }
        findViewById<Button>(R.id.end_class_button).setOnClickListener {
            // The server end always runs with the current user id; only a tutor also ends the
            // class on the socket, then the view model's own session is ended.
            viewModel.endLiveClass(liveSessionId, viewModel.dataManager.getUserId())
            if (isTutor) chatManager.endClass()
            viewModel.endSession()
        }
        // Only a tutor sees approve and reject; for anyone else they are GONE and take no space.
        listOf(R.id.approve_button, R.id.reject_button).forEach {
            findViewById<View>(it).visibility = if (isTutor) View.VISIBLE else View.GONE
        }

        // Skipped when restoring from saved state, so a recreation does not create the session or
        // start the timer, monitoring and speed test a second time.
        if (savedInstanceState == null) {
            // The string id falls back to the numeric extra: with only liveSessionId 42 given,
            // sessionId becomes "42".
            viewModel.sessionId = intent.getStringExtra(EXTRA_SESSION_ID) ?: liveSessionId.toString()
            viewModel.userName = intent.getStringExtra(EXTRA_USER_NAME).orEmpty()
            viewModel.sessionMode = if (isTutor) 0 else 1
            // Without a live session id nothing is created or loaded, but the listeners and timers
            // below still start.
            if (liveSessionId != -1) {
                viewModel.createOrUpdateSession(liveSessionId, intent.getBooleanExtra(EXTRA_NEW_SESSION, false),
                    intent.getStringExtra(EXTRA_EXISTING_SESSION), intent.getIntExtra(EXTRA_ENTITY_ID, -1),
                    intent.getIntExtra(EXTRA_SESSION_TYPE, 0), intent.getStringExtra(EXTRA_TITLE).orEmpty())
            }
            viewModel.initEventListener()
            viewModel.initSessionForRole()
            viewModel.markStartTime()
            viewModel.startTimer()
            viewModel.startNetworkMonitoring()
            viewModel.startSpeedTestConfig()
        }
    }

    /** The connection id of the latest hand raised in the chat. */
    private fun lastHandRaise(): String? =
        viewModel.getChatMessages().lastOrNull { it.messageType == 93 }?.connectionID

    override fun onDestroy() {
        busSubscription?.dispose()
        // isFinishing is false on a configuration change, so a rotation does not end the session;
        // the ended check skips endSession when the view model already reports it.
        if (isFinishing && !viewModel.ended) viewModel.endSession()
        super.onDestroy()
    }

    /**
     * EXTRA_LIVE_SESSION_ID uses the same key, "liveSessionId", as
     * LiveSessionSetupActivity.EXTRA_SESSION_ID.
     */
    companion object {
        const val EXTRA_LIVE_SESSION_ID = "liveSessionId"
        const val EXTRA_SESSION_ID = "sessionId"
        const val EXTRA_USER_NAME = "userName"
        const val EXTRA_NEW_SESSION = "isNewSession"
        const val EXTRA_EXISTING_SESSION = "isExistingSession"
        const val EXTRA_ENTITY_ID = "entityId"
        const val EXTRA_SESSION_TYPE = "sessionType"
        const val EXTRA_TITLE = "title"
    }
}
