/*
 * Wraps an OrderStatusData read from the data key; it is null when that key is absent.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.SerializedName;

public class OrderStatusResponse {

    @SerializedName("data")
    private OrderStatusData data;

    public OrderStatusData getData() {
        return data;
    }
}
