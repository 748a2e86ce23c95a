/*
 * Reads one info tab's data: three permission flags and the list of sections.
 */
package app.data.model.studentprofile.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One profile-info tab: its sections and what the viewer may do with them. */
public class InfoResponseModel {
    @SerializedName("data")
    private InfoData data;

    public InfoData getData() {
        return data;
    }

    public static class InfoData {
        /**
         * Primitive booleans, so an absent key reads as false. Gson's boolean adapter accepts
         * true, false or a string here, so a JSON number in any of these three keys makes parsing
         * fail.
         */
        @SerializedName("isEditable")
        private boolean isEditable;
        @SerializedName("isAddable")
        private boolean isAddable;
        @SerializedName("isRemovable")
        private boolean isRemovable;
        @SerializedName("sections")
        private ArrayList<InfoAdapterModel> sections;

        public boolean isEditable() {
            return isEditable;
        }

        public boolean isAddable() {
            return isAddable;
        }

        public boolean isRemovable() {
            return isRemovable;
        }

        public ArrayList<InfoAdapterModel> getSections() {
            return sections;
        }
    }
}
