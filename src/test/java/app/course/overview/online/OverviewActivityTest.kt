/*
 * Covers the course overview screen, which loads course 5 with a state key and name, prices it
 * through a graph query, and buys it through the cart. loaded registers the whole chain of answers
 * (overview, graph query, cart add, signed payload and an unpaid order status) and then waits for
 * the price, so each test only adds or overrides the answers for its own path. Checks read the
 * last recorded body for a path and the state the data manager saved after a purchase.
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
class OverviewActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * A getter, so the data manager is looked up on each use rather than once at construction.
     */
    private val dataManager get() = app.getComponent().dataManager

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun launch() = Robolectric.buildActivity(OverviewActivity::class.java,
        Intent(app, OverviewActivity::class.java).putExtra(OverviewActivity.EXTRA_COURSE_ID, 5)
            .putExtra(OverviewActivity.EXTRA_STATE_KEY, "KA").putExtra(OverviewActivity.EXTRA_STATE_NAME, "Karnataka"))
        .setup().get()

    private fun text(activity: OverviewActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Takes the most recent request to the path, so after a retry it reads the second body.
     */
    private fun bodyOf(path: String) =
        JsonParser.parseString(backend.requests.last { it.path == path }.body.readUtf8()).asJsonObject

    private fun loaded(): OverviewActivity {
        backend.answer("GET", "v2/course/5", """{"overviewModel":{"overViewCourseModel":{"details":{"name":"Algebra"}}}}""")
        backend.answer("POST", "cams/graph-api", """{"data":{"label":{"submitButton":{"value":499},"redeemId":"r-1"}}}""")
        backend.answer("POST", "v2/course/cart/addNew", """{"data":{"orderId":"o-1","gatewayOrderId":"g-1"}}""")
        backend.answer("POST", "v2/course/cart/signedPayload", """{"data":{}}""")
        backend.answer("GET", "v2/course/cart/orderStatus/o-1", """{"data":{"status":"unpaid"}}""")
        val activity = launch()
        idleUntil { text(activity, R.id.tv_price).isNotEmpty() }
        return activity
    }

    @Test
    fun showsTheOverviewAndItsPrice() {
        val activity = loaded()

        assertEquals("Algebra", text(activity, R.id.tv_title))
        // The price text comes from submitButton value 499 in the graph answer.
        assertEquals("Total: 499", text(activity, R.id.tv_price))
        assertEquals("Karnataka", text(activity, R.id.tv_state))
        val variables = bodyOf("/cams/graph-api")["variables"].asJsonObject
        // The course id travels as the string "5" in the graph variables.
        assertEquals("5", variables["courseId"].asString)
        assertEquals(false, variables["isBundlingCourse"].asBoolean)
    }

    @Test
    fun anUnpaidOrderShowsItsStatusAndConfirmsNoPurchase() {
        val activity = loaded()

        activity.findViewById<View>(R.id.btn_buy).performClick()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("Order status: unpaid", text(activity, R.id.tv_message))
        val cart = bodyOf("/v2/course/cart/addNew")
        // The cart add carries no order id yet; redeemId from the graph answer is sent as
        // redemptionId, and the signed payload then uses the order id the cart returned.
        assertTrue(!cart.has("orderId"))
        assertEquals("r-1", cart["redemptionId"].asString)
        val order = bodyOf("/v2/course/cart/signedPayload")
        assertEquals("o-1", order["orderId"].asString)
        assertEquals("orderId", order["paymentType"].asString)
        assertTrue(backend.requests.none { it.path == "/v2/course/cart/subscribe" })
        // No state is saved when the order stays unpaid.
        assertEquals("", dataManager.getStates().name)
    }

    @Test
    fun aPaidOrderConfirmsThePurchaseAndSavesTheState() {
        backend.answer("POST", "v2/course/cart/subscribe", """{"data":{"showMessage":"false"}}""")
        val activity = loaded()
        PaymentGateway.payNext("txn-3")

        activity.findViewById<View>(R.id.btn_buy).performClick()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("Purchase complete", text(activity, R.id.tv_message))
        val body = bodyOf("/v2/course/cart/subscribe")
        assertEquals("txn-3", body["paymentTransactionId"].asString)
        // A paid order sends the state name in the subscribe body and saves the state key.
        assertEquals("Karnataka", body["state"].asString)
        assertEquals("KA", dataManager.getStates().key)
    }

    @Test
    fun aFailedPurchaseIsRetriedWithTheSameArguments() {
        backend.answer("POST", "v2/course/cart/subscribe", """{"message":"Server down"}""", code = 500)
        val activity = loaded()
        PaymentGateway.payNext("txn-4")
        activity.findViewById<View>(R.id.btn_buy).performClick()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        // Subscribe gets a 500, so the retry button appears along with the server's message.
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", text(activity, R.id.tv_message))

        retry.performClick()
        idleUntil { backend.requests.count { it.path == "/v2/course/cart/subscribe" } == 2 }

        // The retried subscribe repeats the same transaction id.
        assertEquals("txn-4", bodyOf("/v2/course/cart/subscribe")["paymentTransactionId"].asString)
    }

    @Test
    fun aNotAcceptableOverviewShowsNothingToRetry() {
        backend.answer("GET", "v2/course/5", """{"message":"Not acceptable"}""", code = 406)
        val activity = launch()
        // A 406 on the overview ends loading with neither a retry button nor a title, so the wait
        // watches the request log and the progress view instead.
        idleUntil { backend.requests.isNotEmpty() && activity.findViewById<View>(R.id.progress).visibility == View.GONE }

        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_retry).visibility)
        assertEquals("", text(activity, R.id.tv_title))
    }

    @Test
    fun aFailedOverviewIsFetchedAgainOnRetry() {
        backend.answer("GET", "v2/course/5", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", text(activity, R.id.tv_message))

        // The fresh answer is tied to storeEvent=false, which the retried fetch is expected to add
        // to its query.
        backend.answer("GET", "v2/course/5", """{"overviewModel":{"overViewCourseModel":{"details":{"name":"Algebra"}}}}""",
            query = mapOf("storeEvent" to "false"))
        retry.performClick()
        idleUntil { text(activity, R.id.tv_title) == "Algebra" }
        assertEquals("false", backend.requests.last { it.path!!.startsWith("/v2/course/5") }.requestUrl!!.queryParameter("storeEvent"))
    }
}
