/*
 * Backs a live class screen: it drives the chat socket session, measures the network, builds the
 * video quality menu and calls the live session endpoints. The usual order is: create or load the
 * session, which ends with a stream key and a response in newSession or existingSession; then
 * startSession, which starts the socket; then markStartTime and startTimer for the elapsed clock.
 * Speed tests follow their own chain: startSpeedTestConfig, resolveLocality, runServerSpeedTest,
 * onServerUrlsReceived, then a download or upload test whose results post speed and quality.
 * Network replies reach the UI only through the LiveData fields, set on the UI scheduler by the
 * companion handlers. endSession and onCleared stop the timer, tasks and subscriptions.
 */
package app.live.session.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.bran.gcce.R
import app.MainApplication
import app.data.model.antmedia.Messages
import app.data.model.antmedia.RoomParticipants
import app.data.model.antmedia.URLInfo
import app.data.model.antmedia.VideoQuality
import app.data.model.antmedia.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.antmedia.models.getExistingSession.GetExistingSessionResponseModel
import app.data.model.liveClasses.EndLiveClassResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.antmedia.utils.LiveEnumConstants
import app.utils.AppConstants
import app.data.DataManager
import app.network.config.ServerUrls
import app.live.chat.ChatSocketManager
import app.live.events.AudioBlockedEvent
import app.live.events.AudioDisabledEvent
import app.live.events.ChatDisabledEvent
import app.live.events.ChatEnabledEvent
import app.live.events.ErrorEvent
import app.live.events.MuteEvent
import app.live.events.ParticipantCountEvent
import app.live.events.SessionEndedEvent
import app.live.events.TimerTickEvent
import app.live.events.UnmuteEvent
import app.live.tasks.DownloadTask
import app.live.tasks.SpeedTestConfigTask
import app.live.tasks.UploadTask
import app.live.network.ConnectivityHelper
import app.live.network.NetworkMonitor
import app.live.network.SingleLiveEvent
import app.ui.base.ApiCallbackListener
import app.ui.base.BaseViewModel
import app.live.utils.TrackUtils
import app.utils.DateUtils
import app.utils.rx.SchedulerProvider
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Holds the state of one live session; most flags are public and set both by the screen and by
 * events from the ChatSocketManager bus.
 */
