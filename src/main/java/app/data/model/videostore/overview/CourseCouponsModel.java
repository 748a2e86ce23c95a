/*
 * Gson fills errors and data independently from the top-level JSON keys, so a response may leave
 * either one null. Data pairs a CouponLabelModel banner with a list of CouponsModel entries and an
 * Integer named inVisibleCouponCount.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The course's coupons and its price label from the GraphQL query, or the server's errors. */
public class CourseCouponsModel {
    @SerializedName("errors")
    private ArrayList<Error> errors;
    @SerializedName("data")
    private Data data;
    public ArrayList<Error> getErrors() { return errors; }
    public void setErrors(ArrayList<Error> errors) { this.errors = errors; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Within this class Error resolves to this nested type rather than java.lang.Error.
     */
    public static class Error {
        @SerializedName("message")
        private String message;
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }

    public static class Data {
        @SerializedName("label")
        private CouponLabelModel label;
        @SerializedName("couponsList")
        private ArrayList<CouponsModel> couponsList;
        /**
         * JSON key and field are both spelled inVisibleCouponCount; being an Integer, a missing
         * key leaves null, and unboxing that throws.
         */
        @SerializedName("inVisibleCouponCount")
        private Integer inVisibleCouponCount;
        public CouponLabelModel getLabel() { return label; }
        public void setLabel(CouponLabelModel label) { this.label = label; }
        /**
         * Returns the stored list, not a copy; null when couponsList is absent.
         */
        public ArrayList<CouponsModel> getCouponsList() { return couponsList; }
        public void setCouponsList(ArrayList<CouponsModel> couponsList) { this.couponsList = couponsList; }
        public Integer getInVisibleCouponCount() { return inVisibleCouponCount; }
        public void setInVisibleCouponCount(Integer inVisibleCouponCount) { this.inVisibleCouponCount = inVisibleCouponCount; }
    }
}
