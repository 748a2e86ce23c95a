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

/** Logs this user in as login does: their id, an access token and the logged-in mode are saved, and a role's user type and id. */
fun logIn(userId: Int, role: AppConstants.ROLE_TYPE? = null) {
    val prefs = MainApplication.instance.getComponent().preferenceHelper
    prefs.setUserId(userId)
    // The token is token-<id>, e.g. token-7, the same form the peer socket in StartApp uses.
    prefs.setAccessToken("token-$userId")
    prefs.setLoggedInMode(AppConstants.LoggedInMode.MODE_LOGGED_IN)
    // Without a role, only the id, token and mode are saved, and the user type is left as it was.
    when (role) {
        AppConstants.ROLE_TYPE.TUTOR -> prefs.setTutorId(userId)
        AppConstants.ROLE_TYPE.STUDENT -> prefs.setStudentId(userId)
        AppConstants.ROLE_TYPE.PARENT -> prefs.setParentId(userId)
        null -> return
    }
    prefs.setUserType(role.value)
}

/** A guest session, as the guest flow leaves it: no user logged in, and a guest token saved. */
fun startGuestSession() = MainApplication.instance.getComponent().preferenceHelper.setRemovedGuestToken("guest-token")

/** Runs the main looper until the condition holds (RxJava works on real threads meanwhile). */
fun idleUntil(condition: () -> Boolean) {
    // Fails after 30 seconds rather than hanging.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    // One more pass runs UI work posted by the change that met the condition.
    ShadowLooper.idleMainLooper()
}
