/*
 * Gson fills this resale pricing from JSON: a minimum price, a price share and a description, plus
 * separate reseller minimum price and reseller share values. All of them stay Strings as sent.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ResalePricingModel {
    @SerializedName("minPrice")
    private String minPrice;
    @SerializedName("priceShare")
    private String priceShare;
    @SerializedName("description")
    private String description;
    public String getMinPrice() { return minPrice; }
    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }
    public String getPriceShare() { return priceShare; }
    public void setPriceShare(String priceShare) { this.priceShare = priceShare; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    /**
     * The two reseller fields have getters but no setters, so only deserialization sets them. They
     * are filled independently of minPrice and priceShare.
     */
    @SerializedName("resellerMinimumPrice")
    private String resellerMinimumPrice;
    @SerializedName("resellerShare")
    private String resellerShare;
    public String getResellerMinimumPrice() { return resellerMinimumPrice; }
    public String getResellerShare() { return resellerShare; }
}
