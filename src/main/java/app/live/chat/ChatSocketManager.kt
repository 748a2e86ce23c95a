/*
 * Keeps one process-wide Socket.IO client for a live class session. It turns server events into
 * chat history, participant rosters, LiveData updates and MessageBus events. Callers first set
 * identity with initSession. Then connect creates the socket with an auth token query parameter,
 * binds the tutor or student set of handlers, and connects. On each connect, onConnect starts a
 * ping loop, schedules join_session and, once per initSession, asks for the student list or
 * session details. Incoming handlers filter on sessionId and change chatMessages and participants,
 * which the UI reads through getters and redraws on the LiveData signals. Outgoing methods
 * serialize model objects with Gson into JSONObjects emitted on named events.
 */
package app.live.chat

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData

import androidx.lifecycle.MutableLiveData

import co.bran.gcce.R
import app.MainApplication
import app.data.model.antmedia.ClassEnded
import app.data.model.antmedia.ClassStarted
import app.data.model.antmedia.EndClass
import app.data.model.antmedia.Events
import app.data.model.antmedia.GetSessionDetails
import app.data.model.antmedia.JoinRoom
import app.data.model.antmedia.JoinSession
import app.data.model.antmedia.Messages
import app.data.model.antmedia.RoomParticipants
import app.data.model.antmedia.SendNewMessage
import app.data.model.antmedia.SessionDetails
import app.data.model.antmedia.SessionID
import app.data.model.antmedia.StartClass
import app.data.model.antmedia.SubmitPollData
import app.data.model.antmedia.User
import app.ui.antmedia.utils.LiveEnumConstants

import app.live.events.MessageBus
import app.live.events.StreamReadyEvent
import app.live.events.ErrorEvent
import app.live.events.PollCreatedEvent
import app.live.events.PollResultsEvent
import app.live.events.HandRaiseDeniedEvent
import app.live.events.UnmuteEvent
import app.live.events.MuteEvent
import app.live.events.SessionDetailsEvent
import app.live.events.HandLoweredEvent
import app.live.events.RoomEvent
import app.live.events.AudioDisabledEvent
import app.live.events.AudioBlockedEvent
import app.live.events.UnexpectedClassEndEvent
import app.live.events.ExpectedClassEndEvent
import app.live.events.VideoDisabledEvent
import app.live.events.VideoBlockedEvent
import app.live.events.ParticipantCountEvent
import app.client.main.live.antmedia.network.ApiEndpoints
import app.utils.DateUtils

import com.google.gson.Gson

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import app.live.session.viewmodel.LiveSessionViewModel

import java.util.Date
import java.util.concurrent.ThreadLocalRandom

import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("All")
class ChatSocketManager {
    /**
     * Main-thread Handler that carries both the 15-second ping loop and the delayed join.
     * onConnect replaces it, and disconnectSocket cancels everything posted to it.
     */
    private var handler: Handler? = null
    /**
     * False after initSession. onConnect sets it true after sending the first roster or details
     * request, so reconnects do not repeat that request.
     */
    private var ready = false
    /**
     * When true, onConnect delays join_session by 4000 ms and disconnectSocket keeps the singleton
     * alive.
     */
    private var keepAlive = false
    /**
     * Every incoming handler compares the payload's session id with this value. Because it is
     * lateinit, any handler or emit that runs before initSession throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String
    /**
     * Compared as a string with payload user ids so that this user's own echoed events and
     * messages are skipped.
     */
    private var userId = 0
    /**
     * Filled from class_started or session_details payloads. startClass and endClass read it, so
     * one of those payloads must arrive before either call or the lateinit read throws.
     */
    private lateinit var streamKey: String
    /**
     * bindListeners compares this with a fixed value to decide whether the roster listeners are
     * bound.
     */
    private lateinit var orgId: String
    /**
     * Chooses the listener set in connect and the roster model: the participants list for a tutor,
     * the studentIds set otherwise.
     */
    private var isTutor = false
    /**
     * Tutor-side roster. Join and roster handlers replace entries by uniqueID, while hand-raise
     * code finds entries by connectionID. getParticipants hands out this same list object, and
     * setParticipants swaps it.
     */
    private var participants = ArrayList<RoomParticipants>()
    /**
     * Receives the roster size after joins, leaves and hand-raise changes.
     */
    private val participantCountLive = MutableLiveData<Int>()
    /**
     * Second count signal, fed through postParticipantCount and set to 0 by resetParticipantSize.
     */
    private val participantSizeLive = MutableLiveData<Int>()

