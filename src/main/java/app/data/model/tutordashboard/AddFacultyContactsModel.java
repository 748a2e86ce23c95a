package app.data.model.tutordashboard;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.data.model.base.NameId;

/** The faculty or caretakers that an add left out, and the co-owners it added. */
public class AddFacultyContactsModel {

    @SerializedName("addFacultyError")
    public AddFacultyError addFacultyError;

    /**
     * Lists of Object come back as Gson's generic types: maps for objects, Double for numbers.
     */
    public static class AddFacultyError {
        @SerializedName("duplicateFaculty")
        public ArrayList<Object> duplicateFaculty;
        @SerializedName("invalidContacts")
        public ArrayList<Object> invalidContacts;
        /**
         * Unlike the two error lists, these entries are parsed into NameId.
         */
        @SerializedName("coownersDataAddedNow")
        public ArrayList<NameId> coownersDataAddedNow;
    }
}
