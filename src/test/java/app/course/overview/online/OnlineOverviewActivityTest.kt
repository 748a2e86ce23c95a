/*
 * Covers the online course overview screen for course 5 against a local backend. setUp answers the
 * course tab list and the survey lookup that every launch fetches, and each test adds answers for
 * the action it clicks. opened launches the screen and waits until both the tabs and the survey
 * text show. click presses a button and waits until a message appears or the screen closes. Tests
 * then read the request log to check paths, query parameters and JSON bodies: publishing, checkout
 * with and without a payment, retry after a server error and no retry after a 406.
 */
package app.course.overview.online

import android.content.Intent
import android.view.View
import android.widget.TextView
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
class OnlineOverviewActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
        backend.answer("GET", "v2/course/courseTabList/5", """{"data":[{"name":"Videos"},{"name":"Tests"}]}""")
        backend.answer("GET", "v2/org/monkey", """{"data":{"type":0,"surveyHash":"s-9"}}""")
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Carries an amount of 499 as a Long; the checkout tests expect it back as currentAmount in
     * the signed payload.
     */
    private fun launch() = Robolectric.buildActivity(OnlineOverviewActivity::class.java,
        Intent(app, OnlineOverviewActivity::class.java).putExtra(OnlineOverviewActivity.EXTRA_COURSE_ID, 5)
            .putExtra(OnlineOverviewActivity.EXTRA_AMOUNT, 499L)).setup().get()

    private fun text(activity: OnlineOverviewActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun opened(): OnlineOverviewActivity {
        val activity = launch()
        idleUntil { text(activity, R.id.tv_tabs).isNotEmpty() && text(activity, R.id.tv_survey).isNotEmpty() }
        return activity
    }

    private fun click(activity: OnlineOverviewActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Publishing closes the screen, so finishing counts as done, just as a shown message does.
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() || activity.isFinishing }
    }

    @Test
    fun showsTheCoursesBatchTabsAndItsSurvey() {
        val activity = opened()

        // Tab names are joined with ' | ' in response order.
        assertEquals("Videos | Tests", text(activity, R.id.tv_tabs))
        assertEquals("Survey s-9", text(activity, R.id.tv_survey))
        val survey = backend.requests.first { it.path!!.startsWith("/v2/org/monkey") }.requestUrl!!
        // The survey lookup names the screen and passes the course id as its parameter.
        assertEquals("COURSE_DETAILS", survey.queryParameter("screen"))
        assertEquals("5", survey.queryParameter("screenParam"))
    }

    @Test
    fun theTabOrderOfTheBatchItIsGivenIsShown() {
        // A batch code extra makes the screen also fetch that batch's tabs.
        backend.answer("GET", "v2/batch/tabs/B1", """{"data":[{"name":"Timings"},{"name":"Students"}]}""")
        val activity = Robolectric.buildActivity(OnlineOverviewActivity::class.java,
            Intent(app, OnlineOverviewActivity::class.java).putExtra(OnlineOverviewActivity.EXTRA_COURSE_ID, 5)
                .putExtra(OnlineOverviewActivity.EXTRA_BATCH_CODE, "B1")).setup().get()

        idleUntil { text(activity, R.id.tv_batch_tabs).isNotEmpty() }
        assertEquals("Batch tabs: Timings | Students", text(activity, R.id.tv_batch_tabs))
    }

    @Test
    fun publishingShowsTheServersMessageAndCloses() {
        backend.answer("PUT", "v2/course/status", """{"message":"Course published"}""")
        val activity = opened()

        click(activity, R.id.btn_publish)

        assertEquals("Course published", text(activity, R.id.tv_message))
        assertTrue(activity.isFinishing)
        val body = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        assertEquals(5, body["courseId"].asInt)
        // Publishing sends status 1 for course 5.
        assertEquals(1, body["status"].asInt)
    }

    @Test
    fun anUnpaidCheckoutShowsTheOrderStatusAndConfirmsNoPurchase() {
        backend.answer("POST", "v2/course/cart/addNew", """{"data":{"orderId":"o-7","gatewayOrderId":"g-7"}}""")
        backend.answer("POST", "v2/course/cart/signedPayload", """{"data":{}}""")
        backend.answer("GET", "v2/course/cart/orderStatus/o-7", """{"data":{"status":"unpaid"}}""")
        val activity = opened()

        click(activity, R.id.btn_buy)

        // With no payment queued, the flow stops after the order-status lookup reports unpaid, so
        // no subscribe request is sent.
        assertEquals("Order status: unpaid", text(activity, R.id.tv_message))
        val order = JsonParser.parseString(backend.requests.first { it.path == "/v2/course/cart/signedPayload" }
            .body.readUtf8()).asJsonObject
        assertEquals("o-7", order["orderId"].asString)
        assertEquals(499, order["currentAmount"].asLong)
        assertTrue(backend.requests.none { it.path == "/v2/course/cart/subscribe" })
    }

    @Test
    fun aPaidCheckoutConfirmsThePurchase() {
        backend.answer("POST", "v2/course/cart/addNew", """{"data":{"orderId":"o-7","gatewayOrderId":"g-7"}}""")
        backend.answer("POST", "v2/course/cart/signedPayload", """{"data":{}}""")
        backend.answer("POST", "v2/course/cart/subscribe", """{"data":{}}""")
        val activity = opened()
        // Lets the checkout reach subscribe; this id is expected back as paymentTransactionId.
        PaymentGateway.payNext("txn-7")

        click(activity, R.id.btn_buy)

        assertEquals("Purchase complete", text(activity, R.id.tv_message))
        val body = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        assertEquals("txn-7", body["paymentTransactionId"].asString)
        // No installment extra was given, so the subscribe body carries no installment id.
        assertTrue(!body.has("installmentId"))
    }

    @Test
    fun aFailedDeleteIsRetriedAndA406IsNot() {
        backend.answer("DELETE", "v2/course/delete/5", """{"message":"Server down"}""", code = 500)
        backend.answer("PUT", "v2/course/shared/permissions/5", """{"message":"Not allowed"}""", code = 406)
        val activity = opened()

        // Sharing gets a 406, which is expected to leave no message and no retry button; because
        // no text appears, the wait watches the request log and the progress view.
        activity.findViewById<View>(R.id.btn_share).performClick()
        idleUntil {
            backend.requests.any { it.path == "/v2/course/shared/permissions/5" } &&
                activity.findViewById<View>(R.id.progress).visibility == View.GONE
        }
        assertEquals("", text(activity, R.id.tv_message))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_retry).visibility)

        click(activity, R.id.btn_delete)
        assertEquals("Server down", text(activity, R.id.tv_message))
        // The delete got a 500, so retry sends it again and the log shows two deletes.
        activity.findViewById<View>(R.id.btn_retry).performClick()
        idleUntil { backend.requests.count { it.path == "/v2/course/delete/5" } == 2 }
    }

    @Test
    fun aFailedInstallmentSwitchIsRetriedWithTheSameInstallment() {
        backend.answer("PUT", "v2/course/installment/active", """{"message":"Server down"}""", code = 500)
        val activity = Robolectric.buildActivity(OnlineOverviewActivity::class.java,
            Intent(app, OnlineOverviewActivity::class.java).putExtra(OnlineOverviewActivity.EXTRA_COURSE_ID, 5)
                .putExtra(OnlineOverviewActivity.EXTRA_INSTALLMENT_ID, 3)).setup().get()

        click(activity, R.id.btn_installment)
        // The 500 keeps answering, so the retry fails too; the test checks only that the second
        // request repeats course 5 and installment 3.
        activity.findViewById<View>(R.id.btn_retry).performClick()
        val path = "/v2/course/installment/active"
        idleUntil { backend.requests.count { it.path == path } == 2 }

        val body = JsonParser.parseString(backend.requests.last { it.path == path }.body.readUtf8()).asJsonObject
        assertEquals(5, body["courseId"].asInt)
        assertEquals(3, body["activeInstallmentId"].asInt)
    }
}