    companion object {
        // Lazily created shared instance. disconnectSocket sets it to null unless keepAlive is
        // set, so the next getInstance builds a fresh manager with empty state.
        private var instance: ChatSocketManager? = null
        // Held in the companion, so it outlives any one instance. It maps a hand raiser's
        // connection id to the chat list size right after that hand-raise event was handled.
        private val handRaiseIndexes = LinkedHashMap<String, Int>()
        fun getHandRaiseIndexes(): LinkedHashMap<String, Int> = handRaiseIndexes
        // Returns the shared manager, creating it on the first call or after disconnectSocket has
        // cleared it.
        fun getInstance(): ChatSocketManager {
            if (instance == null) {
                synchronized(ChatSocketManager::class) { instance = ChatSocketManager() }
            }
            return instance!!
        }
        // The five log helpers below serve as Ack callbacks for emitted requests. Each logs only
        // the first argument of the server's acknowledgment.
        private fun logSocketError(args: Array<Any?>) {
            Log.e("log", "${args[0]}")
        }
        private fun logStudentsError(args: Array<Any?>) {
            Log.e("log", "${args[0]}")
        }
        private fun logSessionError(args: Array<Any?>) {
            Log.e("log", "${args[0]}")
        }
        private fun logRoomError(args: Array<Any?>) {
            Log.e("log", "${args[0]}")
        }
        private fun logMessageError(args: Array<Any?>) {
            Log.e("log", "${args[0]}")
        }
    }

    /**
     * Position of the last chat message removed. The UI reads it through getLastRemovedIndex when
     * chatUpdatedLive posts false.
     */
    private var lastRemovedIndex: Int = 0
    private val bus = MessageBus()
    /**
     * Starts at 0, so value?.plus(1) yields a number from the first message on. postValue applies
     * updates later on the main thread, so a read right after a post can still see the earlier
     * count.
     */
    private val unreadCount = MutableLiveData(0)
    /**
     * Holds chat and system notices in arrival order. getChatMessages and getChatHistory both
     * return this same list.
     */
    private var chatMessages = ArrayList<Messages>()
    /**
     * Posting true means a message was added or changed. Posting false means one was removed at
     * lastRemovedIndex.
     */
    private val chatUpdatedLive = MutableLiveData<Boolean>()
    /**
     * Has no value until the first post. Because null never equals a Boolean, the first chat
     * toggle is always applied.
     */
    private val chatDisabledLive = MutableLiveData<Boolean>()
    private val pollStateLive = MutableLiveData<Boolean>()
    /**
     * connect replaces this default with a random 13-digit decimal string drawn from 1000000000000
     * up to, but not including, 10000000000000. Events carrying this id are treated as this
     * client's own.
     */
    private var localConnectionId: String = "-412312412312"
    private val gson = Gson()
    /**
     * Set by approveHand and cleared by rejectHand for any type other than 96. Read through
     * isMuteRequested.
     */
    private var muteRequested = false
    // 0 for a tutor, 1 for a student
    private var userType = 1
    private var userName = ""
    private var batchName = ""
    private var authToken: String? = null
    private var studentCount = 2
    /**
     * The student-side roster. Being a set, repeated joins of the same id do not raise the count.
     */
    private val studentIds = HashSet<Int>()

    /**
     * Each listener is kept in a field so disconnectSocket can pass the very same object to off(),
     * which removes a handler only by identity.
     */
    private val sessionDetailsListener = Emitter.Listener { args -> onSessionDetails(args) }
    private val sessionStudentsListener = Emitter.Listener { args -> onSessionStudents(args) }
    private val chatMsgsListener = Emitter.Listener { args -> onChatMessages(args) }
    private val studentJoinedListener = Emitter.Listener { args -> onParticipantJoin(args) }
    private val classStartedListener = Emitter.Listener { args -> onClassStarted(args) }
    private val classEndedListener = Emitter.Listener { args -> onClassEnded(args) }
    private val studentEventsListener = Emitter.Listener { args -> onStudentEvent(args) }
    private val connectErrorListener = Emitter.Listener { args -> onConnectError(args) }
    private val connectListener = Emitter.Listener { args -> onConnect(args) }
    private val updateChatListener = Emitter.Listener { args -> onSendMessage(args) }
    private val pollCreatedListener = Emitter.Listener { args -> onPollCreated(args) }
    private val pollResultsListener = Emitter.Listener { args -> onPollResults(args) }

