package app.data.model.batch.list;

import com.google.gson.annotations.SerializedName;

/** The status of a YouTube video resource in a batch; youtubeKey is the key it was asked for. */
public class ResourceStatusResponseModel {
    @SerializedName("status")
    private String status;
    /**
     * Gson still fills this from a youtubeKey key if there is one. Otherwise it stays null until
     * setYoutubeKey is called.
     */
    private String youtubeKey;

    public String getStatus() {
        return status;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }
}
