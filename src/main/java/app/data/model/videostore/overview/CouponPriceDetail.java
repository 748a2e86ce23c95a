/*
 * One label and value line of a coupon's price breakdown, both plain strings, so no amount
 * arithmetic happens here; CouponsModel holds a list of them per coupon.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CouponPriceDetail {
    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private String value;
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
