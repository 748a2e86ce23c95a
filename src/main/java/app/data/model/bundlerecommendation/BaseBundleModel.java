/*
 * Gson reads two independent parts from JSON: a map of BundleCourse entries under data and a list
 * of Error entries under errors.
 */
package app.data.model.bundlerecommendation;

import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/** A course's bundle: the bundled courses by their id, or the server's errors. */
public class BaseBundleModel {

    /**
     * LinkedHashMap keeps the JSON object's key order, so iteration follows the order the server
     * sent. Either field is null when its key is absent.
     */
    @SerializedName("data")
    private LinkedHashMap<String, BundleCourse> data;

    @SerializedName("errors")
    private List<Error> errors;

    public LinkedHashMap<String, BundleCourse> getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class BundleCourse {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Inside this file the name Error refers to this nested class and hides java.lang.Error.
     */
    public static class Error {
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
