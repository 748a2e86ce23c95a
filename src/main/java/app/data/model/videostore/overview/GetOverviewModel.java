/*
 * Maps the course overview response, which Gson reads as overviewModel, then overViewCourseModel,
 * then one object per page section, each section being a static nested class. Shapes that repeat
 * in the JSON share one class: Label serves label, samplingLabel, importInfo and the footer
 * emblem, and BatchDetailsModel.LiveCard serves three live-card keys. Gson fills fields by
 * reflection and calls no setter, so a key the server omits leaves a reference field null and a
 * primitive at zero. Callers therefore walk the chain with a null check at every step, and the
 * setters serve code that edits a model after parsing.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import app.data.model.batch.overview.BatchDetailsModel;
import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.base.UserBaseModel;
import app.data.model.videostore.content.ContentBaseModel;
import app.data.model.videostore.overview.live.UpcomingLiveModel;
import app.data.model.videostore.course.CourseFooterModel;

public class GetOverviewModel {

    /** The selected state (region): its key and name. */
    public static class States {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Root of the parse: for a body of {"overviewModel":{}} this field is set, but
     * getOverviewModel().getOverViewCourseModel() returns null, so each level needs its own null
     * check.
     */
    @SerializedName("overviewModel")
    private OverViewModel overviewModel;
    /**
     * Plain accessors on the field; Gson writes the field itself while parsing, so replacing it
     * here changes only this in-memory model.
     */
    public OverViewModel getOverviewModel() { return overviewModel; }
    public void setOverviewModel(OverViewModel overviewModel) { this.overviewModel = overviewModel; }

    /**
     * One-field wrapper; its key overViewCourseModel has a capital V while the outer overviewModel
     * does not, and Gson matches keys case-sensitively, so both spellings must stay exactly as the
     * server sends them.
     */
    public static class OverViewModel {
        @SerializedName("overViewCourseModel")
        private OverViewCourseModel overViewCourseModel;
        public OverViewCourseModel getOverViewCourseModel() { return overViewCourseModel; }
        public void setOverViewCourseModel(OverViewCourseModel overViewCourseModel) { this.overViewCourseModel = overViewCourseModel; }
    }

    /**
     * All the page sections side by side; Gson reads each key on its own, so any subset may be
     * null, and adding a section means a new annotated field plus its accessors.
     */
    public static class OverViewCourseModel {
        @SerializedName("details")
        private Details details;
        @SerializedName("metadata")
        private MetaData metadata;
        /**
         * socialLinks is a list of bare strings; the getter returns the stored list, so a caller
         * that edits it edits this model.
         */
        @SerializedName("socialLinks")
        private ArrayList<String> socialLinks;
        /**
         * installments, paymentSummary and priceDetails are separate objects, and nothing in this
         * class makes their amounts agree.
         */
        @SerializedName("installments")
        private Installments installments;
        @SerializedName("paymentSummary")
        private PaymentSummary paymentSummary;
        /**
         * states is a list of unannotated States entries, each parsed by field name.
         */
        @SerializedName("states")
        private ArrayList<States> states;
        /**
         * physicalShipment carries its own isPhysicalDeliveryEnabled key, which MetaData also
         * reads; the two are parsed from different objects and nothing here keeps them in step.
         */
        @SerializedName("physicalShipment")
        private PhysicalShipment physicalShipment;
        /**
         * createdBy keeps the creator's phone number and permissions exactly as parsed; this model
         * formats or checks none of them.
         */
        @SerializedName("createdBy")
        private CreatedBy createdBy;
        @SerializedName("priceDetails")
        private PriceDetails priceDetails;
        /**
         * priceDetailsForGuest is parsed apart from priceDetails; both can be set at once, and
         * this class does not choose which one applies.
         */
        @SerializedName("priceDetailsForGuest")
        private PriceDetailsForGuest priceDetailsForGuest;
        /**
         * goLiveCard, liveCard and zoomLiveCard share BatchDetailsModel.LiveCard, so one card
         * shape is read under three keys; nothing in this class picks among them.
         */
        @SerializedName("goLiveCard")
        private BatchDetailsModel.LiveCard goLiveCard;
        @SerializedName("liveCard")
        private BatchDetailsModel.LiveCard liveCard;
        @SerializedName("zoomLiveCard")
        private BatchDetailsModel.LiveCard zoomLiveCard;
        /**
         * upcomingLiveClasses wraps its own list, also named upcomingLiveClasses, so the JSON
         * repeats that key one level down.
         */
        @SerializedName("upcomingLiveClasses")
        private UpcomingLiveClasses upcomingLiveClasses;
        /**
         * coownerMeta holds the header for coownerList; the two are separate keys, and either may
         * be missing without the other.
         */
        @SerializedName("coownerMeta")
        private CoownerMeta coownerMeta;
        @SerializedName("coownerList")
        private ArrayList<UserBaseModel> coownerList;
        @SerializedName("likes")
        private Likes likes;
        /**
         * label, samplingLabel and importInfo all use the Label shape of text, txtColor and
         * bgColor, so a change to Label alters all three and the footer emblem.
         */
        @SerializedName("label")
        private Label label;
        @SerializedName("samplingLabel")
        private Label samplingLabel;
        @SerializedName("importInfo")
        private Label importInfo;
        /**
         * categories is a forest: each Category may hold subCat categories to any depth.
         */
        @SerializedName("categories")
        private ArrayList<Category> categories;
        /**
         * cardData is a list of CourseFooterModel id and name pairs.
         */
        @SerializedName("cardData")
        private ArrayList<CourseFooterModel> cardData;
        /**
         * userShipmentAddress is parsed independently of physicalShipment, so either can be
         * present without the other.
         */
        @SerializedName("userShipmentAddress")
        private UserShipmentAddress userShipmentAddress;
        @SerializedName("certificateDetail")
        private CertificateDetail certificateDetail;
        /**
         * resources holds content counts as boxed Integers, so each count can be null as well as a
         * number.
         */
        @SerializedName("resources")
        private Resources resources;
        /**
         * videoRestrictionModel, samplingData and videoDisclaimerModel are independent keys; a
         * restriction flag in one does not by itself fill the disclaimer texts in another.
         */
        @SerializedName("videoRestrictionModel")
        private VideoRestrictionModel videoRestrictionModel;
        @SerializedName("samplingData")
        private SamplingData samplingData;
        @SerializedName("videoDisclaimerModel")
        private VideoDisclaimerModel videoDisclaimerModel;
        /**
         * alert is a single string, null when absent; no level or type goes with it.
         */
        @SerializedName("alert")
        private String alert;
        /**
         * chatUser reuses UserBaseModel, the same type as each coownerList entry.
         */
        @SerializedName("chatUser")
        private UserBaseModel chatUser;
        /**
         * freeContent reuses ContentBaseModel; the getter hands out the stored list, not a copy.
         */
        @SerializedName("freeContent")
        private ArrayList<ContentBaseModel> freeContent;
        @SerializedName("endSessionCard")
        private EndSessionCard endSessionCard;
        /**
         * Every accessor below reads or writes its field directly, with no copying, defaulting or
         * checks.
         */
        public Details getDetails() { return details; }
        public void setDetails(Details details) { this.details = details; }
        public MetaData getMetadata() { return metadata; }
        public void setMetadata(MetaData metadata) { this.metadata = metadata; }
        public ArrayList<String> getSocialLinks() { return socialLinks; }
        public void setSocialLinks(ArrayList<String> socialLinks) { this.socialLinks = socialLinks; }
        public Installments getInstallments() { return installments; }
        public void setInstallments(Installments installments) { this.installments = installments; }
        public PaymentSummary getPaymentSummary() { return paymentSummary; }
        public void setPaymentSummary(PaymentSummary paymentSummary) { this.paymentSummary = paymentSummary; }
        public ArrayList<States> getStates() { return states; }
        public void setStates(ArrayList<States> states) { this.states = states; }
        public PhysicalShipment getPhysicalShipment() { return physicalShipment; }
        public void setPhysicalShipment(PhysicalShipment physicalShipment) { this.physicalShipment = physicalShipment; }
        public CreatedBy getCreatedBy() { return createdBy; }
        public void setCreatedBy(CreatedBy createdBy) { this.createdBy = createdBy; }
        public PriceDetails getPriceDetails() { return priceDetails; }
        public void setPriceDetails(PriceDetails priceDetails) { this.priceDetails = priceDetails; }
        public PriceDetailsForGuest getPriceDetailsForGuest() { return priceDetailsForGuest; }
        public void setPriceDetailsForGuest(PriceDetailsForGuest priceDetailsForGuest) { this.priceDetailsForGuest = priceDetailsForGuest; }
        public BatchDetailsModel.LiveCard getGoLiveCard() { return goLiveCard; }
        public void setGoLiveCard(BatchDetailsModel.LiveCard goLiveCard) { this.goLiveCard = goLiveCard; }
        public BatchDetailsModel.LiveCard getLiveCard() { return liveCard; }
        public void setLiveCard(BatchDetailsModel.LiveCard liveCard) { this.liveCard = liveCard; }
        public BatchDetailsModel.LiveCard getZoomLiveCard() { return zoomLiveCard; }
        public void setZoomLiveCard(BatchDetailsModel.LiveCard zoomLiveCard) { this.zoomLiveCard = zoomLiveCard; }
        public UpcomingLiveClasses getUpcomingLiveClasses() { return upcomingLiveClasses; }
        public void setUpcomingLiveClasses(UpcomingLiveClasses upcomingLiveClasses) { this.upcomingLiveClasses = upcomingLiveClasses; }
        public CoownerMeta getCoownerMeta() { return coownerMeta; }
        public void setCoownerMeta(CoownerMeta coownerMeta) { this.coownerMeta = coownerMeta; }
        public ArrayList<UserBaseModel> getCoownerList() { return coownerList; }
        public void setCoownerList(ArrayList<UserBaseModel> coownerList) { this.coownerList = coownerList; }
        public Likes getLikes() { return likes; }
        public void setLikes(Likes likes) { this.likes = likes; }
        public Label getLabel() { return label; }
        public void setLabel(Label label) { this.label = label; }
        public Label getSamplingLabel() { return samplingLabel; }
        public void setSamplingLabel(Label samplingLabel) { this.samplingLabel = samplingLabel; }
        public Label getImportInfo() { return importInfo; }
        public void setImportInfo(Label importInfo) { this.importInfo = importInfo; }
        public ArrayList<Category> getCategories() { return categories; }
        public void setCategories(ArrayList<Category> categories) { this.categories = categories; }
        public ArrayList<CourseFooterModel> getCardData() { return cardData; }
        public void setCardData(ArrayList<CourseFooterModel> cardData) { this.cardData = cardData; }
        public UserShipmentAddress getUserShipmentAddress() { return userShipmentAddress; }
        public void setUserShipmentAddress(UserShipmentAddress userShipmentAddress) { this.userShipmentAddress = userShipmentAddress; }
        public CertificateDetail getCertificateDetail() { return certificateDetail; }
        public void setCertificateDetail(CertificateDetail certificateDetail) { this.certificateDetail = certificateDetail; }
        public Resources getResources() { return resources; }
        public void setResources(Resources resources) { this.resources = resources; }
        public VideoRestrictionModel getVideoRestrictionModel() { return videoRestrictionModel; }
        public void setVideoRestrictionModel(VideoRestrictionModel videoRestrictionModel) { this.videoRestrictionModel = videoRestrictionModel; }
        public SamplingData getSamplingData() { return samplingData; }
        public void setSamplingData(SamplingData samplingData) { this.samplingData = samplingData; }
        public VideoDisclaimerModel getVideoDisclaimerModel() { return videoDisclaimerModel; }
        public void setVideoDisclaimerModel(VideoDisclaimerModel videoDisclaimerModel) { this.videoDisclaimerModel = videoDisclaimerModel; }
        public String getAlert() { return alert; }
        public void setAlert(String alert) { this.alert = alert; }
        public UserBaseModel getChatUser() { return chatUser; }
        public void setChatUser(UserBaseModel chatUser) { this.chatUser = chatUser; }
        public ArrayList<ContentBaseModel> getFreeContent() { return freeContent; }
        public void setFreeContent(ArrayList<ContentBaseModel> freeContent) { this.freeContent = freeContent; }
        public EndSessionCard getEndSessionCard() { return endSessionCard; }
        public void setEndSessionCard(EndSessionCard endSessionCard) { this.endSessionCard = endSessionCard; }
    }

    /**
     * Course identity and display texts, all strings except isAvailableOnWeb; duration and
     * courseExpiresAt stay unparsed, so no date or time logic happens here.
     */
    public static class Details {
        @SerializedName("name")
        private String name;
        @SerializedName("shareUrl")
        private String shareUrl;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("description")
        private String description;
        @SerializedName("duration")
        private String duration;
        @SerializedName("courseExpiresAt")
        private String courseExpiresAt;
        /**
         * isAvailableOnWeb is a boxed Integer, null when absent; compare it with Objects.equals or
         * after a null check, since unboxing null throws NullPointerException.
         */
        @SerializedName("isAvailableOnWeb")
        private Integer isAvailableOnWeb;
        /**
         * shareStatus is a plain string; this class defines no set of allowed values for it.
         */
        @SerializedName("shareStatus")
        private String shareStatus;
        /**
         * tncUrl is also a field of PriceDetails; the two come from different JSON objects, and
         * nothing keeps them equal.
         */
        @SerializedName("tncUrl")
        private String tncUrl;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
        public String getThumbnail() { return thumbnail; }
        public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public String getCourseExpiresAt() { return courseExpiresAt; }
        public void setCourseExpiresAt(String courseExpiresAt) { this.courseExpiresAt = courseExpiresAt; }
        public Integer getIsAvailableOnWeb() { return isAvailableOnWeb; }
        public void setIsAvailableOnWeb(Integer isAvailableOnWeb) { this.isAvailableOnWeb = isAvailableOnWeb; }
        public String getShareStatus() { return shareStatus; }
        public void setShareStatus(String shareStatus) { this.shareStatus = shareStatus; }
        public String getTncUrl() { return tncUrl; }
        public void setTncUrl(String tncUrl) { this.tncUrl = tncUrl; }
    }

    /**
     * Course id, price, recommendation texts and many Integer flags; several fields drop the is
     * prefix of their JSON key, while the accessors keep it.
     */
    public static class MetaData {
        /**
         * id is a boxed Integer, null when the key is missing.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("toShowShareObjects")
        private Integer toShowShareObjects;
        @SerializedName("canPublishCourse")
        private Integer canPublishCourse;
        @SerializedName("recommendTitle")
        private String recommendTitle;
        @SerializedName("recommendMessage")
        private String recommendMessage;
        /**
         * Field liked holds the JSON key isLiked; getIsLiked, setIsLiked and setLiked all read or
         * write this one field.
         */
        @SerializedName("isLiked")
        private Integer liked;
        @SerializedName("showSignUp")
        private Integer showSignUp;
        /**
         * physicalDeliveryEnabled maps isPhysicalDeliveryEnabled, the same key that
         * PhysicalShipment reads from its own object.
         */
        @SerializedName("isPhysicalDeliveryEnabled")
        private Integer physicalDeliveryEnabled;
        @SerializedName("canEditPermissions")
        private Integer canEditPermissions;
        @SerializedName("isFeatured")
        private Integer isFeatured;
        /**
         * purchased maps isPurchased, and further down own and reselling map isOwn and
         * isReselling; renaming those fields is harmless, but changing the annotation strings
         * breaks parsing.
         */
        @SerializedName("isPurchased")
        private Integer purchased;
        @SerializedName("isPriceEditable")
        private Integer isPriceEditable;
        @SerializedName("isResellerUpdated")
        private Integer isResellerUpdated;
        /**
         * For {"isPublished":1}, getIsPublished() returns 1, but for {} it returns null, and a
         * test such as getIsPublished() == 1 then throws NullPointerException while unboxing.
         */
        @SerializedName("isPublished")
        private Integer isPublished;
        @SerializedName("isRecommendedCourseAvailable")
        private Integer isRecommendedCourseAvailable;
        /**
         * price is a Double while PriceDetails uses long and Float amounts; widening a Float to
         * double exposes its rounding, e.g. 0.1f becomes 0.10000000149011612.
         */
        @SerializedName("price")
        private Double price;
        @SerializedName("isOwn")
        private Integer own;
        @SerializedName("isReselling")
        private Integer reselling;
        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public Integer getToShowShareObjects() { return toShowShareObjects; }
        public void setToShowShareObjects(Integer toShowShareObjects) { this.toShowShareObjects = toShowShareObjects; }
        public Integer getCanPublishCourse() { return canPublishCourse; }
        public void setCanPublishCourse(Integer canPublishCourse) { this.canPublishCourse = canPublishCourse; }
        public String getRecommendTitle() { return recommendTitle; }
        public void setRecommendTitle(String recommendTitle) { this.recommendTitle = recommendTitle; }
        public String getRecommendMessage() { return recommendMessage; }
        public void setRecommendMessage(String recommendMessage) { this.recommendMessage = recommendMessage; }
        public Integer getIsLiked() { return liked; }
        public void setIsLiked(Integer isLiked) { this.liked = isLiked; }
        public Integer getShowSignUp() { return showSignUp; }
        public void setShowSignUp(Integer showSignUp) { this.showSignUp = showSignUp; }
        public Integer getIsPhysicalDeliveryEnabled() { return physicalDeliveryEnabled; }
        public void setIsPhysicalDeliveryEnabled(Integer isPhysicalDeliveryEnabled) { this.physicalDeliveryEnabled = isPhysicalDeliveryEnabled; }
        public Integer getCanEditPermissions() { return canEditPermissions; }
        public void setCanEditPermissions(Integer canEditPermissions) { this.canEditPermissions = canEditPermissions; }
        public Integer getIsFeatured() { return isFeatured; }
        public void setIsFeatured(Integer isFeatured) { this.isFeatured = isFeatured; }
        public Integer getIsPurchased() { return purchased; }
        public void setIsPurchased(Integer isPurchased) { this.purchased = isPurchased; }
        public Integer getIsPriceEditable() { return isPriceEditable; }
        public void setIsPriceEditable(Integer isPriceEditable) { this.isPriceEditable = isPriceEditable; }
        public Integer getIsResellerUpdated() { return isResellerUpdated; }
        public void setIsResellerUpdated(Integer isResellerUpdated) { this.isResellerUpdated = isResellerUpdated; }
        public Integer getIsPublished() { return isPublished; }
        public void setIsPublished(Integer isPublished) { this.isPublished = isPublished; }
        public Integer getIsRecommendedCourseAvailable() { return isRecommendedCourseAvailable; }
        public void setIsRecommendedCourseAvailable(Integer isRecommendedCourseAvailable) { this.isRecommendedCourseAvailable = isRecommendedCourseAvailable; }
        public Double getPrice() { return price; }
        public void setPrice(Double price) { this.price = price; }
        public Integer getIsOwn() { return own; }
        public void setIsOwn(Integer isOwn) { this.own = isOwn; }
        public Integer getIsReselling() { return reselling; }
        public void setIsReselling(Integer isReselling) { this.reselling = isReselling; }
        /**
         * setLiked writes the same field as setIsLiked, so a value set by either one is what
         * getIsLiked returns.
         */
        public void setLiked(Integer isLiked) { this.liked = isLiked; }
    }

    /**
     * Installment purchase data: a paid summary, a payment amount and text, an emblem, an offer
     * card and two raw Integer state fields.
     */
    public static class Installments {
        @SerializedName("paidInstallmentSummary")
        private PaidInstallmentSummary paidInstallmentSummary;
        /**
         * purchasedViaInstallment and stateOfPurchase are boxed Integers whose values this class
         * gives no meaning to; both are null when absent.
         */
        @SerializedName("purchasedViaInstallment")
        private Integer purchasedViaInstallment;
        @SerializedName("installmentPaymentData")
        private InstallmentPaymentData installmentPaymentData;
        @SerializedName("stateOfPurchase")
        private Integer stateOfPurchase;
        @SerializedName("installmentEmblem")
        private InstallmentEmblem installmentEmblem;
        /**
         * installmentData reads an InstallmentsData object, which shares the heading, text and
         * arrowIcon keys with InstallmentEmblem.
         */
        @SerializedName("installmentData")
        private InstallmentsData installmentData;
        public PaidInstallmentSummary getPaidInstallmentSummary() { return paidInstallmentSummary; }
        public void setPaidInstallmentSummary(PaidInstallmentSummary paidInstallmentSummary) { this.paidInstallmentSummary = paidInstallmentSummary; }
        public Integer getPurchasedViaInstallment() { return purchasedViaInstallment; }
        public void setPurchasedViaInstallment(Integer purchasedViaInstallment) { this.purchasedViaInstallment = purchasedViaInstallment; }
        public InstallmentPaymentData getInstallmentPaymentData() { return installmentPaymentData; }
        public void setInstallmentPaymentData(InstallmentPaymentData installmentPaymentData) { this.installmentPaymentData = installmentPaymentData; }
        public Integer getStateOfPurchase() { return stateOfPurchase; }
        public void setStateOfPurchase(Integer stateOfPurchase) { this.stateOfPurchase = stateOfPurchase; }
        public InstallmentEmblem getInstallmentEmblem() { return installmentEmblem; }
        public void setInstallmentEmblem(InstallmentEmblem installmentEmblem) { this.installmentEmblem = installmentEmblem; }
        public InstallmentsData getInstallmentData() { return installmentData; }
        public void setInstallmentData(InstallmentsData installmentData) { this.installmentData = installmentData; }
    }

    /**
     * A button plus rows of key and value for the paid installments.
     */
    public static class PaidInstallmentSummary {
        @SerializedName("buttonModel")
        private ButtonModel buttonModel;
        /**
         * Each InfoItem value must be a JSON object of text and color; Gson throws
         * JsonSyntaxException if the server sends a plain string there.
         */
        @SerializedName("info")
        private ArrayList<InfoItem> info;
        public ButtonModel getButtonModel() { return buttonModel; }
        public void setButtonModel(ButtonModel buttonModel) { this.buttonModel = buttonModel; }
        public ArrayList<InfoItem> getInfo() { return info; }
        public void setInfo(ArrayList<InfoItem> info) { this.info = info; }
    }

    /**
     * Label text with a DeeplinkModel target; in this file PaidInstallmentSummary is its one user.
     */
    public static class ButtonModel {
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        @SerializedName("text")
        private String text;
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }

    public static class InfoItem {
        @SerializedName("key")
        private String key;
        /**
         * value is an InfoValue, not a string, so each row pairs a string key with a text that
         * carries its own colour.
         */
        @SerializedName("value")
        private InfoValue value;
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public InfoValue getValue() { return value; }
        public void setValue(InfoValue value) { this.value = value; }
    }

    /**
     * color is kept as a string; nothing here parses or checks its format.
     */
    public static class InfoValue {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
    }

    public static class InstallmentPaymentData {
        /**
         * purchaseAmount is a boxed Long, null when absent, while purchaseText is a separate
         * display string that nothing here derives from the amount.
         */
        @SerializedName("purchaseAmount")
        private Long purchaseAmount;
        @SerializedName("purchaseText")
        private String purchaseText;
        public Long getPurchaseAmount() { return purchaseAmount; }
        public void setPurchaseAmount(Long purchaseAmount) { this.purchaseAmount = purchaseAmount; }
        public String getPurchaseText() { return purchaseText; }
        public void setPurchaseText(String purchaseText) { this.purchaseText = purchaseText; }
    }

    /**
     * The same heading, text and arrowIcon keys also appear in InstallmentsData, each parsed from
     * its own object.
     */
    public static class InstallmentEmblem {
        @SerializedName("icon")
        private String icon;
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;
        @SerializedName("arrowIcon")
        private String arrowIcon;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getArrowIcon() { return arrowIcon; }
        public void setArrowIcon(String arrowIcon) { this.arrowIcon = arrowIcon; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    /**
     * Icon, title, subText, duration and deeplink come with getters and setters, while heading,
     * text and arrowIcon further down have getters alone.
     */
    public static class InstallmentsData {
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;
        @SerializedName("subText")
        private String subText;
        /**
         * duration is a string rather than a count, so any arithmetic on it needs parsing by the
         * caller.
         */
        @SerializedName("duration")
        private String duration;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getSubText() { return subText; }
        public void setSubText(String subText) { this.subText = subText; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
        /**
         * These three fields have no setters, so other code can read them but not change them;
         * Gson fills them by reflection, and declaring them after the methods does not affect
         * parsing.
         */
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;
        @SerializedName("arrowIcon")
        private String arrowIcon;
        public String getHeading() { return heading; }
        public String getText() { return text; }
        public String getArrowIcon() { return arrowIcon; }
    }

    /**
     * Receipt link, amount and date, all strings; amount is not numeric here, so any sum or
     * comparison must parse it first.
     */
    public static class PaymentSummary {
        @SerializedName("receiptUrl")
        private String receiptUrl;
        @SerializedName("amount")
        private String amount;
        @SerializedName("receiptDate")
        private String receiptDate;
        public String getReceiptUrl() { return receiptUrl; }
        public void setReceiptUrl(String receiptUrl) { this.receiptUrl = receiptUrl; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getReceiptDate() { return receiptDate; }
        public void setReceiptDate(String receiptDate) { this.receiptDate = receiptDate; }
    }

    /**
     * Delivery block with its own isPhysicalDeliveryEnabled flag, mapped to the field
     * physicalDeliveryEnabled but exposed through getIsPhysicalDeliveryEnabled.
     */
    public static class PhysicalShipment {
        @SerializedName("isPhysicalDeliveryEnabled")
        private Integer physicalDeliveryEnabled;
        @SerializedName("icon")
        private String icon;
        @SerializedName("text")
        private String text;
        /**
         * tentativeDeliveryDays is a string, not a number of days, so computing a date from it
         * needs parsing.
         */
        @SerializedName("tentativeDeliveryDays")
        private String tentativeDeliveryDays;
        public Integer getIsPhysicalDeliveryEnabled() { return physicalDeliveryEnabled; }
        public void setIsPhysicalDeliveryEnabled(Integer isPhysicalDeliveryEnabled) { this.physicalDeliveryEnabled = isPhysicalDeliveryEnabled; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTentativeDeliveryDays() { return tentativeDeliveryDays; }
        public void setTentativeDeliveryDays(String tentativeDeliveryDays) { this.tentativeDeliveryDays = tentativeDeliveryDays; }
    }

    public static class CreatedBy {
        @SerializedName("phoneNumber")
        private String phoneNumber;
        /**
         * sharedPermissions is null, not empty, when absent, so a contains check on it needs a
         * null check first.
         */
        @SerializedName("sharedPermissions")
        private ArrayList<String> sharedPermissions;
        @SerializedName("name")
        private String name;
        @SerializedName("institute")
        private String institute;
        public String getPhoneNumber() { return phoneNumber; }
        public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
        public ArrayList<String> getSharedPermissions() { return sharedPermissions; }
        public void setSharedPermissions(ArrayList<String> sharedPermissions) { this.sharedPermissions = sharedPermissions; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getInstitute() { return institute; }
        public void setInstitute(String institute) { this.institute = institute; }
    }

    /**
     * Pricing block that mixes primitive long totals, boxed Float parts, Integer flags, a breakup,
     * resale pricing and a terms link.
     */
    public static class PriceDetails {
        /**
         * totalPayableAmount and totalAmount are primitive long, so a missing key reads as 0,
         * indistinguishable from a real zero, while the boxed fields below stay null instead.
         */
        @SerializedName("totalPayableAmount")
        private long totalPayableAmount;
        @SerializedName("totalAmount")
        private long totalAmount;
        /**
         * isPreview and isPriceDetails are boxed Integers, null when their keys are missing.
         */
        @SerializedName("isPreview")
        private Integer isPreview;
        /**
         * coursePrice, discount and handlingCharges are Float, which keeps about seven significant
         * digits: 12345.67 is stored as 12345.669921875, so round before showing it.
         */
        @SerializedName("coursePrice")
        private Float coursePrice;
        @SerializedName("discount")
        private Float discount;
        @SerializedName("handlingCharges")
        private Float handlingCharges;
        @SerializedName("priceBreakup")
        private PriceBreakupModel priceBreakup;
        @SerializedName("resalePricing")
        private ResalePricingModel resalePricing;
        @SerializedName("isPriceDetails")
        private Integer isPriceDetails;
        @SerializedName("tncUrl")
        private String tncUrl;
        public long getTotalPayableAmount() { return totalPayableAmount; }
        public void setTotalPayableAmount(long totalPayableAmount) { this.totalPayableAmount = totalPayableAmount; }
        public long getTotalAmount() { return totalAmount; }
        public void setTotalAmount(long totalAmount) { this.totalAmount = totalAmount; }
        public Integer getIsPreview() { return isPreview; }
        public void setIsPreview(Integer isPreview) { this.isPreview = isPreview; }
        public Float getCoursePrice() { return coursePrice; }
        public void setCoursePrice(Float coursePrice) { this.coursePrice = coursePrice; }
        public Float getDiscount() { return discount; }
        public void setDiscount(Float discount) { this.discount = discount; }
        public Float getHandlingCharges() { return handlingCharges; }
        public void setHandlingCharges(Float handlingCharges) { this.handlingCharges = handlingCharges; }
        public PriceBreakupModel getPriceBreakup() { return priceBreakup; }
        public void setPriceBreakup(PriceBreakupModel priceBreakup) { this.priceBreakup = priceBreakup; }
        public ResalePricingModel getResalePricing() { return resalePricing; }
        public void setResalePricing(ResalePricingModel resalePricing) { this.resalePricing = resalePricing; }
        public Integer getIsPriceDetails() { return isPriceDetails; }
        public void setIsPriceDetails(Integer isPriceDetails) { this.isPriceDetails = isPriceDetails; }
        public String getTncUrl() { return tncUrl; }
        public void setTncUrl(String tncUrl) { this.tncUrl = tncUrl; }
    }


    /**
     * Guest pricing: the same couponsList and CouponLabelModel label as CourseCouponsModel.Data,
     * without inVisibleCouponCount.
     */
    public static class PriceDetailsForGuest {
        @SerializedName("couponsList")
        private ArrayList<CouponsModel> couponsList;
        @SerializedName("label")
        private CouponLabelModel label;
        public ArrayList<CouponsModel> getCouponsList() { return couponsList; }
        public void setCouponsList(ArrayList<CouponsModel> couponsList) { this.couponsList = couponsList; }
        public CouponLabelModel getLabel() { return label; }
        public void setLabel(CouponLabelModel label) { this.label = label; }
    }

    public static class UpcomingLiveClasses {
        @SerializedName("text")
        private String text;
        @SerializedName("subText")
        private String subText;
        /**
         * The inner list reuses UpcomingLiveModel and is null, not empty, when the nested key is
         * missing.
         */
        @SerializedName("upcomingLiveClasses")
        private ArrayList<UpcomingLiveModel> upcomingLiveClasses;
        /**
         * isViewAllEnabled is a boxed Integer that this class does not relate to the list's size.
         */
        @SerializedName("isViewAllEnabled")
        private Integer isViewAllEnabled;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSubText() { return subText; }
        public void setSubText(String subText) { this.subText = subText; }
        public ArrayList<UpcomingLiveModel> getUpcomingLiveClasses() { return upcomingLiveClasses; }
        public void setUpcomingLiveClasses(ArrayList<UpcomingLiveModel> upcomingLiveClasses) { this.upcomingLiveClasses = upcomingLiveClasses; }
        public Integer getIsViewAllEnabled() { return isViewAllEnabled; }
        public void setIsViewAllEnabled(Integer isViewAllEnabled) { this.isViewAllEnabled = isViewAllEnabled; }
    }

    public static class CoownerMeta {
        @SerializedName("header")
        private String header;
        /**
         * isNew is a boxed Boolean, so null, true and false are three separate states, and if
         * (getIsNew()) throws when it is null.
         */
        @SerializedName("isNew")
        private Boolean isNew;
        public String getHeader() { return header; }
        public void setHeader(String header) { this.header = header; }
        public Boolean getIsNew() { return isNew; }
        public void setIsNew(Boolean isNew) { this.isNew = isNew; }
    }

    public static class Likes {
        @SerializedName("icon")
        private String icon;
        /**
         * value is a string, not a count, so changing the total means parsing and rewriting it,
         * e.g. "12" to "13".
         */
        @SerializedName("value")
        private String value;
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    /**
     * One text with txtColor and bgColor strings, reused by label, samplingLabel, importInfo and
     * BottomDrawerFooter.emblem.
     */
    public static class Label {
        @SerializedName("text")
        private String text;
        @SerializedName("txtColor")
        private String txtColor;
        @SerializedName("bgColor")
        private String bgColor;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTxtColor() { return txtColor; }
        public void setTxtColor(String txtColor) { this.txtColor = txtColor; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    }

    /**
     * Recursive tree: for {"name":"A","subCat":[{"name":"B"}]}, Gson builds A with one child B
     * whose subCat is null, so a walk must treat null and empty alike, and recursion depth follows
     * the JSON.
     */
    public static class Category {
        @SerializedName("name")
        private String name;
        @SerializedName("subCat")
        private ArrayList<Category> subCat;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ArrayList<Category> getSubCat() { return subCat; }
        public void setSubCat(ArrayList<Category> subCat) { this.subCat = subCat; }
    }

    public static class UserShipmentAddress {
        @SerializedName("phoneNumber")
        private String phoneNumber;
        @SerializedName("address")
        private String address;
        /**
         * deliveryAddressId is a boxed Integer, null when the key is missing; the address itself
         * is one unstructured string.
         */
        @SerializedName("deliveryAddressId")
        private Integer deliveryAddressId;
        public String getPhoneNumber() { return phoneNumber; }
        public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public Integer getDeliveryAddressId() { return deliveryAddressId; }
        public void setDeliveryAddressId(Integer deliveryAddressId) { this.deliveryAddressId = deliveryAddressId; }
    }

    public static class CertificateDetail {
        @SerializedName("icon")
        private String icon;
        @SerializedName("text")
        private String text;
        @SerializedName("subText")
        private String subText;
        @SerializedName("nextIcon")
        private String nextIcon;
        /**
         * The row's target is a DeeplinkModel, null when the deeplink key is absent.
         */
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSubText() { return subText; }
        public void setSubText(String subText) { this.subText = subText; }
        public String getNextIcon() { return nextIcon; }
        public void setNextIcon(String nextIcon) { this.nextIcon = nextIcon; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    public static class Resources {
        /**
         * Counts are boxed Integers, so with 12 videos, 3 files and no tests key, getTests() is
         * null, and adding the three without a check throws NullPointerException.
         */
        @SerializedName("videos")
        private Integer videos;
        @SerializedName("files")
        private Integer files;
        @SerializedName("tests")
        private Integer tests;
        public Integer getVideos() { return videos; }
        public void setVideos(Integer videos) { this.videos = videos; }
        public Integer getFiles() { return files; }
        public void setFiles(Integer files) { this.files = files; }
        public Integer getTests() { return tests; }
        public void setTests(Integer tests) { this.tests = tests; }
    }

    public static class VideoRestrictionModel {
        @SerializedName("isWebVideoAllowed")
        private Integer isWebVideoAllowed;
        @SerializedName("isVideoRestricted")
        private Integer isVideoRestricted;
        /**
         * restrictionTexts is null, not empty, when the key is missing, and nothing here ties it
         * to either flag.
         */
        @SerializedName("restrictionTexts")
        private ArrayList<String> restrictionTexts;
        public Integer getIsWebVideoAllowed() { return isWebVideoAllowed; }
        public void setIsWebVideoAllowed(Integer isWebVideoAllowed) { this.isWebVideoAllowed = isWebVideoAllowed; }
        public Integer getIsVideoRestricted() { return isVideoRestricted; }
        public void setIsVideoRestricted(Integer isVideoRestricted) { this.isVideoRestricted = isVideoRestricted; }
        public ArrayList<String> getRestrictionTexts() { return restrictionTexts; }
        public void setRestrictionTexts(ArrayList<String> restrictionTexts) { this.restrictionTexts = restrictionTexts; }
    }

    public static class SamplingData {
        /**
         * enabled maps isEnabled and is exposed as getIsEnabled and setIsEnabled; showHint and
         * hintText are read separately, so either can arrive without the other.
         */
        @SerializedName("isEnabled")
        private Integer enabled;
        @SerializedName("showHint")
        private Integer showHint;
        @SerializedName("hintText")
        private String hintText;
        public Integer getIsEnabled() { return enabled; }
        public void setIsEnabled(Integer isEnabled) { this.enabled = isEnabled; }
        public Integer getShowHint() { return showHint; }
        public void setShowHint(Integer showHint) { this.showHint = showHint; }
        public String getHintText() { return hintText; }
        public void setHintText(String hintText) { this.hintText = hintText; }
    }

    /**
     * Two disclaimers of the same OverviewRestrictionInfoModel shape, under restrictionViewsModel
     * and restrictionDurationModel.
     */
    public static class VideoDisclaimerModel {
        @SerializedName("restrictionViewsModel")
        private OverviewRestrictionInfoModel restrictionViewsModel;
        @SerializedName("restrictionDurationModel")
        private OverviewRestrictionInfoModel restrictionDurationModel;
        public OverviewRestrictionInfoModel getRestrictionViewsModel() { return restrictionViewsModel; }
        public void setRestrictionViewsModel(OverviewRestrictionInfoModel restrictionViewsModel) { this.restrictionViewsModel = restrictionViewsModel; }
        public OverviewRestrictionInfoModel getRestrictionDurationModel() { return restrictionDurationModel; }
        public void setRestrictionDurationModel(OverviewRestrictionInfoModel restrictionDurationModel) { this.restrictionDurationModel = restrictionDurationModel; }
    }

    /**
     * A subheading over a list of text lines; textList is null, not empty, when absent.
     */
    public static class OverviewRestrictionInfoModel {
        @SerializedName("subHeading")
        private String subHeading;
        @SerializedName("textList")
        private ArrayList<String> textList;
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public ArrayList<String> getTextList() { return textList; }
        public void setTextList(ArrayList<String> textList) { this.textList = textList; }
    }

    public static class EndSessionCard {
        @SerializedName("title")
        private String title;
        @SerializedName("courseImageUrl")
        private String courseImageUrl;
        @SerializedName("courseName")
        private String courseName;
        /**
         * price, discount and handlingChargesText are strings here, unlike the numeric
         * PriceDetails fields, so no amount on this card can be computed without parsing.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("discount")
        private String discount;
        @SerializedName("handlingChargesText")
        private String handlingChargesText;
        @SerializedName("text")
        private String text;
        @SerializedName("buttonText")
        private String buttonText;
        /**
         * bottomDrawerFooter nests a BottomDrawerFooter whose emblem reuses Label.
         */
        @SerializedName("bottomDrawerFooter")
        private BottomDrawerFooter bottomDrawerFooter;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCourseImageUrl() { return courseImageUrl; }
        public void setCourseImageUrl(String courseImageUrl) { this.courseImageUrl = courseImageUrl; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getHandlingChargesText() { return handlingChargesText; }
        public void setHandlingChargesText(String handlingChargesText) { this.handlingChargesText = handlingChargesText; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getButtonText() { return buttonText; }
        public void setButtonText(String buttonText) { this.buttonText = buttonText; }
        public BottomDrawerFooter getBottomDrawerFooter() { return bottomDrawerFooter; }
        public void setBottomDrawerFooter(BottomDrawerFooter bottomDrawerFooter) { this.bottomDrawerFooter = bottomDrawerFooter; }
    }

    public static class BottomDrawerFooter {
        @SerializedName("icon")
        private String icon;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        @SerializedName("emblem")
        private Label emblem;
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public Label getEmblem() { return emblem; }
        public void setEmblem(Label emblem) { this.emblem = emblem; }
    }
}
