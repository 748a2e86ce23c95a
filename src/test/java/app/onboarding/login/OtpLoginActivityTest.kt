/*
 * Drives OtpLoginActivity through sending an OTP and verifying the code against backend replies.
 * setUp registers the org login settings and the generate and retry replies that every test
 * shares; each test adds its own verify reply. loginScreen waits until the settings are saved,
 * enters the number, sends the OTP and types the code; tests then click verify and check the
 * stored login, the request bodies and the activity started next. Cases cover an existing user, a
 * guest, a wrong code, new users who must register, an unknown user, a voice retry and the
 * launcher skipping login.
 */
package app.onboarding.login

import android.widget.EditText
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import app.ui.common.loginV2.RegistrationActivity
import app.utils.AppConstants
import app.wellenia.HomeActivity
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class OtpLoginActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val prefs get() = app.getComponent().preferenceHelper

    @Before
    fun setUp() {
        backend = startBackend()
        // countryISO IN comes back as countryExt in the verify body, and isRetryViaCallEnabled 1
        // drives the resend test.
        backend.answer("GET", "v2/org/settings/login", """{"data":{"countryISO":"IN","isRetryViaCallEnabled":1}}""")
        // sessionId 55 from generate must be echoed in the verify body.
        backend.answer("POST", "v2/otp/generate", """{"data":{"sessionId":55}}""")
        backend.answer("POST", "v2/otp/retry", """{"data":{"sessionId":56}}""")
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Reads the latest request to the path, so each round of the wrong-OTP loop checks its own
     * verify.
     */
    private fun body(path: String) = JsonParser.parseString(
        backend.requests.last { it.path == path }.body.readUtf8()).asJsonObject

    /** Opens the login screen, sends an OTP to the number and enters the code. */
    private fun loginScreen(otp: String): OtpLoginActivity {
        val activity = Robolectric.buildActivity(OtpLoginActivity::class.java).setup().get()
        // The number is entered only after the settings are saved, since the requests that follow
        // use them.
        idleUntil { prefs.getOrgSettings() != null }
        activity.findViewById<EditText>(R.id.contact).setText("9876543210")
        activity.findViewById<TextView>(R.id.send_otp).performClick()
        idleUntil { message(activity) == "OTP sent" }
        activity.findViewById<EditText>(R.id.otp).setText(otp)
        return activity
    }

    private fun message(activity: OtpLoginActivity) = activity.findViewById<TextView>(R.id.message).text.toString()

    private fun nextActivity() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun aRightOtpSavesTheLoginAndOpensHome() {
        backend.answer("POST", "v2/users/verify",
            """{"data":{"token":"t1","user":{"id":7,"type":1,"exists":1,"signedUp":1,"name":"Asha"},"tutorId":9}}""")
        val activity = loginScreen("1234")
        activity.findViewById<TextView>(R.id.verify_otp).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, nextActivity())
        assertEquals("t1", prefs.getAccessToken())
        assertEquals(7, prefs.getUserId())
        // tutorId 9 comes from the verify reply.
        assertEquals(9, prefs.getTutorId())
        val sent = body("/v2/users/verify")
        assertEquals(55, sent["sessionId"].asInt)
        assertEquals("IN", sent["countryExt"].asString)
    }

    @Test
    fun aGuestsVerifySendsTheGuestTokenAndLogsTheGuestIn() {
        // The guest token is stored before the screen opens.
        prefs.setRemovedGuestToken("guest-token")
        backend.answer("POST", "v2/users/verify",
            """{"data":{"token":"t1","user":{"id":7,"type":1,"exists":1,"signedUp":1,"name":"Asha"},"tutorId":9}}""")
        val activity = loginScreen("1234")
        activity.findViewById<TextView>(R.id.verify_otp).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, nextActivity())
        assertEquals("guest-token", body("/v2/users/verify")["guestToken"].asString)
        assertEquals("t1", prefs.getAccessToken())
        // After the verify the guest is stored as fully logged in.
        assertEquals(AppConstants.LoggedInMode.MODE_LOGGED_IN.type, prefs.getLoggedInMode())
    }

    @Test
    fun aWrongOtpShowsInvalidOtpTryAgainToAUserAndToAGuest() {
        backend.answer("POST", "v2/users/verify", """{"message":"Wrong OTP"}""", code = 400)
        // Two rounds, with no guest token and then with one; each opens a new screen, and the
        // verify body carries guestToken only when one is stored.
        for (guestToken in listOf(null, "guest-token")) {
            prefs.setRemovedGuestToken(guestToken)
            val activity = loginScreen("0000")
            activity.findViewById<TextView>(R.id.verify_otp).performClick()
            idleUntil { message(activity) == "Invalid OTP, try again" }
            assertEquals(guestToken != null, body("/v2/users/verify").has("guestToken"))
        }
        // Neither failed round may store an access token.
        assertEquals(null, prefs.getAccessToken())
    }

    @Test
    fun aNewUserWithoutAnEmailIsRegistered() {
        // signedUp 0 leads to registration, whose body takes the name and mobile from this reply;
        // studentId 4 comes from the register reply.
        backend.answer("POST", "v2/users/verify",
            """{"data":{"user":{"type":2,"exists":1,"signedUp":0,"name":"Ravi","mobile":"9876543210"}}}""")
        backend.answer("POST", "v2/users/register",
            """{"data":{"token":"t2","user":{"id":8,"type":2,"exists":1,"signedUp":1},"studentId":4}}""")
        val activity = loginScreen("1234")
        activity.findViewById<TextView>(R.id.verify_otp).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, nextActivity())
        assertEquals(4, prefs.getStudentId())
        val sent = body("/v2/users/register")
        assertEquals("Ravi", sent["name"].asString)
        assertEquals("9876543210", sent["contact"].asJsonObject["mobile"].asString)
    }

    @Test
    fun aNewUserWithAnEmailIsRegisteredWhereTheOrgRequiresOne() {
        // A settings reply matched also on the appTimeZone query and carrying isEmailRequired, so
        // the register body must include the email.
        backend.answer("GET", "v2/org/settings/login", """{"data":{"countryISO":"IN","isEmailRequired":1}}""",
            query = mapOf("appTimeZone" to TimeZone.getDefault().id))
        backend.answer("POST", "v2/users/verify",
            """{"data":{"user":{"type":2,"exists":1,"signedUp":0,"name":"Ravi","mobile":"9876543210","email":"ravi@example.com"}}}""")
        backend.answer("POST", "v2/users/register",
            """{"data":{"token":"t2","user":{"id":8,"type":2,"exists":1,"signedUp":1},"studentId":4}}""")
        val activity = loginScreen("1234")
        activity.findViewById<TextView>(R.id.verify_otp).performClick()
        // Peeking leaves the started intent in place, so nextActivity() can still read it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, nextActivity())
        assertEquals("ravi@example.com", body("/v2/users/register")["contact"].asJsonObject["email"].asString)
    }

    @Test
    fun anUnknownUserIsTakenToRegistration() {
        // A 404 on verify sends the user to RegistrationActivity.
        backend.answer("POST", "v2/users/verify", """{"message":"not found"}""", code = 404)
        val activity = loginScreen("1234")
        activity.findViewById<TextView>(R.id.verify_otp).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val next = shadowOf(app).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun resendAsksForTheRetryByVoiceWhereTheOrgAllowsIt() {
        // An empty code, since only resend is under test.
        val activity = loginScreen("")
        activity.findViewById<TextView>(R.id.resend_otp).performClick()
        idleUntil { backend.requests.any { it.path == "/v2/otp/retry" } }

        val sent = body("/v2/otp/retry")
        // retryVoice follows isRetryViaCallEnabled from the settings registered in setUp.
        assertEquals(true, sent["retryVoice"].asBoolean)
        assertEquals("9876543210", sent["mobile"].asString)
    }

    @Test
    fun theLauncherTakesALoggedInUserStraightHome() {
        // With a user already logged in, the launcher finishes during setup and starts
        // HomeActivity, so no wait is needed.
        logIn(7)
        val launcher = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertEquals(true, launcher.isFinishing)
        assertEquals(HomeActivity::class.java.name, nextActivity())
    }
}
