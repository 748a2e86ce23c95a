/*
 * Wraps a SignedPayloadData from the data key, and that class declares no fields to fill.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.SerializedName;

public class SignedPayloadResponse {

    @SerializedName("data")
    private SignedPayloadData data;

    public SignedPayloadData getData() {
        return data;
    }
}
