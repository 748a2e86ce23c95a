/*
 * Gson fills status from the "status" key and leaves it null when the key is absent.
 */
package app.data.model.antmedia.createSessionRM;

import com.google.gson.annotations.SerializedName;

public class CreateOVLiveSessionResponseModel {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
