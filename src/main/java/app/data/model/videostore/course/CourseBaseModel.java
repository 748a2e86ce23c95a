/*
 * Holds a video course's id and name. Both are reference types, so absent keys stay null, and the
 * setters let callers change them after parsing.
 */
package app.data.model.videostore.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CourseBaseModel {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
