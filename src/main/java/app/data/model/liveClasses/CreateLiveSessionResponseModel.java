/*
 * Gson reads a status string and a LiveSession under data. Fields are declared between the
 * getters, and that order has no effect on parsing.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;

public class CreateLiveSessionResponseModel {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    @SerializedName("data")
    private LiveSession data;

    public LiveSession getData() {
        return data;
    }
}
