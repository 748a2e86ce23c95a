/*
 * Describes a coupon banner as Gson reads it: its texts, a code and redeem id, an image, link and
 * hyperlink texts with their colour strings, and a submit button. CourseCouponsModel.Data and
 * GetOverviewModel.PriceDetailsForGuest each hold one as their label, beside a list of
 * CouponsModel entries. Every field is a boxed or object reference, so any key the server leaves
 * out stays null.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CouponLabelModel {
    /**
     * Each field takes its JSON key from its annotation, which here matches the field name;
     * renaming a field is harmless, but changing an annotation string breaks the mapping.
     */
    @SerializedName("text")
    private String text;
    @SerializedName("code")
    private String code;
    @SerializedName("redeemId")
    private String redeemId;
    @SerializedName("image")
    private String image;
    @SerializedName("linkText")
    private String linkText;
    /**
     * Colours are kept as plain strings; nothing here parses or checks their format.
     */
    @SerializedName("linkTextColor")
    private String linkTextColor;
    @SerializedName("secondaryText")
    private String secondaryText;
    @SerializedName("secondaryTextColor")
    private String secondaryTextColor;
    @SerializedName("hyperLink")
    private String hyperLink;
    @SerializedName("hyperLinkColor")
    private String hyperLinkColor;
    @SerializedName("submitButton")
    private SubmitButton submitButton;
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getRedeemId() { return redeemId; }
    public void setRedeemId(String redeemId) { this.redeemId = redeemId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLinkText() { return linkText; }
    public void setLinkText(String linkText) { this.linkText = linkText; }
    public String getLinkTextColor() { return linkTextColor; }
    public void setLinkTextColor(String linkTextColor) { this.linkTextColor = linkTextColor; }
    public String getSecondaryText() { return secondaryText; }
    public void setSecondaryText(String secondaryText) { this.secondaryText = secondaryText; }
    public String getSecondaryTextColor() { return secondaryTextColor; }
    public void setSecondaryTextColor(String secondaryTextColor) { this.secondaryTextColor = secondaryTextColor; }
    public String getHyperLink() { return hyperLink; }
    public void setHyperLink(String hyperLink) { this.hyperLink = hyperLink; }
    public String getHyperLinkColor() { return hyperLinkColor; }
    public void setHyperLinkColor(String hyperLinkColor) { this.hyperLinkColor = hyperLinkColor; }
    public SubmitButton getSubmitButton() { return submitButton; }
    public void setSubmitButton(SubmitButton submitButton) { this.submitButton = submitButton; }

    /**
     * The button's label and a Long value; value is boxed, so it is null when absent, and unboxing
     * it to long without a check throws NullPointerException.
     */
    public static class SubmitButton {
        @SerializedName("text")
        private String text;
        @SerializedName("value")
        private Long value;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public Long getValue() { return value; }
        public void setValue(Long value) { this.value = value; }
    }
}
