/*
 * Tests CourseOverviewActivity for course 5: rendering the detail and its batches, checkout with
 * and without payment, and how fetch errors are shown. loaded() primes the detail reply and waits
 * for the title, so the checkout tests begin once the detail is on screen. A successful payment is
 * set through PaymentGateway before the buy click. The recorded requests then show whether a
 * subscribe call was made and what it carried.
 */
package app.videostore.courseoverview

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.idleUntil
import app.logIn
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
import org.robolectric.RuntimeEnvironment
import payment.PaymentGateway

@RunWith(RobolectricTestRunner::class)
class CourseOverviewActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * One batch whose resources count 3 videos, 1 file and 0 tests.
     */
    private val detail = """{"data":{"courseDetail":{"name":"Algebra","price":499,"batches":[
        {"name":"Morning","course":"Algebra","subject":"Maths","tutor":{"name":"Asha"},
         "resources":{"videos":3,"files":1,"tests":0}}]}}}"""

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(CourseOverviewActivity::class.java,
        Intent(app, CourseOverviewActivity::class.java).putExtra(CourseOverviewActivity.EXTRA_COURSE_ID, 5)).setup().get()

    private fun loaded(): CourseOverviewActivity {
        backend.answer("GET", "v2/course/5", detail)
        val activity = launch()
        idleUntil { activity.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        return activity
    }

    private fun text(activity: CourseOverviewActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCourseWithItsBatches() {
        val activity = loaded()

        assertEquals("Algebra", text(activity, R.id.tv_title))
        val row = activity.findViewById<RecyclerView>(R.id.rv_batches).getChildAt(0)
        assertEquals("Morning", row.findViewById<TextView>(R.id.tv_batch_name).text.toString())
        assertEquals("Asha", row.findViewById<TextView>(R.id.tv_tutor_name).text.toString())
        // 3 gives the plural "3 videos", while 1 below gives the singular "1 file".
        assertEquals("3 videos", row.findViewById<TextView>(R.id.tv_num_videos).text.toString())
        assertEquals("1 file", row.findViewById<TextView>(R.id.tv_num_files).text.toString())
        // The single request shows that the detail fetch carries the token that follows logIn(7).
        assertEquals("token-7", backend.requests.single().getHeader("x-access-token"))
    }

    @Test
    fun anUnpaidCheckoutConfirmsNoPurchase() {
        val activity = loaded()

        activity.findViewById<View>(R.id.btn_buy).performClick()

        // Checked right after the click with no wait; only the detail request was ever made.
        assertEquals("Payment not completed", text(activity, R.id.tv_message))
        assertEquals(1, backend.requests.size)
    }

    @Test
    fun aPaidCheckoutConfirmsThePurchase() {
        backend.answer("POST", "v2/course/cart/subscribe", """{"status":"success"}""")
        val activity = loaded()
        // Arms the next payment with txn-1, which the subscribe body must carry with the course id
        // and its 499 price.
        PaymentGateway.payNext("txn-1")

        activity.findViewById<View>(R.id.btn_buy).performClick()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("Purchase complete", text(activity, R.id.tv_message))
        val body = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        assertEquals(5, body["courseId"].asInt)
        assertEquals("txn-1", body["paymentTransactionId"].asString)
        assertEquals(499, body["totalAmount"].asLong)
    }

    @Test
    fun a406ShowsTheServersMessageWithoutRetry() {
        // A 406 is shown as the server's message, with retry kept hidden.
        backend.answer("GET", "v2/course/5", """{"message":"No subscriptions found"}""", code = 406)
        val activity = launch()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("No subscriptions found", text(activity, R.id.tv_message))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_retry).visibility)
    }

    @Test
    fun aServerErrorOffersARetryThatFetchesAgain() {
        backend.answer("GET", "v2/course/5", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", text(activity, R.id.tv_message))

        retry.performClick()
        idleUntil { backend.requests.size == 2 }

        // Both requests hit the same detail path, so the retry repeats the course fetch.
        assertTrue(backend.requests.all { it.path == "/v2/course/5" })
    }
}
