package app.utils

import app.data.DataManager
import attestation.DeviceAttestation

/** Asks for the device's attestation with the server's key and nonce, and keeps the statement for the API calls. */
object SafetyNetVerifier {
    fun verify(dataManager: DataManager, apiKey: String, nonce: String) {
        if (apiKey.isEmpty() || nonce.isEmpty()) return
        dataManager.setAttestationData(DeviceAttestation.attest(nonce, apiKey))
    }
}
