package app.data.model.videostore.overview.faculty;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/** The contacts that a course faculty add left out. */
public class FacultyAddedResponseModel {

    @SerializedName("facultyAddedDataModel")
    public FacultyAddedDataModel facultyAddedDataModel;

    public static class FacultyAddedDataModel {
        /**
         * Because the element type is Object, Gson builds its default maps, lists, strings,
         * doubles or booleans for each element.
         */
        @SerializedName("invalidContactsList")
        public ArrayList<Object> invalidContactsList;
    }
}
