/*
 * Gson reads a course's details into a tree: the course holds a list of batches, and each batch
 * holds a tutor object and a resources object of counts. Every level is a plain holder with
 * getters only.
 */
package app.data.model.videostore.course;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/** A video course: its name, price and batches. */
public class CourseDetailModel {

    @SerializedName("name")
    private String name;

    /**
     * A primitive long with no unit shown here; a missing price reads as 0, the same as a price of
     * 0.
     */
    @SerializedName("price")
    private long price;

    @SerializedName("batches")
    private ArrayList<CourseDetailBatchModel> batches;

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public ArrayList<CourseDetailBatchModel> getBatches() {
        return batches;
    }

    /** One batch of the course, with its tutor and how many videos, files and tests it holds. */
    public static class CourseDetailBatchModel {
        @SerializedName("name")
        private String name;
        /**
         * course and subject are plain strings on each batch, not nested objects.
         */
        @SerializedName("course")
        private String course;
        @SerializedName("subject")
        private String subject;
        /**
         * A nested JSON object, so it is null when the batch has no "tutor" key; check getTutor()
         * before calling getName() on it.
         */
        @SerializedName("tutor")
        private Tutor tutor;
        @SerializedName("resources")
        private Resources resources;

        public String getName() {
            return name;
        }

        public String getCourse() {
            return course;
        }

        public String getSubject() {
            return subject;
        }

        public Tutor getTutor() {
            return tutor;
        }

        public Resources getResources() {
            return resources;
        }
    }

    public static class Tutor {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Holds counts only. Each is a primitive int, so a missing key and a count of zero both read
     * as 0.
     */
    public static class Resources {
        @SerializedName("videos")
        private int videos;
        @SerializedName("files")
        private int files;
        @SerializedName("tests")
        private int tests;

        public int getVideos() {
            return videos;
        }

        public int getFiles() {
            return files;
        }

        public int getTests() {
            return tests;
        }
    }
}
