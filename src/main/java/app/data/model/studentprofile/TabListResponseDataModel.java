/*
 * Wraps a list tab's response: Gson reads data.list into items of type T, while batches and
 * courses always have fixed element types. T resolves only when Gson is given the full type, for
 * example through a subclass that fixes it, such as CoursesTabResponse. With the raw type, Gson
 * builds the list elements as maps instead of T.
 */
package app.data.model.studentprofile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.studentprofile.batch.BatchProgressModel;
import app.data.model.studentprofile.course.CourseModel;

/** A list tab of the profile: its items, and the batches and courses its filters offer. */
public class TabListResponseDataModel<T> {
    @SerializedName("data")
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        @SerializedName("list")
        private ArrayList<T> list;
        @SerializedName("batches")
        private ArrayList<BatchProgressModel> batches;
        @SerializedName("courses")
        private ArrayList<CourseModel> courses;

        public ArrayList<T> getList() {
            return list;
        }

        public ArrayList<BatchProgressModel> getBatches() {
            return batches;
        }

        public ArrayList<CourseModel> getCourses() {
            return courses;
        }
    }
}