    /**
     * Created in connect. Emitting methods throw if connect never created it, while
     * disconnectSocket checks isInitialized first.
     */
    private lateinit var socket: Socket
    // onStudentEvent
    private fun onStudentEvent(args: Array<Any?>) {
        // Formatted once per event; it becomes an empty string if the formatter returns null. Only
        // the chat toggle notices use it.
        val liveTimeCurrent = DateUtils.formatDate(
            Date().time,
            DateUtils.TIME_FORMAT
        ) ?: ""
        val events = gson.fromJson(args[0].toString(), Events::class.java)
        // A type 154 event from this client's own connection, or one reaching a non-tutor, matches
        // none of the later branches and is dropped.
        if (events.sessionId == sessionId && events.connectionID != localConnectionId && events.eventType == 154 && isTutor) {
            bus.post(RoomEvent(events.event))
        } else if (events.sessionId == sessionId && events.userId != userId.toString() && events.eventType == 155) {
            // 155: a participant disconnected
            if (isTutor) {
                // Linear search by uniqueID. The userId string is parsed with toInt, which throws
                // NumberFormatException on non-numeric text.
                var index = -1
                run breaking@{
                    participants.forEachIndexed { idx, p ->
                        if (p.uniqueID == events.userId.toInt()) {
                            index = idx
                            return@breaking
                        }
                    }
                }
                // Removes the entry only if it was found. The remaining size is then posted; for
                // example, 5 participants with one leaving posts 4.
                if (index != -1)
                    participants.removeAt(index)
                val size = participants.size
                bus.post(ParticipantCountEvent(events.userId.toInt(), size))
                // Drops that connection's hand-raise notice, but only if it is still pending.
                removeHandRaiseMessage(events.connectionID)
                participantCountLive.postValue(size)
                postParticipantCount(participants.size)
            } else {
                // Student path: the count is the size of the id set. For example, {7, 9, 12} after
                // 9 leaves gives 2.
                studentCount--
                studentIds.remove(events.userId.toInt())
                val studentCnt = studentIds.size
                bus.post(ParticipantCountEvent(0, studentCnt))
                // Removes a pending hand-raise notice only if one is stored under connection id
                // "0".
                removeHandRaiseMessage("0")
                participantCountLive.postValue(studentIds.size)
                postParticipantCount(studentIds.size)
            }
        } else if (events.sessionId == sessionId) {
            // Acts only for students. isAllowed false posts AudioBlockedEvent; true posts
            // AudioDisabledEvent.
            if (events.eventType == 108 && userType == 1) {
                if (!events.isAllowed)
                    bus.post(AudioBlockedEvent())
                else
                    bus.post(AudioDisabledEvent())
            } else if (events.eventType == 106 && events.userType == 0 && userType == 1) {
                if (!events.isAllowed)
                    bus.post(VideoBlockedEvent())
                else
                    bus.post(VideoDisabledEvent())
            } else if (events.eventType == 93 && userType == 0) {
                // 93: a student raised a hand
                val msg =
                    Messages(events.name, MainApplication.getAppContext().getString(R.string.raised_hand), "", events.eventType, events.connectionID, false)
                if (events.isAllowed)
                    addChatMessage(msg)
                handRaiseIndexes[events.connectionID] = chatMessages.size
                // Builds the candidate unread count as the current value plus 1. updateHandRaise
                // decides whether to post it or to decrement instead.
                val counter = getUnreadCount().value?.plus(1)
                if (counter != null)
                    updateHandRaise(
                        counter,
                        events.eventType,
                        events.connectionID,
                        events.isAllowed
                    );
            } else if (events.eventType == 102 && events.connectionID == localConnectionId && events.userType == 0) {
                if (events.isAllowed) {
                    if (events.event.toInt() == 96)
                        bus.post(MuteEvent())
                    else
                        bus.post(UnmuteEvent())
                } else
                    bus.post(HandRaiseDeniedEvent())
            } else if (events.eventType == 98 && userType == 1 && chatDisabledLive.value != !events.isAllowed) {
                // 98: chat was disabled or enabled
                if (!events.isAllowed) {
                    // The notice's final flag carries the new state: false for disabled, true for
                    // enabled.
                    chatDisabledLive.postValue(true)

                    addChatMessage(
                        Messages(
                            "", MainApplication.getAppContext().getString(R.string.chat_disabled),
                            liveTimeCurrent,
                            98,
                            "",
                            false
                        )
                    )
                } else {
                    chatDisabledLive.postValue(false)
                    addChatMessage(
                        Messages(
                            "", MainApplication.getAppContext().getString(R.string.chat_enabled), liveTimeCurrent,
                            98,
                            "",
                            true
                        )
                    )
                }
            }
        }
    }

    /**
     * Splits this session's class_ended payload on its expected flag. End events for other
     * sessions post nothing.
     */
    private fun onClassEnded(args: Array<Any?>) {
        val classEnded = gson.fromJson(args[0].toString(), ClassEnded::class.java)
        if (classEnded.sessionId == sessionId && classEnded.expected)
            bus.post(ExpectedClassEndEvent())
        else if (classEnded.sessionId == sessionId && !classEnded.expected) {
            bus.post(UnexpectedClassEndEvent())
        }
    }

    /**
     * The stream key is taken from the payload before the session check. Restriction flags and
     * StreamReadyEvent are posted only for this session.
     */
    private fun onClassStarted(args: Array<Any?>) {
        val classStarted = gson.fromJson(args[0].toString(), ClassStarted::class.java)
        streamKey = classStarted.streamKey
        if (classStarted.sessionId == sessionId) {
            // Each video or audio flag posts its event only when set. Nothing is posted for media
            // that stays enabled.
            if (classStarted.isVideoDisabled)
                bus.post(VideoDisabledEvent())
            if (classStarted.isAudioDisabled)
                bus.post(AudioDisabledEvent())
            // Adds a chat notice only when the payload disables chat and the LiveData does not
            // already hold true.
            if (classStarted.isChatDisabled && chatDisabledLive.value != classStarted.isChatDisabled) {
                val liveTimeCurrent = DateUtils.formatDate(
                    Date().time,
                    DateUtils.TIME_FORMAT,
                ) ?: ""
                chatDisabledLive.postValue(classStarted.isChatDisabled)
                addChatMessage(
                    Messages(
                        "", if (classStarted.isChatDisabled) MainApplication.getAppContext()
                            .getString(R.string.chat_disabled) else MainApplication.getAppContext()
                            .getString(R.string.chat_enabled),
                        liveTimeCurrent,
                        98,
                        "",
                        !classStarted.isChatDisabled
                    )
                )
            }

            // Posted last, after any restriction events, carrying the stream key and the cdn URL.
            bus.post(StreamReadyEvent(streamKey, classStarted.cdnUrl))
        }
    }

