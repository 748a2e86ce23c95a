package app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
