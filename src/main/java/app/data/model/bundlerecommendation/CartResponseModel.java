/*
 * Gson reads a status string and a nested Data holding two order id strings.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.SerializedName;

/** The cart order created or updated: its id and the payment gateway's order id. */
public class CartResponseModel {

    /**
     * status is a raw string, and no value is checked here.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Both ids are strings and are null when their keys are missing.
     */
    public static class Data {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("gatewayOrderId")
        private String gatewayOrderId;

        public String getOrderId() {
            return orderId;
        }

        public String getGatewayOrderId() {
            return gatewayOrderId;
        }
    }
}