    /**
     * Runs on every connect and reconnect. Each run cancels the previous handler's ping loop, makes
     * a new main-thread Handler and starts a 15-second ping loop on it.
     */
    private fun onConnect(args: Array<Any?>) {
        Log.i("onConnect", "Socket")
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(object : Runnable {
            override fun run() {
                socket.emit("ping", "Pong");
                handler?.postDelayed(this, 15000);
            }

        }, 15000)

        // Even with a 0 ms delay the join is posted to the main looper, so it runs after onConnect
        // returns instead of inline.
        var delay = 0L
        if (keepAlive)
            delay = 4000L
        handler?.postDelayed({ joinSessionDelayed() }, delay)

        // Runs once per initSession. Later reconnects skip it because ready is already true.
        if (!isReady()) {
            if (!isTutor) {
                // A student asks for the student list and counts itself at once; for example, an
                // empty set becomes {userId}, posting 1.
                socket.emit("get_students", JSONObject(gson.toJson(SessionID(sessionId))), Ack { logStudentsError(it) });
                studentIds.add(userId)
                bus.post(ParticipantCountEvent(0, studentIds.size))
                removeHandRaiseMessage("0")
                participantCountLive.postValue(studentIds.size)

            } else {
                // A tutor instead asks for session details, sending name, org, session, batch and
                // the platform string "android".
                socket.emit(
                        "get_session_details",
                        JSONObject(
                                gson.toJson(
                                        GetSessionDetails(userName, orgId, sessionId, batchName, "android")
                                )
                        ),
                        Ack { logSessionError(it) }
                );
            }
            setReady(true)
        }
    }

    /**
     * Wrapper posted to the handler by onConnect.
     */
    private fun joinSessionDelayed() {
        joinSession()
    }

    /**
     * Reports the connect error through LiveSessionViewModel.eventListener, if one is set, then
     * logs it and posts an ErrorEvent. Nothing here retries the connection.
     */
    private fun onConnectError(args: Array<Any?>) {
        val params = Bundle()
        params.putString("liveSessionID", sessionId)
        params.putString("methodName", "onError()")
        params.putString("userType", "" + userType)
        params.putString("error", "" + args[0])
        LiveSessionViewModel.eventListener?.invoke("ChatManager_socket", params)
        Log.e("log", "" + args[0])
        bus.post(ErrorEvent("e", "onError", args[0].toString()));
    }

    /**
     * update_chat handler for live messages. It drops messages from this user, matched by user id,
     * and messages for other sessions. The stored connection field holds the local user id, not
     * the sender's.
     */
    private fun onSendMessage(args: Array<Any?>) {
        val sendMessage = gson.fromJson(args[0].toString(), SendNewMessage::class.java)
        if (sendMessage.sessionId == sessionId && sendMessage.user.id != userId) {
            val type = LiveEnumConstants.INCOMING_MESSAGE.ordinal
            addChatMessage(
                Messages(
                    sendMessage.user.name, sendMessage.message, sendMessage.sent_at, type,
                    userId.toString(), false
                )
            )
            // updateHandRaise treats INCOMING_MESSAGE as "post counter", so each accepted message
            // raises unread by 1.
            val counter = getUnreadCount().value?.plus(1)
            if (counter != null)
                updateHandRaise(counter, type, sendMessage.user.id.toString(), false);
        }

    }

    /**
     * Ignores this user's own join. A tutor replaces any entry with the same uid by a fresh one
     * with REJECTED status and role 0 for a tutor, 1 otherwise. A rejoin therefore moves to the
     * end with its hand-raise state reset.
     */
    private fun onParticipantJoin(args: Array<Any?>) {
        Log.e("onParticipantJoin", "" + args.size)
        val participant = gson.fromJson(args[0].toString(), JoinSession::class.java)

        if (participant.sessionId == sessionId)
            if (participant.uid != userId.toString()) {
                if (isTutor) {
                    val rp = RoomParticipants(
                        participant.name,
                        participant.connectionID,
                        R.drawable.fake_user_icon,
                        true,
                        false,
                        LiveEnumConstants.REJECTED.ordinal,
                        if (participant.isTutor) 0 else 1,
                        participant.uid.toInt(),
                        false
                    )
                    var index = -1
                    run breaking@{
                        participants.forEachIndexed { idx, p ->
                            if (p.uniqueID.toString() == participant.uid) {
                                index = idx
                                return@breaking
                            }
                        }
                    }
                    if (index != -1)
                        participants.removeAt(index)
                    participants.add(rp)
                    // The bus event carries user id 0 and the new roster size. For example, 3
                    // entries plus a new user gives 4, while a rejoin keeps 3.
                    bus.post(ParticipantCountEvent(0, participants.size))
                    removeHandRaiseMessage("0")
                    participantCountLive.postValue(participants.size)
                    postParticipantCount(participants.size)
                } else {
                    // Student path: a duplicate uid leaves the set and the posted count unchanged.
                    studentIds.add(participant.uid.toInt());
                    studentCount++
                    bus.post(ParticipantCountEvent(0, studentIds.size))
                    removeHandRaiseMessage("0")
                    participantCountLive.postValue(studentIds.size)
                    postParticipantCount(studentIds.size)
                }
            }
    }

