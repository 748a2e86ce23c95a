/*
 * Holds one content item as Gson reads it from a content list, carrying both video fields and test
 * fields. Only durationInMiliSecond and videoDurationAvailable are primitive longs, which read as
 * 0 when absent. Every other field is a boxed or reference type, so an absent key stays null and
 * must be checked before unboxing. Each field has a plain getter and setter, so callers can change
 * an item after parsing. The class is Serializable, and every field type is serializable, so a
 * whole item can go through Java serialization.
 */
package app.data.model.videostore.content;

import com.google.gson.annotations.SerializedName;

/** One item of a folder's or a course's content, with its video's offline limits and its test. */
public class ContentBaseModel implements java.io.Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("host")
    private String host;
    @SerializedName("status")
    private Integer status;
    @SerializedName("videoType")
    private String videoType;
    @SerializedName("sourceType")
    private Integer sourceType;
    /**
     * A boxed Long, so a missing seek position stays null, unlike 0; unboxing it to long while
     * null throws NullPointerException.
     */
    @SerializedName("lastSeek")
    private Long lastSeek;
    /**
     * Primitive long, so an absent key reads as 0. The JSON key "durationInMiliSecond" is fixed by
     * the annotation, so renaming the field does not change what Gson reads.
     */
    @SerializedName("durationInMiliSecond")
    private long durationInMiliSecond;
    @SerializedName("courseId")
    private Integer courseId;
    @SerializedName("securedDownloads")
    private Integer securedDownloads;
    /**
     * Of the four limit fields, only videoDurationAvailable is primitive; videoMaxCount,
     * videoMaxDuration and videoCountAvailable come back null when absent.
     */
    @SerializedName("videoMaxCount")
    private Integer videoMaxCount;
    @SerializedName("videoMaxDuration")
    private Long videoMaxDuration;
    @SerializedName("videoCountAvailable")
    private Integer videoCountAvailable;
    @SerializedName("videoDurationAvailable")
    private long videoDurationAvailable;
    @SerializedName("vidKey")
    private String vidKey;
    /**
     * A display string kept apart from the numeric durationInMiliSecond; this class never converts
     * one into the other.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("description")
    private String description;
    @SerializedName("testId")
    private Integer testId;
    @SerializedName("testUrl")
    private String testUrl;
    /**
     * Stored and returned exactly as sent. No field is transient, so Java serialization of an item
     * includes this value as well.
     */
    @SerializedName("cmsAccessToken")
    private String cmsAccessToken;
    /**
     * The Java field is testNative, the JSON key is "isTestNative", and the accessors are
     * getIsTestNative and setIsTestNative; renaming one of the three leaves the other two
     * unchanged.
     */
    @SerializedName("isTestNative")
    private Integer testNative;
    @SerializedName("typeOfTest")
    private Integer typeOfTest;
    @SerializedName("emblem")
    private String emblem;
    /**
     * Both attempt counts are boxed, and nothing here ties remaining to total, so the pair is kept
     * exactly as the server sends it.
     */
    @SerializedName("numberOfAttemptsRemaining")
    private Integer numberOfAttemptsRemaining;
    @SerializedName("totalAttempts")
    private Integer totalAttempts;
    /**
     * A Double, so fractional marks keep their decimals and an absent value stays null.
     */
    @SerializedName("scoredMarks")
    private Double scoredMarks;
    /**
     * The accessors that follow read and write the fields directly, with no validation.
     */
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public Integer getSourceType() { return sourceType; }
    public void setSourceType(Integer sourceType) { this.sourceType = sourceType; }
    public Long getLastSeek() { return lastSeek; }
    public void setLastSeek(Long lastSeek) { this.lastSeek = lastSeek; }
    /**
     * Returns a primitive long, so a caller never gets null here, unlike getLastSeek.
     */
    public long getDurationInMiliSecond() { return durationInMiliSecond; }
    public void setDurationInMiliSecond(long durationInMiliSecond) { this.durationInMiliSecond = durationInMiliSecond; }
    public Integer getCourseId() { return courseId; }
    public void setCourseId(Integer courseId) { this.courseId = courseId; }
    public Integer getSecuredDownloads() { return securedDownloads; }
    public void setSecuredDownloads(Integer securedDownloads) { this.securedDownloads = securedDownloads; }
    public Integer getVideoMaxCount() { return videoMaxCount; }
    public void setVideoMaxCount(Integer videoMaxCount) { this.videoMaxCount = videoMaxCount; }
    public Long getVideoMaxDuration() { return videoMaxDuration; }
    public void setVideoMaxDuration(Long videoMaxDuration) { this.videoMaxDuration = videoMaxDuration; }
    public Integer getVideoCountAvailable() { return videoCountAvailable; }
    public void setVideoCountAvailable(Integer videoCountAvailable) { this.videoCountAvailable = videoCountAvailable; }
    public long getVideoDurationAvailable() { return videoDurationAvailable; }
    public void setVideoDurationAvailable(long videoDurationAvailable) { this.videoDurationAvailable = videoDurationAvailable; }
    public String getVidKey() { return vidKey; }
    public void setVidKey(String vidKey) { this.vidKey = vidKey; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Integer getTestId() { return testId; }
    public void setTestId(Integer testId) { this.testId = testId; }
    public String getTestUrl() { return testUrl; }
    public void setTestUrl(String testUrl) { this.testUrl = testUrl; }
    public String getCmsAccessToken() { return cmsAccessToken; }
    public void setCmsAccessToken(String cmsAccessToken) { this.cmsAccessToken = cmsAccessToken; }
    public Integer getIsTestNative() { return testNative; }
    public void setIsTestNative(Integer isTestNative) { this.testNative = isTestNative; }
    public Integer getTypeOfTest() { return typeOfTest; }
    public void setTypeOfTest(Integer typeOfTest) { this.typeOfTest = typeOfTest; }
    public String getEmblem() { return emblem; }
    public void setEmblem(String emblem) { this.emblem = emblem; }
    public Integer getNumberOfAttemptsRemaining() { return numberOfAttemptsRemaining; }
    public void setNumberOfAttemptsRemaining(Integer numberOfAttemptsRemaining) { this.numberOfAttemptsRemaining = numberOfAttemptsRemaining; }
    public Integer getTotalAttempts() { return totalAttempts; }
    public void setTotalAttempts(Integer totalAttempts) { this.totalAttempts = totalAttempts; }
    public Double getScoredMarks() { return scoredMarks; }
    public void setScoredMarks(Double scoredMarks) { this.scoredMarks = scoredMarks; }
}
