package app.ui.common.appSharability.data;

import com.google.gson.annotations.SerializedName;

/** What the share dialog shows after a live class ends. */
public class AppSharingData {
    /**
     * Gson fills these from the JSON keys; a missing key leaves null.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
