/*
 * Launches UserRemovalActivity with purpose "logout" and checks three outcomes. With a stored user
 * it sends DELETE users/devices carrying that userId and allDevices false, then starts
 * OnboardingActivity with the user id reset to -1. With no stored user it restarts the same way
 * without any request. On a server error it keeps the user, hides the progress and stays open.
 */
package app.network.config

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.MainApplication
import app.idleUntil
import app.onboarding.login.OnboardingActivity
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserRemovalActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * The Robolectric application, cast so that its component can be reached.
     */
    private val app = (RuntimeEnvironment.getApplication() as MainApplication)
    /**
     * A getter, so every use reads the helper from the component at that moment.
     */
    private val prefs get() = app.getComponent().preferenceHelper

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(
        UserRemovalActivity::class.java,
        Intent(app, UserRemovalActivity::class.java).putExtra(UserRemovalActivity.EXTRA_PURPOSE, "logout")
    ).setup().get()

    private fun assertRestartedToLauncher() {
        // Takes the activity the app started; the stored user id must have been reset to -1.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertEquals(-1, prefs.getUserId())
    }

    @Test
    fun removingTheUserSendsTheDeleteAndRestartsAtTheLauncher() {
        prefs.setUserId(7)
        prefs.setAccessToken("token-7")
        backend.answer("DELETE", "users/devices", """{"status":"success"}""")

        val activity = launch()
        idleUntil { activity.isFinishing }

        // single() fails unless exactly one request was sent.
        val request = backend.requests.single()
        assertEquals("DELETE", request.method)
        assertEquals("/users/devices", request.path)
        assertEquals("token-7", request.getHeader("x-access-token"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals(7, body["userId"].asInt)
        assertEquals(false, body["allDevices"].asBoolean)
        assertRestartedToLauncher()
    }

    @Test
    fun withNoUserItRestartsAtOnce() {
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertTrue(backend.requests.isEmpty())
        assertRestartedToLauncher()
    }

    @Test
    fun aServerErrorHidesTheProgressAndShowsTheError() {
        prefs.setUserId(7)
        // No token is set here; only the reply's status code matters to this test.
        backend.answer("DELETE", "users/devices", """{"message":"Server down"}""", code = 500)

        val activity = launch()
        val error = activity.findViewById<TextView>(R.id.error_text)
        idleUntil { error.text.isNotEmpty() }

        assertEquals("Failed to remove user", error.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        // A failed removal keeps the stored user and leaves the screen open.
        assertEquals(7, prefs.getUserId())
        assertTrue(!activity.isFinishing)
    }
}
