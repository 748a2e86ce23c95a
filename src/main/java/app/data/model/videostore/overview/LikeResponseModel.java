/*
 * Gson fills this reply to a like request from JSON: a top-level message and a nested data object
 * whose one field is an integer status.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LikeResponseModel {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        /**
         * If the JSON has no status key, this keeps the int default of 0.
         */
        @SerializedName("status")
        private int status;
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
