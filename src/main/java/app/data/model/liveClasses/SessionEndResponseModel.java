/*
 * Gson reads a status string and, under the data key, an AppSharingData from shareabilityDialog.
 * The Java field responseData is bound to the JSON key data. Either level is null when its key is
 * missing.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;

import app.ui.common.appSharability.data.AppSharingData;

public class SessionEndResponseModel {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ResponseData responseData;

    public String getStatus() {
        return status;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {
        @SerializedName("shareabilityDialog")
        private AppSharingData shareabilityDialog;

        public AppSharingData getShareabilityDialog() {
            return shareabilityDialog;
        }
    }
}
