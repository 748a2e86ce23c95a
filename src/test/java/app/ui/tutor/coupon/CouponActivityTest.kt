/*
 * Covers the three outcomes of a coupon lookup started from CouponActivity's EXTRA_CODE: a coupon
 * found, a GraphQL error, and an HTTP failure. lookUp opens the screen with a code and waits until
 * tv_coupon_result is filled. Each test therefore only primes the graph-api reply and compares the
 * result text.
 */
package app.ui.tutor.coupon

import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {

    private lateinit var backend: BackendStandIn
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        backend = startBackend()
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun lookUp(code: String): TextView {
        val activity = Robolectric.buildActivity(CouponActivity::class.java,
            Intent(app, CouponActivity::class.java).putExtra(CouponActivity.EXTRA_CODE, code)).setup().get()
        val result = activity.findViewById<TextView>(R.id.tv_coupon_result)
        idleUntil { result.text.isNotEmpty() }
        return result
    }

    @Test
    fun aKnownCodeShowsItsCoupon() {
        backend.answer("POST", "cams/graph-api", """{"data":{"coupon":{"id":"41"}}}""")

        assertEquals("Coupon 41", lookUp("SAVE10").text.toString())
        // The query's variables carry the entered code and the token that follows logIn(7).
        val variables = JsonParser.parseString(backend.requests.single().body.readUtf8()).asJsonObject["variables"].asJsonObject
        assertEquals("SAVE10", variables["code"].asString)
        assertEquals("token-7", variables["token"].asString)
    }

    @Test
    fun anUnknownCodeShowsTheServersError() {
        backend.answer("POST", "cams/graph-api", """{"errors":[{"message":"Invalid coupon code"}]}""")

        // The message from the errors array is shown unchanged.
        assertEquals("Invalid coupon code", lookUp("NOPE").text.toString())
    }

    @Test
    fun aServerErrorShowsTheCodeThatFailed() {
        backend.answer("POST", "cams/graph-api", """{"message":"down"}""", code = 500)

        // On a 500 the body's message is not shown; instead, the text names the code that failed.
        assertEquals("Could not look up coupon NOPE", lookUp("NOPE").text.toString())
    }
}