    /**
     * Keeps the stream key from this session's details and forwards the whole payload on the bus.
     */
    private fun onSessionDetails(args: Array<Any?>) {
        val sessionDetails = gson.fromJson(args[0].toString(), SessionDetails::class.java)
        if (sessionDetails.sessionId == sessionId) {
            streamKey = sessionDetails.streamKey
            bus.post(SessionDetailsEvent(sessionDetails))
        }
    }

    /**
     * Expects a JSON array of objects with userId, name and sessionId fields; getString throws
     * JSONException if one is missing. Counts are posted once per array element inside the loop,
     * so n entries produce n rounds of events.
     */
    private fun onSessionStudents(args: Array<Any?>) {
        val jsonArr = JSONArray(args[0].toString())
        if (isTutor) {
            for (idx in 0 until jsonArr.length()) {
                val json = jsonArr.getJSONObject(idx)
                val userID = json.getString("userId")
                val name = json.getString("name")
                val studentSessionId = json.getString("sessionId")
                // Only ids from this session other than the local user's enter studentIds.
                if (sessionId == studentSessionId && userID != userId.toString()) {
                    studentIds.add(userID.toInt())
                }
                // Roster entries are built with an empty connection id and role 1. Each one
                // replaces any entry with the same uniqueID.
                val rp = RoomParticipants(
                    name,
                    "",
                    R.drawable.fake_user_icon,
                    true,
                    false,
                    LiveEnumConstants.REJECTED.ordinal,
                    1,
                    userID.toInt(),
                    false
                )
                var index = -1
                run breaking@{
                    participants.forEachIndexed { participantIdx, p ->
                        if (p.uniqueID.toString() == userID) {
                            index = participantIdx
                            return@breaking
                        }
                    }
                }
                if (index != -1)
                    participants.removeAt(index)
                participants.add(rp)
                bus.post(ParticipantCountEvent(0, participants.size))
                removeHandRaiseMessage("0")
                participantCountLive.postValue(participants.size)
                postParticipantCount(participants.size)
            }
        } else {
            // Student path: only the id set changes, with the same session and self filter.
            for (idx in 0 until jsonArr.length()) {
                val json = jsonArr.getJSONObject(idx)
                val userID = json.getString("userId")
                val studentSessionId = json.getString("sessionId")
                if (sessionId == studentSessionId && userID != userId.toString()) {
                    studentIds.add(userID.toInt())
                }
                bus.post(ParticipantCountEvent(0, studentIds.size))
                removeHandRaiseMessage("0")
                participantCountLive.postValue(studentIds.size)
                postParticipantCount(studentIds.size)
            }
        }
    }

    /**
     * Poll payloads are forwarded as raw strings, and subscribers parse them.
     */
    private fun onPollCreated(args: Array<Any?>) {
        bus.post(PollCreatedEvent(args[0].toString()))
    }

    private fun onPollResults(args: Array<Any?>) {
        bus.post(PollResultsEvent(args[0].toString()))
    }

    /**
     * Appends a message and signals an addition. Handlers use it and the UI may call it too.
     */
    fun addChatMessage(message: Messages) {
        chatMessages.add(message)
        chatUpdatedLive.postValue(true)
    }

    fun setKeepAlive(keepAlive: Boolean) {
        this.keepAlive = keepAlive
    }

    /**
     * Needs streamKey from class_started or session_details.
     */
    fun startClass() {
        socket.emit("start_class", JSONObject(gson.toJson(StartClass(sessionId, streamKey))))
    }

    /**
     * Loads a batch of chat history in array order. Messages from other users are marked incoming
     * and those from this user outgoing. Both kinds pass through updateHandRaise, which acts
     * according to the type.
     */
    private fun onChatMessages(args: Array<Any?>) {
        val jsonArr = JSONArray(args[0].toString())
        for (idx in 0 until jsonArr.length()) {
            val json = jsonArr.getJSONObject(idx)
            val chat = gson.fromJson(json.toString(), SendNewMessage::class.java)
            if (chat.sessionId == sessionId && chat.user.id != userId) {
                val type = LiveEnumConstants.INCOMING_MESSAGE.ordinal
                addChatMessage(
                    Messages(
                        chat.user.name, chat.message, chat.sent_at, type,
                        userId.toString(), false
                    )
                )
                val counter = getUnreadCount().value?.plus(1)
                if (counter != null)
                    updateHandRaise(counter, type, chat.user.id.toString(), false);
            } else if (chat.sessionId == sessionId && chat.user.id == userId) {
                val type = LiveEnumConstants.OUTGOING_MESSAGE.ordinal
                addChatMessage(
                    Messages(
                        chat.user.name, chat.message, chat.sent_at, type,
                        userId.toString(), false
                    )
                )
                val counter = getUnreadCount().value?.plus(1)
                if (counter != null)
                    updateHandRaise(counter, type, chat.user.id.toString(), false);
            }
        }
    }

