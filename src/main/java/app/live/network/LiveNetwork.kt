package app.live.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/** Keeps whether the class chat is on, and whether the device has a network when started. */
class ConnectivityHelper(private val context: Context) {
    /**
     * Chat counts as on until setChatEnabled turns it off.
     */
    private var chatEnabled = true
    var connected = false
        private set

    fun isChatEnabled(): Boolean = chatEnabled

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    fun start() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A one-time check: connected doesn't follow later network changes.
        connected = manager.activeNetwork != null
    }
}

/** Follows the device's network while listening: isConnected tells whether one is up. */
class NetworkMonitor {
    /**
     * Null until initialize runs.
     */
    private var manager: ConnectivityManager? = null
    var isConnected = false
        private set
    private val listening = AtomicBoolean(false)
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isConnected = true
        }

        override fun onLost(network: Network) {
            // Another network may still be up after a loss, so this rechecks rather than setting
            // false.
            isConnected = manager?.activeNetwork != null
        }
    }

    fun initialize(context: Context) {
        manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        isConnected = manager?.activeNetwork != null
    }

    fun startListening() {
        // compareAndSet keeps the callback from being registered twice, which would throw.
        if (listening.compareAndSet(false, true)) manager?.registerDefaultNetworkCallback(callback)
    }

    fun stopListening() {
        // Only unregisters a callback marked as registered; unregistering an unknown callback
        // throws.
        if (listening.compareAndSet(true, false)) manager?.unregisterNetworkCallback(callback)
    }
}

/** A LiveData whose value is handed to observers once, not again on re-subscription. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
        // Each value reaches only one observer, the first to clear pending.
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
    }

    override fun setValue(value: T?) {
        // Set before super, so the observer call made inside setValue sees pending as true.
        pending.set(true)
        super.setValue(value)
    }
}
