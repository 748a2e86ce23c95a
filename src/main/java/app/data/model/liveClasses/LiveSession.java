/*
 * Gson reads the settings of one session: numeric ids, channel and app identifier strings, a title
 * and tutor name, an expected duration and a set of int-coded flags. Every field has a plain
 * getter and setter and no logic, so values pass through exactly as sent or set. The int and long
 * fields are primitives, so a missing key reads as 0 and cannot be told apart from a real 0.
 * String fields read as null when absent. Setters accept any value without checks, and no field
 * depends on another.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LiveSession {
    /**
     * uid, liveSessionId and entityId are three separate int values. Setting one never changes the
     * others.
     */
    @SerializedName("uid")
    private int uid;
    /**
     * channelName, appId, agoraId and chatId are opaque strings held unchanged. Nothing here
     * checks their format or that they agree with each other.
     */
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("appId")
    private String appId;
    @SerializedName("agoraId")
    private String agoraId;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("title")
    private String title;
    @SerializedName("tutorName")
    private String tutorName;
    /**
     * expectedDuration is a long taken as sent, with no unit conversion or range check here.
     */
    @SerializedName("expectedDuration")
    private long expectedDuration;
    @SerializedName("liveSessionId")
    private int liveSessionId;
    /**
     * entityType is a free string, not an enum, so any value the server sends is kept and a caller
     * switching on it must handle unknown values.
     */
    @SerializedName("entityType")
    private String entityType;
    @SerializedName("entityId")
    private int entityId;
    /**
     * cameraProfileMobile is stored as a raw string and is not parsed into any structure here.
     */
    @SerializedName("cameraProfileMobile")
    private String cameraProfileMobile;
    /**
     * lowQuality and the three show fields are int flags, not booleans. Any int is accepted, not
     * just 0 or 1, so callers should decide whether they test for equality with 1 or for non-zero.
     */
    @SerializedName("lowQuality")
    private int lowQuality;
    /**
     * orientationMode is an int code kept as sent, and this class defines none of its values.
     */
    @SerializedName("orientationMode")
    private int orientationMode;
    @SerializedName("showVideo")
    private int showVideo;
    @SerializedName("showAspectRatio")
    private int showAspectRatio;
    @SerializedName("showFaceDetection")
    private int showFaceDetection;
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAgoraId() { return agoraId; }
    public void setAgoraId(String agoraId) { this.agoraId = agoraId; }
    public String getChatId() { return chatId; }
    public void setChatId(String chatId) { this.chatId = chatId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTutorName() { return tutorName; }
    public void setTutorName(String tutorName) { this.tutorName = tutorName; }
    public long getExpectedDuration() { return expectedDuration; }
    public void setExpectedDuration(long expectedDuration) { this.expectedDuration = expectedDuration; }
    public int getLiveSessionId() { return liveSessionId; }
    public void setLiveSessionId(int liveSessionId) { this.liveSessionId = liveSessionId; }
    public String getEntityType() { return entityType; }
    public void setEntityType(String entityType) { this.entityType = entityType; }
    public int getEntityId() { return entityId; }
    public void setEntityId(int entityId) { this.entityId = entityId; }
    public String getCameraProfileMobile() { return cameraProfileMobile; }
    public void setCameraProfileMobile(String cameraProfileMobile) { this.cameraProfileMobile = cameraProfileMobile; }
    public int getLowQuality() { return lowQuality; }
    public void setLowQuality(int lowQuality) { this.lowQuality = lowQuality; }
    public int getOrientationMode() { return orientationMode; }
    public void setOrientationMode(int orientationMode) { this.orientationMode = orientationMode; }
    public int getShowVideo() { return showVideo; }
    public void setShowVideo(int showVideo) { this.showVideo = showVideo; }
    public int getShowAspectRatio() { return showAspectRatio; }
    public void setShowAspectRatio(int showAspectRatio) { this.showAspectRatio = showAspectRatio; }
    public int getShowFaceDetection() { return showFaceDetection; }
    public void setShowFaceDetection(int showFaceDetection) { this.showFaceDetection = showFaceDetection; }
}
