/*
 * Drives BundleOverviewActivity under Robolectric against a local backend that each test primes
 * with canned replies, then checks the rendered views and the requests the backend recorded, in
 * order. Every test logs in as user 7 and stores the state Karnataka before launching. loaded()
 * primes the recommended-courses, price and cart replies and waits for the price to appear, so
 * tests that click the cart button start from a loaded screen. The payment outcome is set through
 * PaymentGateway before that click.
 */
package app.ui.bundle.overview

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PaymentGateway

@RunWith(RobolectricTestRunner::class)
class BundleOverviewActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Robolectric's application, cast so setUp can reach the data manager through getComponent.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
        // The stored state is what tv_state shows and what the paid subscribe request carries as
        // state.
        app.getComponent().dataManager.setState("KA", "Karnataka")
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Every launch asks for course 5, the id the primed replies and assertions assume.
     */
    private fun launch() = Robolectric.buildActivity(BundleOverviewActivity::class.java,
        Intent(app, BundleOverviewActivity::class.java).putExtra(BundleOverviewActivity.EXTRA_COURSE_ID, "5")).setup().get()

    private fun text(activity: BundleOverviewActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun loaded(): BundleOverviewActivity {
        // Matched only when courseId=5 is in the query; its two keys, 5 and 6, become the bundle's
        // courses, shown as Algebra and Geometry.
        backend.answer("GET", "v2/course/recommended/courses",
            """{"data":{"5":{"name":"Algebra"},"6":{"name":"Geometry"}}}""", query = mapOf("courseId" to "5"))
        backend.answer("POST", "cams/graph-api", """{"data":{"label":{"submitButton":{"value":900}}}}""")
        backend.answer("POST", "v2/course/cart/addNew", """{"status":"created","data":{"orderId":"o-1"}}""")
        val activity = launch()
        // A non-empty price is taken as the sign that loading has finished.
        idleUntil { text(activity, R.id.tv_price).isNotEmpty() }
        return activity
    }

    @Test
    fun showsTheBundlesCoursesTheirPriceAndTheSavedState() {
        val activity = loaded()

        assertEquals("Algebra\nGeometry", text(activity, R.id.tv_courses))
        assertEquals("Total: 900", text(activity, R.id.tv_price))
        assertEquals("Karnataka", text(activity, R.id.tv_state))
        // requests[1] is the price query, which carries GraphQL variables; its courseIds come out
        // as 5, 5, 6: the opened course followed by both recommended keys.
        val variables = JsonParser.parseString(backend.requests[1].body.readUtf8()).asJsonObject["variables"].asJsonObject
        assertEquals(listOf("5", "5", "6"), variables["courseIds"].asJsonArray.map { it.asString })
        assertEquals(true, variables["isBundlingCourse"].asBoolean)
    }

    @Test
    fun anUnpaidCartConfirmsNoPurchase() {
        val activity = loaded()

        activity.findViewById<View>(R.id.btn_add_to_cart).performClick()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("Payment not completed", text(activity, R.id.tv_message))
        val cart = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        // Sorted because the order of courseList is not asserted; currentAmount repeats the 900
        // from the price reply.
        assertEquals(listOf(5, 6), cart["courseList"].asJsonArray.map { it.asInt }.sorted())
        assertEquals(900, cart["currentAmount"].asLong)
        // Three requests (fetch, price and cart) means no subscribe call was sent when payment did
        // not complete.
        assertEquals(3, backend.requests.size)
    }

    @Test
    fun aPaidCartConfirmsThePurchase() {
        // Primed before loading so the subscribe call made after payment finds its reply.
        backend.answer("POST", "v2/course/cart/subscribe", """{"status":"success"}""")
        val activity = loaded()
        // Arms the next payment to succeed with txn-2, which the subscribe body must carry
        // together with the cart's orderId o-1.
        PaymentGateway.payNext("txn-2")

        activity.findViewById<View>(R.id.btn_add_to_cart).performClick()
        idleUntil { text(activity, R.id.tv_message).isNotEmpty() }

        assertEquals("Purchase complete", text(activity, R.id.tv_message))
        val body = JsonParser.parseString(backend.requests.last().body.readUtf8()).asJsonObject
        assertEquals("o-1", body["orderId"].asString)
        assertEquals("txn-2", body["paymentTransactionId"].asString)
        assertEquals("Karnataka", body["state"].asString)
    }

    @Test
    fun aFailedBundleFetchShowsTheErrorAndRetries() {
        // Only the failing reply is primed, so whether the retry reaches the server is seen
        // through the request count.
        backend.answer("GET", "v2/course/recommended/courses", """{"message":"Server down"}""", code = 500)
        val activity = launch()
        val retry = activity.findViewById<View>(R.id.btn_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals("Server down", text(activity, R.id.tv_message))

        retry.performClick()
        // Two requests means the retry sent the fetch again, and it must still ask for courseId 5.
        idleUntil { backend.requests.size == 2 }

        assertEquals("5", backend.requests.last().requestUrl!!.queryParameter("courseId"))
    }
}
