package app

import android.app.Application
import android.content.Context
import android.provider.Settings
import app.network.config.AppEnvironment
import app.network.config.ServerUrls
import app.data.model.wellenia.safetynet.SafetyNetBaseResponseModel
import app.utils.events.RxBus
import app.data.model.chatV2.events.BaseSocketEvent
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import download.DownloadTracker
import io.reactivex.processors.PublishProcessor

class MainApplication : Application() {

    /**
     * Set only in onCreate. Calling getComponent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so getAppContext and getDeviceId already work while the URLs are
        // configured and the component is built.
        instance = this
        // The URLs are configured before the component exists, so its lazy network objects see the
        // chosen environment.
        ServerUrls.configure(this, AppEnvironment.load(this))
        component = AppComponent(this)
    }

    fun getComponent(): AppComponent = component

    /** The app-wide event bus. */
    val rxBus = RxBus()

    /** The last attestation request the server made (its key and nonce). */
    var safetyNetResponse: SafetyNetBaseResponseModel.Data? = null

    /**
     * Created on the first getDownloadTracker call.
     */
    private val tracker by lazy { DownloadTracker() }
    /**
     * A PublishProcessor keeps no history. Subscribers receive only the events pushed after they
     * subscribe.
     */
    private val socketEvents = PublishProcessor.create<BaseSocketEvent>()
    /**
     * Stays -1 until setSecuredDownloads is called. downloadType starts at 0.
     */
    private var securedDownloads = -1
    private var downloadType = 0

    fun getDownloadTracker(): DownloadTracker = tracker

    /** The player's renderers; the extension renderers are preferred when asked for. */
    fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory =
        DefaultRenderersFactory(this).setExtensionRendererMode(
            if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        )

    fun setSecuredDownloads(securedDownloads: Int) {
        this.securedDownloads = securedDownloads
    }

    fun setDownloadType(downloadType: Int) {
        this.downloadType = downloadType
    }

    /** Events the socket pushes (downloads and their updates). */
    fun getSocketEvents(): PublishProcessor<BaseSocketEvent> = socketEvents

    companion object {
        @JvmStatic
        lateinit var instance: MainApplication
            /**
             * Only onCreate assigns it.
             */
            private set

        @JvmStatic
        fun getAppContext(): Context = instance

        /** This device's id, as the API's Device-Id header and device requests name it. */
        @JvmStatic
        fun getDeviceId(): String =
            Settings.Secure.getString(instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        @JvmStatic
        val context: Context
            get() = instance

        /** Whether a deeplink survey may still open in this run; the first one to open clears it. */
        @JvmStatic
        var isSurveyShown = true
        /** Set while a survey deeplink may open (once) on the next batch survey answer. */
        @JvmStatic
        var deeplinkPending = false
    }
}
