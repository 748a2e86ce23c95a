package app.data.model.student.dashboard;

import com.google.gson.annotations.SerializedName;

/** A test a student took: its name, the batch it belongs to, the score, its type and its solution page. */
public class StudentBatchTest {
    /**
     * The score stays a string, so any text the server sends is kept as is.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("batchName")
    private String batchName;
    @SerializedName("score")
    private String score;
    /**
     * Primitive int, so an absent "testType" reads as 0.
     */
    @SerializedName("testType")
    private int testType;
    @SerializedName("solutionUrl")
    private String solutionUrl;

    public String getName() {
        return name;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getScore() {
        return score;
    }

    public int getTestType() {
        return testType;
    }

    public String getSolutionUrl() {
        return solutionUrl;
    }
}
