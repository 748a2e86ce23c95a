/*
 * Groups Gson-mapped types and has no state of its own. LiveCard holds three Cta buttons, several
 * texts, int-coded flags, a time value and two emblem types. Each Cta pairs a label with a
 * DeeplinkModel target. Gson fills every nested class by the JSON keys in its @SerializedName
 * annotations. The getters and setters only read and write those fields. The numeric flags are
 * boxed Integer or Long, so a key missing from the JSON leaves null rather than 0. Callers that
 * unbox them must check for null first.
 */
package app.data.model.batch.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import app.data.model.common.deeplink.DeeplinkModel;

public class BatchDetailsModel {

    /**
     * Every field here is a reference or a boxed type, so each one stays null when its key is
     * absent from the JSON.
     */
    public static class LiveCard {
        /**
         * The keys cta, cta1 and cta2 fill three independent Cta slots, and any of them may be
         * null on its own.
         */
        @SerializedName("cta")
        private Cta cta;
        @SerializedName("cta1")
        private Cta cta1;
        @SerializedName("cta2")
        private Cta cta2;
        /**
         * This flag is an Integer, not a boolean, because the JSON carries a number. Compare it
         * with equals or check for null before unboxing, because a missing key leaves null.
         */
        @SerializedName("isLiveClassEligible")
        private Integer isLiveClassEligible;
        @SerializedName("showRechargeButton")
        private Integer showRechargeButton;
        @SerializedName("eligibilityText")
        private String eligibilityText;
        @SerializedName("text")
        private String text;
        @SerializedName("text1")
        private String text1;
        @SerializedName("text2")
        private String text2;
        /**
         * This is a boxed Long taken as sent, with no unit conversion here, and it is null when
         * the key is absent.
         */
        @SerializedName("scheduledTime")
        private Long scheduledTime;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("canEdit")
        private Integer canEdit;
        @SerializedName("canDelete")
        private Integer canDelete;
        /**
         * The JSON key is spelled canStartnew. The field may be renamed, but the annotation string
         * must stay as it is or the value stops being read.
         */
        @SerializedName("canStartnew")
        private Integer canStartnew;
        /**
         * emblem and emblem2 map to different types: Emblem has start and end epoch values and an
         * icon URL, and Emblem2 has text with two colour strings.
         */
        @SerializedName("emblem")
        private Emblem emblem;
        @SerializedName("emblem2")
        private Emblem2 emblem2;
        /**
         * This Integer flag keeps its JSON name as it stands and is null when the key is missing.
         */
        @SerializedName("isAgora")
        private Integer isAgora;
        public Cta getCta() { return cta; }
        public void setCta(Cta cta) { this.cta = cta; }
        public Cta getCta1() { return cta1; }
        public void setCta1(Cta cta1) { this.cta1 = cta1; }
        public Cta getCta2() { return cta2; }
        public void setCta2(Cta cta2) { this.cta2 = cta2; }
        public Integer getIsLiveClassEligible() { return isLiveClassEligible; }
        public void setIsLiveClassEligible(Integer isLiveClassEligible) { this.isLiveClassEligible = isLiveClassEligible; }
        public Integer getShowRechargeButton() { return showRechargeButton; }
        public void setShowRechargeButton(Integer showRechargeButton) { this.showRechargeButton = showRechargeButton; }
        public String getEligibilityText() { return eligibilityText; }
        public void setEligibilityText(String eligibilityText) { this.eligibilityText = eligibilityText; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getText1() { return text1; }
        public void setText1(String text1) { this.text1 = text1; }
        public String getText2() { return text2; }
        public void setText2(String text2) { this.text2 = text2; }
        public Long getScheduledTime() { return scheduledTime; }
        public void setScheduledTime(Long scheduledTime) { this.scheduledTime = scheduledTime; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public Integer getCanEdit() { return canEdit; }
        public void setCanEdit(Integer canEdit) { this.canEdit = canEdit; }
        public Integer getCanDelete() { return canDelete; }
        public void setCanDelete(Integer canDelete) { this.canDelete = canDelete; }
        public Integer getCanStartnew() { return canStartnew; }
        public void setCanStartnew(Integer canStartnew) { this.canStartnew = canStartnew; }
        public Emblem getEmblem() { return emblem; }
        public void setEmblem(Emblem emblem) { this.emblem = emblem; }
        public Emblem2 getEmblem2() { return emblem2; }
        public void setEmblem2(Emblem2 emblem2) { this.emblem2 = emblem2; }
        public Integer getIsAgora() { return isAgora; }
        public void setIsAgora(Integer isAgora) { this.isAgora = isAgora; }
    }

    /**
     * Cta is one button, a label plus a DeeplinkModel target, and all three cta slots of LiveCard
     * use it.
     */
    public static class Cta {
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        @SerializedName("text")
        private String text;
        /**
         * This is a boxed flag, so a missing key reads as null, not 0.
         */
        @SerializedName("isExistingSession")
        private Integer isExistingSession;
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public Integer getIsExistingSession() { return isExistingSession; }
        public void setIsExistingSession(Integer isExistingSession) { this.isExistingSession = isExistingSession; }
    }

    /**
     * The start and end are boxed Long epoch values read as they are. Nothing here compares them
     * or checks their order, so a caller that tests a time against them must handle null bounds.
     */
    public static class Emblem {
        @SerializedName("startDateEpoch")
        private Long startDateEpoch;
        @SerializedName("endDateEpoch")
        private Long endDateEpoch;
        @SerializedName("text")
        private String text;
        @SerializedName("iconUrl")
        private String iconUrl;
        public Long getStartDateEpoch() { return startDateEpoch; }
        public void setStartDateEpoch(Long startDateEpoch) { this.startDateEpoch = startDateEpoch; }
        public Long getEndDateEpoch() { return endDateEpoch; }
        public void setEndDateEpoch(Long endDateEpoch) { this.endDateEpoch = endDateEpoch; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    }

    public static class Emblem2 {
        @SerializedName("text")
        private String text;
        /**
         * color and bgColor stay raw strings. They are not parsed or validated here, so a
         * malformed value reaches whoever turns it into a colour.
         */
        @SerializedName("color")
        private String color;
        @SerializedName("bgColor")
        private String bgColor;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    }
}
