/*
 * Gson fills this price breakup from JSON. It holds the selling price, the caller's share, the
 * owner's share and handling charges. Each is kept as a String exactly as sent, so any arithmetic
 * on them means parsing first.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class PriceBreakupModel {
    /**
     * Because this is a String, a missing key leaves it null rather than zero.
     */
    @SerializedName("sellingPrice")
    private String sellingPrice;
    @SerializedName("yourShare")
    private String yourShare;
    @SerializedName("ownerShare")
    private String ownerShare;
    @SerializedName("handlingCharges")
    private String handlingCharges;
    public String getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
    public String getYourShare() { return yourShare; }
    public void setYourShare(String yourShare) { this.yourShare = yourShare; }
    public String getOwnerShare() { return ownerShare; }
    public void setOwnerShare(String ownerShare) { this.ownerShare = ownerShare; }
    public String getHandlingCharges() { return handlingCharges; }
    public void setHandlingCharges(String handlingCharges) { this.handlingCharges = handlingCharges; }
}
