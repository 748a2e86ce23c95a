/*
 * Reads a student's performance as data.performanceData, a list of StudentBatchTest entries. Each
 * getter is null when its key is absent, so callers check data first and then the list.
 */
package app.data.model.studentprofile.performance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.student.dashboard.StudentBatchTest;

public class PerformanceResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("performanceData")
        private ArrayList<StudentBatchTest> performanceData;

        public ArrayList<StudentBatchTest> getPerformanceData() {
            return performanceData;
        }
    }
}
