/*
 * Reads the best-coupon answer through data and then optimumCouponModel, which holds whether a
 * coupon exists, the largest discount and that coupon's code. Callers walk three nested getters,
 * each of which returns null when its key is missing.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CourseMaxDiscountCouponModel {
    @SerializedName("data")
    private Data data;
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("optimumCouponModel")
        private OptimumCouponModel optimumCouponModel;
        public OptimumCouponModel getOptimumCouponModel() { return optimumCouponModel; }
        public void setOptimumCouponModel(OptimumCouponModel optimumCouponModel) { this.optimumCouponModel = optimumCouponModel; }
    }

    public static class OptimumCouponModel {
        /**
         * Boxed Boolean: null when absent, and unboxing it in a condition without a check throws
         * NullPointerException.
         */
        @SerializedName("hasCoupon")
        private Boolean hasCoupon;
        /**
         * Primitive double, so a missing maxDiscount reads as 0.0 and cannot be told apart from a
         * real zero discount.
         */
        @SerializedName("maxDiscount")
        private double maxDiscount;
        @SerializedName("coupon")
        private Coupon coupon;
        public Boolean getHasCoupon() { return hasCoupon; }
        public void setHasCoupon(Boolean hasCoupon) { this.hasCoupon = hasCoupon; }
        public double getMaxDiscount() { return maxDiscount; }
        public void setMaxDiscount(double maxDiscount) { this.maxDiscount = maxDiscount; }
        public Coupon getCoupon() { return coupon; }
        public void setCoupon(Coupon coupon) { this.coupon = coupon; }
    }

    public static class Coupon {
        @SerializedName("code")
        private String code;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }
}
