/*
 * Reads the "data" object into timings, date strings and two student counts. The counts are boxed
 * Integers, so an absent key leaves null rather than 0, and unboxing that null throws
 * NullPointerException. Missing lists also stay null, and getData is null when "data" is absent.
 */
package app.data.model.batch.batchtiming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.batch.overview.Timing;

/** A batch's classes (for a weekday or a date), the dates that have classes, and its student counts. */
public class BatchTimingModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("timings")
        private ArrayList<Timing> timings;
        @SerializedName("selectedDates")
        private ArrayList<String> selectedDates;
        @SerializedName("totalStudentInBatch")
        private Integer totalStudentInBatch;
        @SerializedName("totalStudentCount")
        private Integer totalStudentCount;

        public ArrayList<Timing> getTimings() {
            return timings;
        }

        public ArrayList<String> getSelectedDates() {
            return selectedDates;
        }

        public Integer getTotalStudentInBatch() {
            return totalStudentInBatch;
        }

        public Integer getTotalStudentCount() {
            return totalStudentCount;
        }
    }
}
