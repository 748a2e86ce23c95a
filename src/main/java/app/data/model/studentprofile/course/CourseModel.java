/*
 * Holds a course's id and name as Gson reads them; a missing id reads as 0.
 */
package app.data.model.studentprofile.course;

import com.google.gson.annotations.SerializedName;

public class CourseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
