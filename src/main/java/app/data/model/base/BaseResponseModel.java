package app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
