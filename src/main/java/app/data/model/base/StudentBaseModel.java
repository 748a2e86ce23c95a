package app.data.model.base;

import com.google.gson.annotations.SerializedName;

/** One student, as the student lists send it. */
public class StudentBaseModel {
    /**
     * Only name is mapped. Gson drops the student's other keys.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
