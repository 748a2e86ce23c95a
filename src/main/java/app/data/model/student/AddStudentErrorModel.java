package app.data.model.student;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/** The students that a batch add left out: already in the batch, or with an invalid number. */
public class AddStudentErrorModel {

    @SerializedName("addStudentError")
    public AddStudentError addStudentError;

    /**
     * The element type is Object, so Gson gives maps for objects, Double for numbers and String
     * for text.
     */
    public static class AddStudentError {
        @SerializedName("duplicateStudents")
        public ArrayList<Object> duplicateStudents;
        @SerializedName("invalidContacts")
        public ArrayList<Object> invalidContacts;
    }
}
