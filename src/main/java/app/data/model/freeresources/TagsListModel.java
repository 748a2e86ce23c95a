/*
 * Gson reads a list of NameId entries nested under tagsList, then list, and either level may be
 * null.
 */
package app.data.model.freeresources;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.data.model.base.NameId;

public class TagsListModel {

    @SerializedName("tagsList")
    public TagsList tagsList;

    public static class TagsList {
        @SerializedName("list")
        public ArrayList<NameId> list;
    }
}
