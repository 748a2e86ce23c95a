package app.data.model.videostore.content;

import com.google.gson.annotations.SerializedName;

/** One item of a folder's content, with its video's offline limits. */
public class ContentBaseModel {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private Integer status;
    @SerializedName("url")
    private String url;
    @SerializedName("vidKey")
    private String vidKey;
    @SerializedName("duration")
    private String duration;
    @SerializedName("durationInMiliSecond")
    private Integer durationInMiliSecond;
    @SerializedName("host")
    private String host;
    @SerializedName("lastSeek")
    private Long lastSeek;
    @SerializedName("videoCountAvailable")
    private Integer videoCountAvailable;
    @SerializedName("videoDurationAvailable")
    private long videoDurationAvailable;
    @SerializedName("videoMaxDuration")
    private Long videoMaxDuration;
    @SerializedName("videoMaxCount")
    private Integer videoMaxCount;
    @SerializedName("securedDownloads")
    private Integer securedDownloads;

    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public Integer getStatus() { return status; }
    public String getUrl() { return url; }
    public String getVidKey() { return vidKey; }
    public String getDuration() { return duration; }
    public Integer getDurationInMiliSecond() { return durationInMiliSecond; }
    public String getHost() { return host; }
    public Long getLastSeek() { return lastSeek; }
    public Integer getVideoCountAvailable() { return videoCountAvailable; }
    public long getVideoDurationAvailable() { return videoDurationAvailable; }
    public Long getVideoMaxDuration() { return videoMaxDuration; }
    public Integer getVideoMaxCount() { return videoMaxCount; }
    public Integer getSecuredDownloads() { return securedDownloads; }
}
