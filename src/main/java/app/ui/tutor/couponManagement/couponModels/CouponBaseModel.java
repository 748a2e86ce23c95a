/*
 * Gson fills the fields by their serialized names, and fields absent from the JSON stay null.
 * coupon is kept as a raw JsonElement, so it can hold either an object or a list, and readers must
 * check which it is.
 */
package app.ui.tutor.couponManagement.couponModels;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** The coupon lookup's answer: the coupon found (an empty list when none), or the server's errors. */
public class CouponBaseModel {

    @SerializedName("data")
    private Data data;

    @SerializedName("errors")
    private List<Error> errors;

    public Data getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class Data {
        @SerializedName("coupon")
        private JsonElement coupon;

        public JsonElement getCoupon() {
            return coupon;
        }
    }

    public static class Error {
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