    /**
     * Signals the UI to redraw after it changed a message in place.
     */
    fun notifyChatChanged() {
        chatUpdatedLive.postValue(true)
    }

    /**
     * Finds the first type 93 notice stored under this connection id. It removes that notice only
     * if it is still pending, and stops at the first match either way, so an approved notice hides
     * any later pending one for the same id.
     */
    fun removeHandRaiseMessage(
            userID: String
    ) {
        Log.i("Size of participants: ", "" + participants.size)
        var index = 0;
        while (index < getInstance().chatMessages.size) {
            val handRaiseMessage = chatMessages[index]
            if (handRaiseMessage.connectionID == userID && handRaiseMessage.messageType == 93) {
                if (!handRaiseMessage.isAllowed) {
                    getInstance().chatMessages.removeAt(index)
                    lastRemovedIndex = index
                    chatUpdatedLive.postValue(false)
                }
                return
            }
            index++
        }
    }

    /**
     * Posts the tutor roster size; the student id set is not consulted.
     */
    fun refreshParticipantCount() {
        participantCountLive.postValue(participants.size)
    }

    fun postParticipantCount(value: Int) {
        participantSizeLive.postValue(value)
    }

    /**
     * For hand raises (93) it updates the matching participant by connection id. If the raise is
     * allowed it posts counter; otherwise it removes that connection's pending notices and posts
     * the current unread minus 1. For incoming messages it posts counter, and other types change
     * nothing. For example, with unread at 3, an allowed raise posts 4 and a lowered one posts 2.
     */
    fun updateHandRaise(
            counter: Int,
            type: Int,
            id: String,
            allowed: Boolean
    ) {
        if (type == 93) {
            var index = participants.size;
            run breaking@{
                participants.forEachIndexed { idx, value ->
                    if (value.connectionID == id) {
                        participants[idx].handRaiseRequested = allowed
                        participants[idx].requestStatus = LiveEnumConstants.REJECTED.ordinal
                        index = idx
                        return@breaking
                    }
                }
            }
            // Posted even when no participant matched, so the UI redraws the roster after any
            // hand-raise change.
            participantCountLive.postValue(participants.size)

            if (!allowed) {
                var cnt = 0;
                while (cnt < chatMessages.size) {
                    val handRaiseMessage = chatMessages[cnt]
                    if (handRaiseMessage.connectionID == id && handRaiseMessage.messageType == 93 && !handRaiseMessage.isAllowed) {
                        chatMessages.removeAt(cnt)
                        lastRemovedIndex = cnt
                        chatUpdatedLive.postValue(false)
                    }
                    cnt++
                }
                val count = getUnreadCount().value?.minus(1)
                unreadCount.postValue(count!!)
            } else
                unreadCount.postValue(counter)
        } else if (type == LiveEnumConstants.INCOMING_MESSAGE.ordinal) {
            unreadCount.postValue(counter)
        }
    }

    /**
     * Cancels every post on the handler, both the ping loop and a pending join, then disconnects
     * and unbinds. The class and poll listeners are unbound only for students, matching the set
     * that bindRestrictedListeners leaves out for tutors.
     */
    fun disconnectSocket() {
        handler?.removeCallbacksAndMessages(null);
        if (::socket.isInitialized) {
            socket.let {
                it.disconnect()
                it.off("connect", connectListener)
                it.off("connect_error", connectErrorListener)
                it.off("update_chat", updateChatListener)
                if (!isTutor) {
                    it.off("class_started", classStartedListener)
                    it.off("class_ended", classEndedListener)
                    it.off("poll_created", pollCreatedListener)
                    it.off("poll_results", pollResultsListener)
                }
                it.off("student_joined", studentJoinedListener)
                it.off("session_students", sessionStudentsListener)
                it.off("chat_msgs", chatMsgsListener)
                it.off("session_details", sessionDetailsListener)
                it.off("student_events", studentEventsListener)
            }
        }

        // With keepAlive set, the instance and its chat and roster survive for the next connect.
        if (!keepAlive)
            instance = null
    }

    /**
     * Needs streamKey, like startClass.
     */
    fun endClass() {
        socket.emit("end_class", JSONObject(gson.toJson(EndClass(sessionId, streamKey))))
    }

    /**
     * Announces this client's departure as type 155 with its own user and connection ids. Other
     * clients' onStudentEvent then removes it from their rosters.
     */
    fun sendDisconnected() {
        socket.emit(
                "student_events", JSONObject(
                gson.toJson(
                    Events(
                        userId.toString(),
                        sessionId,
                        "DISCONNECTED",
                        155,
                        false,
                        userType,
                        userName,
                        localConnectionId
                    )
                )
        )
        );
    }

    fun getChatMessages(): ArrayList<Messages> = chatMessages

