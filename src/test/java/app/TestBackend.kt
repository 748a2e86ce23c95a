package app

import app.network.config.ServerUrls
import app.utils.AppConstants
import backend.BackendStandIn
import org.robolectric.shadows.ShadowLooper

/** Starts the backend stand-in and points the app's selected environment at it. */
fun startBackend(): BackendStandIn {
    val backend = BackendStandIn()
    backend.start()
    ServerUrls.environment.getEnv().configList.forEach {
        it.value = it.value.replace("127.0.0.1:8080", "127.0.0.1:${backend.port}")
    }
    return backend
}

/** Logs this user in as login does: their id, an access token and the logged-in mode are saved. */
fun logIn(userId: Int) {
    val prefs = MainApplication.instance.getComponent().preferenceHelper
    prefs.setUserId(userId)
    prefs.setAccessToken("token-$userId")
    prefs.setLoggedInMode(AppConstants.LoggedInMode.MODE_LOGGED_IN)
}

/** Runs the main looper until the condition holds (RxJava works on real threads meanwhile). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
}
