/*
 * Unwraps the response in two steps, data and then courseDetail, giving read-only access through
 * getCourseData().getCourseDetailModel().
 */
package app.data.model.videostore.course;

import com.google.gson.annotations.SerializedName;

/** A video course's detail, as GET v2/course/{courseId} gives it. */
public class GetCourseDetailModel {

    @SerializedName("data")
    private CourseData courseData;

    /**
     * Null when the response has no data key, so check it before reaching for the detail.
     */
    public CourseData getCourseData() {
        return courseData;
    }

    public static class CourseData {
        @SerializedName("courseDetail")
        private CourseDetailModel courseDetailModel;

        public CourseDetailModel getCourseDetailModel() {
            return courseDetailModel;
        }
    }
}
