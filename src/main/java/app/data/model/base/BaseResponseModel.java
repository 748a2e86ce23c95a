/*
 * Reads a response's top-level "message" and "status" strings; either one stays null when its key
 * is missing.
 */
package app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
