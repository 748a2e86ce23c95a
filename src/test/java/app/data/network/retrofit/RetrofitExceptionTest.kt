/*
 * Checks how a failed API call surfaces as RetrofitException. An HTTP error keeps the server's
 * status code and the message field of its JSON body, and at 406 it is not retryable. A connection
 * failure has kind NETWORK and is retryable. Both cases go through one deleteDevices call whose Rx
 * stream is awaited for up to 10 seconds and must end with exactly one error.
 */
package app.data.network.retrofit

import org.robolectric.RuntimeEnvironment
import app.MainApplication
import app.startBackend
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrofitExceptionTest {

    /** Read after the backend has started: the API is built on first use. */
    private val dataManager by lazy { (RuntimeEnvironment.getApplication() as MainApplication).getComponent().dataManager }

    private fun failureOfDeleteDevices(): RetrofitException =
        dataManager.deleteDevices("t", JsonObject()).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .errors().single() as RetrofitException

    @Test
    fun anHttpErrorArrivesWithTheServersCodeAndMessage() {
        val backend = startBackend()
        backend.answer("DELETE", "users/devices", """{"message":"Device not registered"}""", code = 406)
        val error = failureOfDeleteDevices()
        backend.shutdown()

        assertEquals(RetrofitException.Kind.HTTP, error.kind)
        assertEquals(406, error.code)
        assertEquals("Device not registered", error.errorMessage)
        assertFalse(error.isRetryable)
    }

    @Test
    fun aNetworkFailureArrivesAsARetryableNetworkError() {
        // Started and then shut down before the lazy data manager is first read, so the call finds
        // nothing listening.
        startBackend().shutdown()
        val error = failureOfDeleteDevices()

        assertEquals(RetrofitException.Kind.NETWORK, error.kind)
        assertTrue(error.isRetryable)
    }
}
