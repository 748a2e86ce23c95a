/*
 * Robolectric tests that drive the notification delete, landing and template screens against a
 * BackendStandIn. Each test registers its canned answers before building the activity, because
 * setup() runs the activity through to resume, and that is where the request goes out. The test
 * then waits with idleUntil until the screen shows the answer. setUp starts the backend and logs
 * in user 7, whose token the delete request must carry as token-7, and tearDown shuts the backend
 * down after every test.
 */
package notification

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.MainApplication
import app.idleUntil
import app.logIn
import app.startBackend
import backend.BackendStandIn
import co.bran.gcce.R
import notification.delete.NotificationDeleteActivity
import notification.landing.LandingActivity
import notification.template.NotificationTemplateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationScreensTest {

    private lateinit var backend: BackendStandIn
    /**
     * Used only as the Context for the Intents that start the activities.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Opens the delete screen for this id, waits until the result text is filled in, and returns
     * that view so the caller can assert on the message shown.
     */
    private fun deleteNotification(id: Int): TextView {
        val intent = Intent(app, NotificationDeleteActivity::class.java)
            .putExtra(NotificationDeleteActivity.EXTRA_NOTIFICATION_ID, id)
        val activity = Robolectric.buildActivity(NotificationDeleteActivity::class.java, intent).setup().get()
        val result = activity.findViewById<TextView>(R.id.result_text)
        // The result text starts empty, so this wait ends only once the activity has written its
        // answer there.
        idleUntil { result.text.isNotEmpty() }
        return result
    }

    @Test
    fun aNotificationIsDeletedWithTheUsersToken() {
        backend.answer("DELETE", "v2/notifications/5", """{"message":"ok"}""")
        assertEquals("Notification deleted", deleteNotification(5).text.toString())
        // single() also fails the test unless exactly one request reached the backend.
        assertEquals("token-7", backend.requests.single().getHeader("x-access-token"))
    }

    @Test
    fun a406ShowsTheDeleteLimit() {
        // The body's message "Limit" never shows: for a 406 the screen shows its own limit text
        // instead.
        backend.answer("DELETE", "v2/notifications/6", """{"message":"Limit"}""", code = 406)
        assertEquals("You have reached the limit of notifications you can delete", deleteNotification(6).text.toString())
    }

    @Test
    fun theLandingScreenLoads() {
        backend.answer("GET", "v2/notifications/landingPages", """{"data":{"title":"Reach your students"}}""")
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val result = activity.findViewById<TextView>(R.id.result_text)
        idleUntil { result.text.isNotEmpty() }
        assertEquals("Reach your students", result.text.toString())
    }

    @Test
    fun aLandingAnswerWithoutDataHidesTheLoading() {
        // The answer has no data field, so the text stays empty. The wait therefore watches the
        // progress view being hidden, not the text.
        backend.answer("GET", "v2/notifications/landingPages", "{}")
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val progress = activity.findViewById<View>(R.id.progress)
        idleUntil { progress.visibility == View.GONE }
        assertEquals("", activity.findViewById<TextView>(R.id.result_text).text.toString())
    }

    @Test
    fun theTemplateFormLoadsWithItsRecipients() {
        backend.answer("GET", "v3/marketingVideoCollateral/template/t1", """{"data":{"title":"New batch"}}""")
        // This answer matches only when the request carries type=batch, so the test passes only if
        // the entity type extra is sent as that query parameter.
        backend.answer("GET", "v2/notifications/receivers/data", """{"data":[{"name":"Morning"},{"name":"Evening"}]}""",
            query = mapOf("type" to "batch"))
        val intent = Intent(app, NotificationTemplateActivity::class.java)
            .putExtra(NotificationTemplateActivity.EXTRA_TEMPLATE_ID, "t1")
            .putExtra(NotificationTemplateActivity.EXTRA_ENTITY_TYPE, "batch")
        val activity = Robolectric.buildActivity(NotificationTemplateActivity::class.java, intent).setup().get()
        val form = activity.findViewById<TextView>(R.id.result_text)
        val recipients = activity.findViewById<TextView>(R.id.detail_text)
        // The two requests finish independently, so the test waits for both views before
        // asserting.
        idleUntil { form.text.isNotEmpty() && recipients.text.isNotEmpty() }
        assertEquals("New batch", form.text.toString())
        assertEquals("Recipients (batch): Morning, Evening", recipients.text.toString())
    }
}
