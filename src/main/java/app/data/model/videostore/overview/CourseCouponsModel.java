package app.data.model.videostore.overview;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The courses' prices and coupons from the GraphQL query (its mapper's output), or the server's errors. */
public class CourseCouponsModel {

    @SerializedName("data")
    private JsonObject data;

    @SerializedName("errors")
    private List<Error> errors;

    public JsonObject getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class Error {
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
