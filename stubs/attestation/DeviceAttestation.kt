// Stand-in for the device attestation service (SafetyNet), which is not served here: it answers each
// request with an unsigned statement of the nonce and key it was handed, and vouches for no device.
package attestation

import android.util.Base64
import org.json.JSONObject

object DeviceAttestation {
    /** The attestation statement (JWS form, unsigned) for this nonce. */
    fun attest(nonce: String, apiKey: String): String {
        val payload = JSONObject().put("nonce", nonce).put("apiKey", apiKey)
            .put("ctsProfileMatch", false).put("basicIntegrity", false).put("timestampMs", System.currentTimeMillis())
        fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + "."
    }
}