class LiveSessionViewModel @Inject constructor(
    application: Application,
    val dataManager: DataManager,
    private val disposables: CompositeDisposable,
    private val schedulers: SchedulerProvider,
    val baseViewModel: BaseViewModel
) :
    AndroidViewModel(application), ApiCallbackListener {
    /**
     * Set by markStartTime and read by formatElapsedTime; while it is 0 the elapsed time spans too
     * many hours and every tick is an empty string.
     */
    private var startTime = 0L
    var muted: Boolean = false
    /**
     * Set only by endSession; the running TimerTask checks it each second and cancels the timer
     * once it is true.
     */
    var ended = false
    var timerRunning = false
    var retryCount = 0

    var chatEnabled = false
    private var syncMessages = false
    var screenSharing = false
    var streamStarted = false
    var videoEnabled = false
    var reconnecting = false
    var micEnabled = false
    var cameraEnabled = false
    /**
     * Makes startSession subscribe to the bus only once per view model, so later calls do not
     * deliver each event twice.
     */
    private var listenerAttached = false
    var textAnimation = 0
    var logoAnimation = 0
    var localLog = 0
    /**
     * Kept so runServerSpeedTest can reuse the task made by startSpeedTestConfig;
     * runServerSpeedTest does nothing while it is null.
     */
    private var speedTestTask: SpeedTestConfigTask? = null
    private var downloadTask: DownloadTask? = null
    private var uploadTask: UploadTask? = null
    var networkMonitor: NetworkMonitor? = null
    var tutor = false
    /**
     * Chosen by onServerUrlsReceived; startUploadTest reads it, so an upload test before that gets
     * a null URL.
     */
    private var serverUrl: String? = null
    private var locality: String? = null
    private var downloadSpeed = 0
    /**
     * Adds up the lengths passed to onDownloadSpeedResult and is never reset here.
     */
    private var downloadBytes = 0
    var downloadQuality = ""
    var uploadQuality = ""

    var connectivityHelper: ConnectivityHelper
    var sessionId = ""
    private var batchName = ""
    /**
     * Created once with the view model; a java.util.Timer cannot schedule again after cancel,
     * which endSession and onCleared call.
     */
    private var timer: Timer = Timer()
    val timeTicks: ObservableField<String> = ObservableField()
    var title = ""
    val progress = MutableLiveData<Int>()
    var streamKey = ""
    var chatEnabledFlag: Boolean = false

    private val createResult = MutableLiveData<CreateOVLiveSessionResponseModel>()
    val existingSession = MutableLiveData<GetExistingSessionResponseModel>()
    val newSession = MutableLiveData<CreateOVLiveSessionResponseModel>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Starts as null so observers can tell that no reconnect has been asked for yet; only
     * startNetworkMonitoring sets it to true.
     */
    val reconnectSignal = MutableLiveData<Boolean?>(null)
    val endClassResult = MutableLiveData<EndLiveClassResponseModel>()
    /**
     * Gets the status string of each fetchStatus reply.
     */
    val status = SingleLiveEvent<String>()
    /**
     * Filled by loadVideoQualities and extended by addAutoQuality.
     */
    var videoQualities: ArrayList<VideoQuality> = ArrayList()
    /**
     * Keeps the chat saved by resetChatState so startSession can hand it back to the socket when
     * syncMessages is set.
     */
    private var chatMessages: ArrayList<Messages> = ArrayList()
    var userName = ""
    var sessionMode = 1
    val loading = MutableLiveData<Boolean>()
    val downloadSpeedLive = MutableLiveData<Int>()
    val uploadSpeedLive = MutableLiveData<Int>()

    /**
     * Registers this object as the callback of baseViewModel, whose handleError and handleResult
     * are forwarded back to it below.
     */
    init {
        baseViewModel.setCallbackListener(this)
        connectivityHelper = ConnectivityHelper(
            getApplication<Application>().applicationContext
        )
    }

    /**
     * Reads the list from the ChatSocketManager singleton on each call.
     */
    fun getParticipants(): java.util.ArrayList<RoomParticipants> {
        return ChatSocketManager.getInstance().getParticipants()
    }

    fun setBatchNameValue(batchName: String) {
        this.batchName = batchName
    }

    /**
     * Rounds a measured speed into four bands and stores the word for the download or upload
     * field. For example, 5 falls in the band that ends at 8, so it reads "Good". Up to 2 is
     * "Poor", 3 is "Average", and anything over 8, including values over 15, is "Excellent". Any
     * first argument other than the DOWNLOAD ordinal writes uploadQuality.
     */
    fun updateQuality(downloadOrUpload: Int, value: Int) {
        var quality = 0
        if (value <= 2) {
            quality = 2
        } else if (value <= 3) {
            quality = 3
        } else if (value <= 8) {
            quality = 8
        } else if (value <= 15) {
            quality = 15
        } else if (value > 15) {
            quality = 15
        }

        when (quality) {
            15 -> if (downloadOrUpload == LiveEnumConstants.DOWNLOAD.ordinal) {
                downloadQuality = "Excellent"
            } else {
                uploadQuality = "Excellent"
            }

            8 -> if (downloadOrUpload == LiveEnumConstants.DOWNLOAD.ordinal) {
                downloadQuality = "Good"
            } else {
                uploadQuality = "Good"
            }

            3 -> if (downloadOrUpload == LiveEnumConstants.DOWNLOAD.ordinal) {
                downloadQuality = "Average"
            } else {
                uploadQuality = "Average"
            }

            2 -> if (downloadOrUpload == LiveEnumConstants.DOWNLOAD.ordinal) {
                downloadQuality = "Poor"
            } else {
                uploadQuality = "Poor"
            }
        }
    }


    /**
     * Sends the chat enabled flag from connectivityHelper as a participant event of type 98.
     */
    fun sendConnectionState() {
        ChatSocketManager.getInstance().sendParticipantEvent(
            connectivityHelper.isChatEnabled(),
            98, ""
        )
    }

    /**
     * Same participant event call as sendConnectionState, with event type 108 and the camera flag.
     */
    fun sendCameraState(isCameraEnabled: Boolean) {
        ChatSocketManager.getInstance()
            .sendParticipantEvent(isCameraEnabled, 108, "")
    }

    /**
     * Walks every supported renderer, track group and track in the selector's current mapping and
     * adds one VideoQuality for each fully handled track whose label yields a number. If nothing
     * is mapped yet, the method does nothing. Entries are appended to videoQualities, which this
     * method does not clear, and any exception ends the scan with the entries found so far left in
     * place.
     */
    fun loadVideoQualities(trackSelector: DefaultTrackSelector) {
        try {
            val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? =
                trackSelector.getCurrentMappedTrackInfo()
            if (mappedTrackInfo != null) {
                var rendererIndex = 0
                val rendererCount = mappedTrackInfo.rendererCount
                // The do-while loops run their body before testing, so each one is guarded by a
                // count check so that an empty renderer, group or track list is skipped.
                if (rendererCount > 0) {
                    do {
                        if (TrackUtils.isSupportedRenderer(mappedTrackInfo, rendererIndex)) {
                            val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                            val trackGroups: TrackGroupArray =
                                mappedTrackInfo.getTrackGroups(rendererIndex)
                            val trackGroupCount: Int = trackGroups.length
                            if (trackGroupCount > 0) {
                                var groupIndex = 0
                                do {
                                    val trackItemCount: Int = trackGroups[groupIndex].length
                                    if (trackItemCount > 0) {
                                        var trackIndex = 0
                                        do {
                                            val isTrackSupported: Boolean =
                                                mappedTrackInfo.getTrackSupport(
                                                    rendererIndex,
                                                    groupIndex,
                                                    trackIndex
                                                ) == RendererCapabilities.FORMAT_HANDLED
                                            // Only tracks reported as FORMAT_HANDLED become menu
                                            // entries; the log line below runs for every track
                                            // either way.
                                            if (isTrackSupported) {
                                                val selectionOverride =
                                                    DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                                                val label = DefaultTrackNameProvider(
                                                    getApplication<Application>().applicationContext.resources
                                                ).getTrackName(
                                                    trackGroups[groupIndex].getFormat(
                                                        trackIndex
                                                    )
                                                )

                                                // An unnamed track stops the scan of this group
                                                if (label == "Unknown") {
                                                    var isNameValid = false

                                                    for (i in label.indices) {
                                                        if (!Character.isDigit(label[i])) {
                                                            isNameValid = true
                                                            break
                                                        }
                                                    }
                                                    if (isNameValid) break
                                                }

                                                // Takes the number after "×" in the part before the
                                                // first comma, so a label such as "1280 × 720, 1.5
                                                // Mbps" gives "720". A label with "×" but no comma
                                                // uses the text after "×", and any other label is
                                                // used whole with its spaces removed.
                                                val split: List<String> = label.split(",")

                                                val bitrate =
                                                    if (split.size == 2) split[0].split("×")[1].replace(
                                                        " ",
                                                        ""
                                                    ) else if (label.contains(
                                                            "×"
                                                        )
                                                    ) {
                                                        label.split("×")[1]
                                                            .replace(" ", "")
                                                    } else label.replace(" ", "")

                                                // Only all-digit values are kept, so labels that
                                                // produce text such as "1.5Mbps" add no entry and
                                                // Integer.parseInt below cannot fail.
                                                if (bitrate.isNotEmpty() && bitrate.matches(Regex("[0-9]+"))) {
                                                    var newString: SpannableStringBuilder
                                                    // Values from 700 to 800 get an "HD" suffix and
                                                    // values from 1000 to 1100 get "FHD". For example,
                                                    // 720 becomes "720p HD" with the suffix styled from
                                                    // index 5. Any other number is shown bare.
                                                    newString =
                                                        if (Integer.parseInt(bitrate) in 700..800) {
                                                            SpannableStringBuilder(
                                                                buildQualityLabel(
                                                                    "$bitrate" + "p " + "HD",
                                                                    ("$bitrate" + "p ").length
                                                                )
                                                            )
                                                        } else if (Integer.parseInt(bitrate) in 1000..1100) {
                                                            SpannableStringBuilder(
                                                                buildQualityLabel(
                                                                    "$bitrate" + "p " + "FHD",
                                                                    ("$bitrate" + "p ").length
                                                                )
                                                            )
                                                        } else {
                                                            SpannableStringBuilder(bitrate)
                                                        }

                                                    videoQualities.add(
                                                        VideoQuality(
                                                            label, rendererIndex,
                                                            selectionOverride, trackType,
                                                            newString, bitrate
                                                        )
                                                    )
                                                }
                                            }
                                            Log.i(
                                                "TrackSelection",
                                                "track item $groupIndex: isTrackSupported: $isTrackSupported"
                                            )
                                            trackIndex++
                                        } while (trackIndex < trackItemCount)
                                    }
                                    groupIndex++
                                } while (groupIndex < trackGroupCount)
                            }
                        }
                        rendererIndex++
                    } while (rendererIndex < rendererCount)
                }
                // The order comes from the compareTo of VideoQuality.
                videoQualities.sort()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            logMessage(
                "e",
                "getTrackSelectingInfo",
                "called $exception${exception.message}"
            )
        }
    }

    /**
     * Sends the audio flag as a raise-hand message for the local connection id.
     */
    fun updateParticipantState(isAudioEnabled: Boolean) {
        ChatSocketManager.getInstance().sendRaiseHand(
            ChatSocketManager.getInstance().getLocalConnectionId(),
            isAudioEnabled
        )
    }

    /**
     * Opens the socket session with the ids, role, mode and names set on this view model. Chat
     * messages are restored and the bus listener is attached before connect, so events posted once
     * the socket connects already have a subscriber.
     */
    fun startSession() {
        ChatSocketManager.getInstance().initSession(
            sessionId, dataManager.getUserId(), ServerUrls.orgId, tutor, sessionMode, userName, batchName,
            dataManager.getAccessToken()
        )
        if (syncMessages) {
            ChatSocketManager.getInstance().setChatMessages(chatMessages)
            ChatSocketManager.getInstance().notifyChatChanged()
        }
        if (!listenerAttached) subscribeToEvents()
        ChatSocketManager.getInstance().connect()
    }

    /**
     * Stores a lambda in the companion that logs through this view model with the application
     * context; it holds this instance until the field is replaced.
     */
    fun initEventListener() {
        eventListener = { key: String, params: Bundle ->
            logEvent(
                MainApplication.getAppContext(),
                key,
                params,
            )
        }
    }

    /**
     * Listens for session events posted on the ChatSocketManager bus
     */
    fun subscribeToEvents() {
        // The subscription is added to disposables, so onCleared detaches it from the bus.
        val bus = ChatSocketManager.getInstance().getBus()
        // observeOn(ui) makes every branch below run on the main thread, which the direct LiveData
        // value writes need.
        disposables.add(bus.toObservable()
            .observeOn(schedulers.ui())
            .subscribe { e ->
                when (e) {
                    is SessionEndedEvent -> {
                        // A SessionEndedEvent ends the local session only while chatEnabled is
                        // true; otherwise the event is ignored.
                        if (chatEnabled) {
                            endSession()

                            networkMonitor?.stopListening()
                        }
                    }

                    is ParticipantCountEvent -> {
                        // The participant count from the socket is shown through the progress
                        // LiveData.
                        progress.value = e.count
                    }

                    is UnmuteEvent -> {
                        muted = false
                    }

                    is MuteEvent -> {
                        muted = true
                    }

                    is AudioBlockedEvent -> {
                        // These two events set cameraEnabled, not micEnabled or muted.
                        cameraEnabled = false
                    }

                    is AudioDisabledEvent -> {
                        cameraEnabled = true
                    }

                    is ChatEnabledEvent -> {
                        // The new chat state is stored, and a system message of type 98 is added
                        // for the local connection, with the current time and true for enabled;
                        // the disabled branch adds the same message with false.
                        connectivityHelper.setChatEnabled(true)

                        ChatSocketManager.getInstance().addChatMessage(
                            Messages(
                                userName,
                                getApplication<Application>().applicationContext.resources.getString(
                                    R.string.you_enabled_chat
                                ),
                                DateUtils.formatDate((Date().time), DateUtils.TIME_FORMAT)
                                    ?: "", 98, ChatSocketManager.getInstance().getLocalConnectionId(),
                                true
                            )
                        )
                    }

                    is ChatDisabledEvent -> {
                        connectivityHelper.setChatEnabled(false)
                        ChatSocketManager.getInstance().addChatMessage(
                            Messages(
                                userName,
                                getApplication<Application>().applicationContext.resources.getString(
                                    R.string.you_disabled_chat
                                ),
                                DateUtils.formatDate((Date().time), DateUtils.TIME_FORMAT)
                                    ?: "", 98, ChatSocketManager.getInstance().getLocalConnectionId(),
                                false
                            )
                        )
                    }

                    is ErrorEvent -> {
                        logMessage(
                            e.logType,
                            e.tag,
                            e.log
                        )

                    }

                }
            })
        // Set only after the subscription is added, so a failure before this line lets
        // startSession try again.
        listenerAttached = true
    }

    /**
     * Reads the history from the singleton, not from the chatMessages field.
     */
    fun getChatMessages(): ArrayList<Messages> {
        return ChatSocketManager.getInstance().getChatHistory()
    }

    /**
     * Replaces any earlier monitor and starts listening. Thirty seconds later, on viewModelScope
     * so it stops when the view model is cleared, it asks for a reconnect only if the monitor
     * still reports no connection and neither a stream nor a reconnect is under way. A monitor
     * nulled by endSession gives null, not false, so no signal is sent.
     */
    fun startNetworkMonitoring() {
        networkMonitor = NetworkMonitor()
        networkMonitor?.initialize(getApplication<Application>().applicationContext)
        connectivityHelper.start()
        networkMonitor?.startListening()
        viewModelScope.launch {
            delay(30000)
            if (networkMonitor?.isConnected == false && !streamStarted && !reconnecting) {
                reconnectSignal.value = true
            }
        }
    }

    override fun onCleared() {
        Log.e("MainViewModel", "OnCleared mainViewModel")
        // clear disposes the bus subscription and every pending API call, so no handler writes
        // LiveData after the screen is gone.
        disposables.clear()
        timer.cancel()
        super.onCleared()
    }

    /**
     * Shrinks the text from startIndex to the end to 80% and colours it red. For example, "720p
     * HD" with startIndex 5 styles only "HD". The two-argument getColor needs API 23, so older
     * devices use the one-argument form.
     */
    fun buildQualityLabel(label: String, startIndex: Int): Spannable {
        val spannedString: Spannable = SpannableString(label)
        spannedString.setSpan(
            RelativeSizeSpan(0.8f),
            startIndex, spannedString.length, 0
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            spannedString.setSpan(
                ForegroundColorSpan(
                    getApplication<Application>().applicationContext.resources.getColor(
                        R.color.colorRed,
                        null
                    )
                ), startIndex, spannedString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {

            spannedString.setSpan(
                ForegroundColorSpan(
                    getApplication<Application>().applicationContext.resources.getColor(
                        R.color.colorRed
                    )
                ), startIndex, spannedString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannedString
    }

    /**
     * Sets whether the saved chat messages are handed back to the ChatSocketManager singleton
     * when the session starts, and passes the flag on to it
     * @param shouldSync: refers to a boolean value that determines sync status of chat messages
     */
    fun setSyncMessages(shouldSync: Boolean) {
        syncMessages = shouldSync
        ChatSocketManager.getInstance().setKeepAlive(shouldSync)
    }

    /**
     * Finds the first quality whose bitrate string equals quality and appends a copy of it at the
     * end, labelled with the "auto" string. If no entry matches, nothing is added. The local named
     * rendererIndex holds the list position, not the renderer index of the entry.
     */
    fun addAutoQuality(quality: String) {
        var rendererIndex = -1
        for (videoQuality in videoQualities) {
            if (videoQuality.getBitrate() == quality) {
                rendererIndex = videoQualities.indexOf(videoQuality)
                break
            }
        }
        if (rendererIndex >= 0) {
            videoQualities.add(
                videoQualities.size, VideoQuality(
                    videoQualities[rendererIndex].getTrackLabel(),
                    videoQualities[rendererIndex].getRendererIndex(),
                    videoQualities[rendererIndex].getSelectionOverride(),
                    videoQualities[rendererIndex].getType(),
                    SpannableStringBuilder(MainApplication.getAppContext().getString(R.string.auto)),
                    videoQualities[rendererIndex].getBitrate()
                )
            )
            Log.e("Added Auto", "addAutoQuality")
            logMessage(
                "i",
                "addAutoQuality",
                "called, bitrate = ${videoQualities[rendererIndex].getBitrate()}"
            )
        }
    }

    /**
     * tutor must be set before startSession, because initSession is passed the flag.
     */
    fun initSessionForRole() {
        tutor = dataManager.getUserType() == AppConstants.ROLE_TYPE.TUTOR.value
        startSession()
    }

    fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Replaces the reference to any earlier download task without stopping it.
     */
    fun startDownloadTest(url: String?) {
        downloadTask = DownloadTask(url, this, 1)
        downloadTask!!.start()
    }

    /**
     * Starts the config test. resolveLocality and runServerSpeedTest reuse this task, so it must
     * be created first.
     */
    fun startSpeedTestConfig() {
        speedTestTask = SpeedTestConfigTask()
        speedTestTask!!.runTest(LiveEnumConstants.SPEED_TEST_CONFIG.ordinal, this, "")
    }

    /**
     * Updates the session status with the stream key from buildStreamParams. Work runs on the io
     * scheduler and the reply on the UI thread. Success sets status; a failure sets errorMessage
     * to the RetrofitException message, or null for any other error.
     */
    fun fetchStatus(liveSessionId: Int, isExisting: String?) {
        disposables.add(
            dataManager.updateLiveSessionStatus(
                dataManager.getAccessToken(), liveSessionId,
                buildStreamParams(isExisting)
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    onStatusFetched(this, response)
                }, { error ->
                    onStatusFetchError(this, error)
                })
        )
    }

    /**
     * The lint check is suppressed because onEndClassError sets endClassResult to null.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun endLiveClass(liveSessionId: Int, userId: Int?) {
        disposables.add(
            dataManager.endLiveClass(dataManager.getAccessToken(), liveSessionId, userId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    onEndClassResult(this, response)
                }, { throwable ->
                    onEndClassError(this, throwable)
                })
        )

    }

    /**
     * Ticks right away and then every second on the Timer thread, setting timeTicks and posting a
     * TimerTickEvent. Once ended is true the tick cancels the timer but still posts its last
     * value. Calling this again schedules a second task on the same timer, and calling it after
     * endSession or onCleared throws IllegalStateException.
     */
    fun startTimer() {

        timerRunning = true
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val elapsed = formatElapsedTime()
                timeTicks.set(elapsed)
                if (ended) {
                    timer.cancel()
                    timer.purge()
                }
                ChatSocketManager.getInstance().getBus().post(TimerTickEvent(elapsed))
            }
        }, 0, 1000)
    }

    /**
     * Sends an empty body to the same status endpoint as fetchStatus; the reply goes to
     * newSession, which ends both create paths of createOrUpdateSession.
     */
    fun requestSessionDetails(existingSessionId: Int) {
        disposables.add(
            dataManager.updateLiveSessionStatus(
                dataManager.getAccessToken(), existingSessionId,
                JsonObject()
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    onSessionDetailsReceived(this, response)
                }, { error ->
                    onSessionDetailsError(this, error)
                })
        )
    }

    /**
     * Reads serverUrl from onServerUrlsReceived. The task is also given as its own eventBus.
     */
    fun startUploadTest() {
        val url = serverUrl?.replace("http://", "http://")
        uploadTask = UploadTask(url, this)
        uploadTask!!.eventBus = uploadTask
        uploadTask!!.start()
    }

    /**
     * Splits the time since startTime into hours, minutes and seconds and pads single digits to
     * two with DecimalFormat("00"). For example, 3,725,000 ms gives 1 h, a remainder of 125,000
     * ms, then 2 min and 5 s, so "01 : 02: 05". With 100 or more hours the hour text has more than
     * two digits and the result is an empty string.
     */
    fun formatElapsedTime(): String {
        val millis = System.currentTimeMillis() - startTime
        val hours = (millis / 3600000).toInt()
        if (hours.toString().length > 2) {
            return ""
        }
        val remainder = millis - 3600000 * hours
        val minutes = remainder.toInt() / 60000
        val seconds = (remainder - 60000 * minutes).toInt() / 1000
        val formatter = DecimalFormat("00")
        var formattedSeconds = seconds.toString()
        var formattedMinutes = minutes.toString()
        var formattedHours = hours.toString()
        if (seconds.toString().length == 1) {
            formattedSeconds = formatter.format(seconds)
        }
        if (minutes.toString().length == 1) {
            formattedMinutes = formatter.format(minutes)
        }
        if (hours.toString().length == 1) {
            formattedHours = formatter.format(hours)
        }
        return "$formattedHours : $formattedMinutes: $formattedSeconds"
    }

    /**
     * The reply goes to existingSession, not newSession.
     */
    fun fetchExistingSession(liveSessionId: Int) {
        disposables.add(
            dataManager.getExistingSession(
                dataManager.getAccessToken(),
                liveSessionId
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    onExistingSessionReceived(this, response)
                }, { error ->
                    onExistingSessionError(this, error)
                })
        )
    }

    /**
     * There are three paths. A new session with entityId -1 or 0 only loads the existing session
     * into existingSession. A new session with a real entity is created, and the reply goes to
     * newSession. Any other call loads the session details, copies the title, stream key and
     * flags, and then calls requestSessionDetails, which also fills newSession. The title argument
     * is sent only when creating and is not stored in the title field.
     */
    fun createOrUpdateSession(
        liveSessionId: Int, isNewSession: Boolean, isExistingSession: String?,
        entityId: Int, sessionType: Int, title: String
    ) {


        if (isNewSession) {
            if (entityId == -1 || entityId == 0) {
                fetchExistingSession(liveSessionId)
            } else {
                disposables.add(
                    dataManager.createOvLiveSession(
                        dataManager.getAccessToken(),
                        buildCreateSessionParams(entityId, sessionType, title, isExistingSession)
                    )
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.ui())
                        .subscribe({ response ->
                            onNewSessionCreated(this, response)
                        }, { error ->
                            onNewSessionError(this, error)
                        })
                )
            }

        } else {
            disposables.add(
                dataManager.getLiveSessionDetails(
                    dataManager.getAccessToken(),
                    buildExistingSessionParams(liveSessionId, isExistingSession)
                )
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe({ response ->
                        onExistingSessionLoaded(this, liveSessionId, response)
                    }, { error ->
                        onExistingSessionLoadError(this, error)
                    })
            )
        }

    }

    /**
     * Stops the timer, the speed test threads, the chat socket and the network monitor
     * of the ended session.
     */
    @Synchronized
    fun endSession() {
        // @Synchronized serialises calls on this instance, so two ends run one after the other
        // rather than tearing down at the same time.
        logMessage("i", "session ended", "called")
        localLog = 0
        // Setting ended also stops a TimerTask that is already running, through the check in its
        // run method.
        ended = true
        timerRunning = false
        timer.cancel()
        timer.purge()
        // The tasks are nulled after interrupt, so later result callbacks that call interrupt
        // through the safe call do nothing.
        downloadTask?.interrupt()
        downloadTask = null
        uploadTask?.interrupt()
        uploadTask = null
        ChatSocketManager.getInstance().disconnectSocket()
        networkMonitor?.stopListening()
        networkMonitor = null
    }

    fun logMessage(logType: String, tag: String, log: String) {
        // Intentionally empty: no log output is written.
    }

    /**
     * Adds the user id and phone to the caller's Bundle, which is changed in place. Each param is
     * copied into a Crashlytics custom key, and the event is logged to both Crashlytics and
     * Analytics as "liveSessionActivity_" followed by key. Pending crash reports are also sent on
     * each call.
     */
    fun logEvent(context: Context, key: String, params: Bundle) {

        params.putString("user_id", dataManager.getUserId().toString())
        params.putString("phone", dataManager.getPhone().toString())
        val crashlytics = FirebaseCrashlytics.getInstance()
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        for (key1 in params.keySet()) {
            crashlytics.setCustomKey(key1, params.get(key1).toString())
        }
        val prefix = "liveSessionActivity"
        FirebaseCrashlytics.getInstance().log("${prefix}_$key")
        FirebaseAnalytics.getInstance(context).logEvent("${prefix}_$key", params)
    }

    /**
     * Parses speed as a double and rounds it. For example, "7.6" gives 8, which updateQuality
     * reads as "Good". A non-numeric string throws NumberFormatException. The task is interrupted
     * after the first result, and postValue is used because it may be called from any thread.
     */
    fun onDownloadSpeedResult(speed: String, length: Int) {
        downloadSpeed = speed.toDouble().roundToInt()
        downloadBytes += length
        Log.e("downloadtest :", "$speed,$downloadBytes")
        downloadTask?.interrupt()
        updateQuality(LiveEnumConstants.DOWNLOAD.ordinal, downloadSpeed)
        downloadSpeedLive.postValue(downloadSpeed)
    }

    /**
     * Looks up the place name for the "lat" and "lon" entries and then starts the server test with
     * it. A missing key throws NullPointerException and a non-numeric value throws
     * NumberFormatException; only the IOException of the blocking Geocoder call is caught, and in
     * that case the test still runs with a null locality.
     */
    fun resolveLocality(hmData: HashMap<String, String>) {
        val geocoder: Geocoder
        val addresses: List<Address>?
        geocoder = Geocoder(
            getApplication<Application>().applicationContext,
            Locale.getDefault()
        )
        addresses = try {
            geocoder.getFromLocation(
                hmData["lat"]!!.toDouble(),
                hmData["lon"]!!.toDouble(), 1
            )
        } catch (exception: IOException) {
            exception.printStackTrace()
            logMessage(
                "e",
                "postServerConfigData",
                "called $exception${exception.message}"
            )
            null
        }
        // Keeps the locality of the first address, or null when the lookup fails or finds nothing.
        locality = if (!addresses.isNullOrEmpty() && addresses[0] != null) addresses[0].locality else null
        runServerSpeedTest()
    }

    /**
     * Passes the locality, which may be null, to the config task; this does nothing if
     * startSpeedTestConfig has not run.
     */
    fun runServerSpeedTest() {
        speedTestTask?.runTest(
            LiveEnumConstants.SPEED_TEST_SERVERS.ordinal,
            this,
            locality
        )
    }

    /**
     * Uses the key of the first map entry as the server URL. HashMap order is not defined, so with
     * several entries any one may be picked, and an empty map throws NoSuchElementException.
     */
    fun onServerUrlsReceived(mHMURLInfo: HashMap<String?, URLInfo?>) {
        serverUrl = mHMURLInfo.entries.iterator().next().key
        serverUrl = serverUrl?.replace("http://", "http://")
        var videoUrl: String? = null
        // Removes the text of the last "/" segment, and every other occurrence of that text too.
        // For example, "a/b/c" becomes "a/b/".
        videoUrl = serverUrl?.replace(serverUrl?.split("/")?.get(serverUrl?.split("/")?.size!! - 1)!!, "")
        // Mode 1 runs the download test on the trimmed URL; any other mode runs the upload test,
        // which reads serverUrl instead.
        if (sessionMode == 1) {
            if (videoUrl != null) {
                startDownloadTest(videoUrl)
            }
        } else {
            startUploadTest()
        }
    }

    /**
     * Rounds once for the quality band and once for the posted value, then stops the task.
     */
    fun onUploadSpeedResult(uploadSpeed: Double) {
        updateQuality(LiveEnumConstants.UPLOAD.ordinal, uploadSpeed.roundToInt())
        uploadSpeedLive.postValue(uploadSpeed.roundToInt())

        uploadTask?.interrupt()
    }

    /**
     * Sends fixed values for duration (7200), expected students and flags with the given type,
     * entity and title. The existing-session flag is added as the number 1, and only when
     * isExistingSession is exactly "1"; null, an empty string or other values leave it out.
     */
    fun buildCreateSessionParams(
        entityId: Int, sessionType: Int, title: String, isExistingSession: String?
    ): JsonObject {
        val params = JsonObject()
        params.addProperty("type", sessionType)
        params.addProperty("entityId", entityId)
        params.addProperty("title", title)
        params.addProperty("expectedDuration", 7200)
        params.addProperty("expectedStudents", 1)
        params.addProperty("isSchedule", 0)
        params.addProperty("sendSms", 1)
        params.addProperty("isWeb", 1)
        params.addProperty("showVideoOnWeb", 1)

        if (!TextUtils.isEmpty(isExistingSession) && isExistingSession.equals("1")) params.addProperty(
            "isExistingSession",
            1
        )
        return params
    }

    /**
     * Saves the singleton's messages into chatMessages before clearing them, so startSession can
     * restore them when syncMessages is set. It also resets the participant count, the ready flag
     * and the unread count.
     */
    fun resetChatState() {

        chatMessages = ChatSocketManager.getInstance().getChatMessages()
        ChatSocketManager.getInstance().setChatMessages(ArrayList())
        ChatSocketManager.getInstance().resetParticipantSize()
        ChatSocketManager.getInstance().setReady(false)
        ChatSocketManager.getInstance().setChatMessages(ArrayList())
        ChatSocketManager.getInstance().resetUnread()
    }

    /**
     * Forwards to baseViewModel, which has this object registered as its callback listener in
     * init.
     */
    override fun handleError(error: RetrofitException?, callCode: Bundle?, tag: String?) {
        baseViewModel.handleError(error, callCode, tag);
    }

    override fun handleResult(message: Bundle?, tag: String?) {
        baseViewModel.handleResult(message, tag);
    }

    /**
     * Sends isExisting as the string "1", unlike the numeric 1 in the other builders. streamKey is
     * always included, even when empty; the log line shows only whether it is set, never its
     * value.
     */
    fun buildStreamParams(isExisting: String?): JsonObject {
        val params = JsonObject()
        if (!TextUtils.isEmpty(isExisting) && isExisting == "1") {

            params.addProperty("isExisting", isExisting)
        }
        params.addProperty("streamKey", streamKey)
        Log.i("Stream Key : ", if (streamKey.isEmpty()) "empty" else "present")
        return params
    }

    /**
     * Same "1" rule as buildCreateSessionParams, with the session id always included.
     */
    fun buildExistingSessionParams(liveSessionId: Int, isExistingSession: String?): JsonObject {
        val params = JsonObject()
        params.addProperty("liveSessionId", liveSessionId)
        if (!TextUtils.isEmpty(isExistingSession) && isExistingSession.equals("1")) params.addProperty(
            "isExistingSession",
            1
        )
        return params
    }

    companion object {
        /**
         * Each handler takes the view model as an argument and runs on the UI thread because of
         * observeOn(ui), so setValue is allowed here.
         */
        private fun onStatusFetched(
            viewModel: LiveSessionViewModel,
            response: CreateOVLiveSessionResponseModel
        ) {
            viewModel.status.setValue(response.status)
        }

        private fun onEndClassResult(
            viewModel: LiveSessionViewModel,
            response: EndLiveClassResponseModel
        ) {
            viewModel.endClassResult.value = response
        }

        /**
         * Any error that is not a RetrofitException sets errorMessage to null.
         */
        private fun onStatusFetchError(viewModel: LiveSessionViewModel, e: Throwable) {
            viewModel.errorMessage.value = (e as? RetrofitException)?.getErrorMessage()
        }

        private fun onEndClassError(viewModel: LiveSessionViewModel, throwable: Throwable) {
            // A failed end call posts null, so observers of endClassResult must handle null as
            // failure; its message goes to errorMessage.
            viewModel.errorMessage.value = (throwable as? RetrofitException)?.getErrorMessage()
            viewModel.endClassResult.value = null
        }

        private fun onSessionDetailsError(viewModel: LiveSessionViewModel, e: Throwable) {
            viewModel.errorMessage.value = (e as? RetrofitException)?.getErrorMessage()
        }

        private fun onSessionDetailsReceived(
            viewModel: LiveSessionViewModel,
            response: CreateOVLiveSessionResponseModel
        ) {
            viewModel.newSession.value = response
        }

        private fun onExistingSessionReceived(
            viewModel: LiveSessionViewModel,
            response: GetExistingSessionResponseModel
        ) {
            viewModel.existingSession.value = response
        }

        private fun onExistingSessionError(viewModel: LiveSessionViewModel, e: Throwable) {
            viewModel.errorMessage.value = (e as? RetrofitException)?.getErrorMessage()
        }

        private fun onNewSessionCreated(
            viewModel: LiveSessionViewModel,
            response: CreateOVLiveSessionResponseModel
        ) {
            viewModel.newSession.value = response
        }

        private fun onNewSessionError(viewModel: LiveSessionViewModel, e: Throwable) {
            viewModel.errorMessage.value = (e as? RetrofitException)?.getErrorMessage()
        }

        private fun onExistingSessionLoaded(
            viewModel: LiveSessionViewModel,
            liveSessionId: Int,
            response: GetExistingSessionResponseModel
        ) {
            // A null stream key from the reply throws at the !! on the next line, so
            // requestSessionDetails is not called for this session.
            viewModel.title = response.getExistingData().getTitle()
            viewModel.streamKey = response.getExistingData().getStreamKey()!!
            viewModel.textAnimation = response.getExistingData().isTextAnimationEnabled()
            viewModel.logoAnimation = response.getExistingData().isLogoAnimationEnabled()
            viewModel.localLog = response.getExistingData().isLocalLogEnabled()
            // The next request reuses the stream key just stored, and its reply lands in
            // newSession.
            viewModel.requestSessionDetails(liveSessionId)
        }

        private fun onExistingSessionLoadError(viewModel: LiveSessionViewModel, e: Throwable) {
            viewModel.errorMessage.value = (e as? RetrofitException)?.getErrorMessage()
        }

        /**
         * Shared by all instances and set only by initEventListener; it holds the last view model
         * that called it.
         */
        var eventListener: ((key: String, params: Bundle) -> Unit)? = null

    }
}
