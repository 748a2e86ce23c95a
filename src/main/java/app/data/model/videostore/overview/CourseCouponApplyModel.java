/*
 * Reads a coupon-apply response in the same errors and data envelope as CourseCouponsModel, where
 * data carries only a string id; nothing here chooses between the two, so callers check errors
 * before data.
 */
package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CourseCouponApplyModel {
    @SerializedName("errors")
    private ArrayList<Error> errors;
    @SerializedName("data")
    private Data data;
    public ArrayList<Error> getErrors() { return errors; }
    public void setErrors(ArrayList<Error> errors) { this.errors = errors; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Inside this class the name Error means this nested type, which shadows java.lang.Error.
     */
    public static class Error {
        @SerializedName("message")
        private String message;
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }

    public static class Data {
        @SerializedName("id")
        private String id;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
