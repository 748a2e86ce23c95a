package app.data.download;

/** A content item queued for offline download, with its limits and where it belongs. */
public class DownloadItem {
    private final String id;
    private final String name;
    private final String description;
    private final int status;
    private final String type;
    private final String url;
    private final int courseId;
    private final String vidKey;
    private final long duration;
    private String host;
    private long lastSeek;
    private int videoCountAvailable;
    private Long videoDurationAvailable;
    private Long videoMaxDuration;
    private Integer videoMaxCount;
    private int isCountLimited;
    private int isDurationLimited;
    private int securedDownloads;
    private int downloadStatus;
    private long fileSize;
    private String parentId;
    private String sectionId;
    private String batchId;
    private String batchCode;

    public DownloadItem(String id, String name, String description, int status, String type, String url,
                        int courseId, String vidKey, long duration) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.status = status;
        this.type = type;
        this.url = url;
        this.courseId = courseId;
        this.vidKey = vidKey;
        this.duration = duration;
    }

    public String getId() { return id; }
    public int getDownloadStatus() { return downloadStatus; }
    public void setHost(String host) { this.host = host; }
    public void setLastSeek(long lastSeek) { this.lastSeek = lastSeek; }
    public void setVideoCountAvailable(int videoCountAvailable) { this.videoCountAvailable = videoCountAvailable; }
    public void setVideoDurationAvailable(Long videoDurationAvailable) { this.videoDurationAvailable = videoDurationAvailable; }
    public void setVideoMaxDuration(Long videoMaxDuration) { this.videoMaxDuration = videoMaxDuration; }
    public void setVideoMaxCount(Integer videoMaxCount) { this.videoMaxCount = videoMaxCount; }
    public void setIsCountLimited(int isCountLimited) { this.isCountLimited = isCountLimited; }
    public void setIsDurationLimited(int isDurationLimited) { this.isDurationLimited = isDurationLimited; }
    public void setSecuredDownloads(int securedDownloads) { this.securedDownloads = securedDownloads; }
    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public void setBatchId(String batchId) { this.batchId = batchId; }
    public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
}
