/*
 * Holds a batch's id and name; batchId is a primitive int, so an absent key reads as 0.
 */
package app.data.model.studentprofile.batch;

import com.google.gson.annotations.SerializedName;

public class BatchProgressModel {
    @SerializedName("batchId")
    private int batchId;
    @SerializedName("name")
    private String name;

    public int getBatchId() {
        return batchId;
    }

    public String getName() {
        return name;
    }
}