    /**
     * The userID argument is a connection id. It sends a 102 event with event text "100" to that
     * connection, marks the participant unmuted and ACCEPTED, and flags each of its hand-raise
     * notices as allowed in place, signalling once per notice.
     */
    fun approveHand(userID: String) {
        muteRequested = true
        sendStudentEvent(userID, true, 100)

        run breaking@{
            participants.forEachIndexed { idx, value ->
                if (value.connectionID == userID) {
                    participants[idx].muted = false
                    participants[idx].requestStatus = LiveEnumConstants.ACCEPTED.ordinal
                    return@breaking
                }
            }
        }
        for (index in chatMessages.indices) {
            val value = chatMessages[index]
            if (value.connectionID == userID && value.messageType == 93) {
                value.isAllowed = true
                chatMessages.removeAt(index)
                chatMessages.add(index, value)
                chatUpdatedLive.postValue(true)
            }
        }

    }

    fun getParticipants(): ArrayList<RoomParticipants> = participants

    /**
     * For type 96 it removes the first pending hand-raise notice of that connection; for other
     * types it only clears muteRequested. In both cases the participant is marked muted, not
     * requesting and REJECTED. On the receiving client, the 102 event with text "96" becomes
     * MuteEvent and any other number UnmuteEvent.
     */
    fun rejectHand(userID: String, type: Int) {
        if (type == 96) {
            run breaking@{
                chatMessages.forEachIndexed { index, value ->
                    if (value.connectionID == userID && value.messageType == 93 && !value.isAllowed) {
                        chatMessages.removeAt(index)
                        lastRemovedIndex = index
                        chatUpdatedLive.postValue(false)
                        return@breaking
                    }
                }
            }
        } else
            muteRequested = false

        run breaking@{
            participants.forEachIndexed { idx, value ->
                if (value.connectionID == userID) {
                    participants[idx].muted = true
                    participants[idx].handRaiseRequested = false
                    participants[idx].requestStatus = LiveEnumConstants.REJECTED.ordinal
                    return@breaking
                }
            }
        }
        bus.post(HandLoweredEvent())
        sendStudentEvent(userID, true, type);
    }

    /**
     * Read-only view of the unread counter for observers.
     */
    fun getUnreadCount(): LiveData<Int> = unreadCount

    fun getLastRemovedIndex(): Int {
        return lastRemovedIndex
    }

    fun getLocalConnectionId(): String {
        return localConnectionId;
    }

    fun getGson(): Gson {
        return gson
    }

    /**
     * Sends the poll answer object serialized as-is, with no session filter or ack.
     */
    fun submitPoll(pollSubmissionData: SubmitPollData) {
        socket.emit(
                "poll_submitted", JSONObject(
                getGson().toJson(
                        pollSubmissionData
                )
        )
        );
    }

    fun getHandler(): Handler? {
        return handler;
    }

    /**
     * Emits type 93 with isAllowed equal to toRaise. A tutor's onStudentEvent adds a notice only
     * when it is true, and updateHandRaise removes pending notices when it is false.
     */
    fun sendRaiseHand(connectionID: String, toRaise: Boolean) {
        val event = Events(
                userId.toString(),
                sessionId,
                "",
                93,
                toRaise,
                userType,
                userName,
                connectionID
        )
        socket.emit("student_events", JSONObject(getGson().toJson(event)))
    }

    fun getBus(): MessageBus {
        return bus;
    }

    /**
     * Emits join_room for this session. Only an ack failure is logged.
     */
    fun joinRoom() {
        socket.emit("join_room", JSONObject(gson.toJson(JoinRoom(sessionId))), Ack { logRoomError(it) });
    }

    fun getChatHistory(): ArrayList<Messages> {
        return chatMessages;
    }

    fun getParticipantCountLive(): LiveData<Int> {
        return participantCountLive;
    }

    /**
     * Posts 0; observers see the reset only after the main thread applies it.
     */
    fun resetUnread() {
        unreadCount.postValue(0)
    }

    fun getParticipantSizeLive(): LiveData<Int> {
        return participantSizeLive

    }

    fun resetParticipantSize() {
        participantSizeLive.postValue(0)
    }

    /**
     * Picks a new local connection id on every call. If building the socket throws, the error is
     * reported and the method returns before any listener is bound or a connection is attempted.
     */
    fun connect() {
        localConnectionId = ThreadLocalRandom.current().nextLong(1000000000000L, 10000000000000L).toString()
        try {

            val opts = IO.Options();
            // Secure, websocket-only transport. The auth token travels as a URL query parameter.
            opts.secure = true;
            opts.transports = arrayOf<String>("websocket");
            val builder = Uri.parse(ApiEndpoints.getSocketBaseUrl()).buildUpon();
            builder.appendQueryParameter("authToken", authToken);
            socket = IO.socket(builder.build().toString(), opts)
        } catch (e: Exception) {
            e.printStackTrace()
            val params = Bundle()
            params.putString("liveSessionID", sessionId)
            params.putString("methodName", "initSocketConnection()")
            params.putString("userType", "" + userType)
            e.printStackTrace()
            params.putString("error", e.toString())
            LiveSessionViewModel.eventListener?.invoke("try_catch", params)
            Log.d("fail", "Failed to connect")
            bus.post(ErrorEvent("e", "initSocketConnection", e.message.toString()));
            return
        }
        // Reached only when the socket was created.
        if (isTutor)
            bindRestrictedListeners()
        else
            bindListeners()

        socket.connect();
    }

