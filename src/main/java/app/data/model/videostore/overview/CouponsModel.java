/*
 * Pairs one coupon's code and redeem id with its list of price lines, as Gson reads each entry of
 * a couponsList array.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CouponsModel {
    @SerializedName("coupon")
    private Coupon coupon;
    @SerializedName("priceDetails")
    private ArrayList<CouponPriceDetail> priceDetails;
    public Coupon getCoupon() { return coupon; }
    public void setCoupon(Coupon coupon) { this.coupon = coupon; }
    /**
     * Null when priceDetails is missing from the JSON, so callers should treat null and an empty
     * list alike.
     */
    public ArrayList<CouponPriceDetail> getPriceDetails() { return priceDetails; }
    public void setPriceDetails(ArrayList<CouponPriceDetail> priceDetails) { this.priceDetails = priceDetails; }

    public static class Coupon {
        @SerializedName("code")
        private String code;
        @SerializedName("redeemId")
        private String redeemId;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getRedeemId() { return redeemId; }
        public void setRedeemId(String redeemId) { this.redeemId = redeemId; }
    }
}
