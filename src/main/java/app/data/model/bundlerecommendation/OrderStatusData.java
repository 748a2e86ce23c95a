/*
 * Holds one status string that Gson reads from the status key; it is null when the key is absent.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.SerializedName;

/** A cart order's payment status. */
public class OrderStatusData {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