    /**
     * Sends a student event from this client's own connection with a caller-chosen type, text and
     * allowed flag.
     */
    fun sendParticipantEvent(allowed: Boolean, event: Int, participantMessage: String) {

        socket.emit(
                "student_events", JSONObject(
                gson.toJson(
                    Events(
                        userId.toString(),
                        sessionId,
                        participantMessage,
                        event,
                        allowed,
                        userType,
                        userName,
                        localConnectionId
                    )
                )
        )
        );
    }

    /**
     * Student listener set. It adds class start, class end and poll events, which the tutor set
     * leaves out. The roster listeners are skipped when orgId equals the fixed value checked here.
     */
    fun bindListeners() {
        socket.on("connect", connectListener)
        socket.on("connect_error", connectErrorListener)
        socket.on("update_chat", updateChatListener)
        socket.on("class_started", classStartedListener)
        socket.on("class_ended", classEndedListener)
        socket.on("student_events", studentEventsListener)
        if (!isTutor) {
            socket.on("poll_created", pollCreatedListener)
            socket.on("poll_results", pollResultsListener)
        }
        if (orgId != "318954") {
            socket.on("student_joined", studentJoinedListener)
            socket.on("session_students", sessionStudentsListener)
        }
        socket.on("chat_msgs", chatMsgsListener)
    }

    /**
     * Emits the message, then appends it locally as outgoing under localConnectionId, because
     * onSendMessage drops echoes from this user's id.
     */
    fun sendChatMessage(message: String) {
        val time = DateUtils.formatDate(
            Date().time,
            DateUtils.TIME_FORMAT,
        ) ?: ""
        val user = User(userId, userName, "")
        socket.emit(
                "send_msg", JSONObject(
                gson.toJson(
                    SendNewMessage(
                        userId.toString(),
                        sessionId,
                        message,
                        user,
                        time,
                        localConnectionId
                    )
                )
        ), Ack { logMessageError(it) })
        addChatMessage(
                Messages(
                        userName, message, time, LiveEnumConstants.OUTGOING_MESSAGE.ordinal,
                        localConnectionId, false
                )
        )
    }

    /**
     * Tutor listener set. It adds session_details and omits class start, class end and poll
     * events.
     */
    fun bindRestrictedListeners() {
        socket.on("connect", connectListener)
        socket.on("connect_error", connectErrorListener)
        socket.on("update_chat", updateChatListener)
        socket.on("student_events", studentEventsListener)
        socket.on("student_joined", studentJoinedListener)
        socket.on("session_students", sessionStudentsListener)
        socket.on("session_details", sessionDetailsListener)
        socket.on("chat_msgs", chatMsgsListener)
    }

    /**
     * Called from onConnect on every connect, so the client rejoins after a reconnect. The current
     * time in milliseconds and "mobile" are sent with the local connection id.
     */
    fun joinSession() {
        socket.emit(
                "join_session", JSONObject(
                gson.toJson(
                    JoinSession(
                        sessionId,
                        isTutor,
                        userId.toString(),
                        userName,
                        "",
                        System.currentTimeMillis().toString(),
                        "mobile",
                        localConnectionId
                    )
                )
        ), Ack { logSocketError(it) })
    }

    /**
     * Must run before connect. It resets ready so the next onConnect repeats the initial roster or
     * details request, but it keeps existing chat messages and participants.
     */
    fun initSession(
            sessionID: String,
            userId: Int,
            orgId: String,
            isTutor: Boolean,
            userType: Int,
            userName: String,
            batchName: String, authToken: String?
    ) {
        this.sessionId = sessionID
        this.userId = userId
        this.orgId = orgId
        this.isTutor = isTutor
        this.userType = userType
        this.userName = userName
        this.batchName = batchName
        this.authToken = authToken
        ready = false
    }

    /**
     * Always emits type 102, carrying the requested action as the event text. connectionID is the
     * target, which the receiver compares with its own localConnectionId.
     */
    fun sendStudentEvent(connectionID: String, allowed: Boolean, eventType: Int) {
        socket.emit(
                "student_events", JSONObject(
                gson.toJson(
                    Events(
                    userId.toString(),
                    sessionId,
                    eventType.toString(),
                    102,
                    allowed,
                    userType,
                    userName,
                    connectionID
                )
                )
        )
        )
    }

    fun isReady(): Boolean = ready

    /**
     * Swaps the list object, so lists fetched earlier through getChatMessages no longer receive
     * new messages.
     */
    fun setChatMessages(messages: ArrayList<Messages>) {
        this.chatMessages = messages
    }

    fun getChatDisabledLive(): LiveData<Boolean> {
        return chatDisabledLive
    }

    fun setParticipants(participants: ArrayList<RoomParticipants>) {
        this.participants = participants
    }

    fun getChatUpdatedLive(): LiveData<Boolean> {
        return chatUpdatedLive
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isMuteRequested(): Boolean {
        return muteRequested
    }

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

}
