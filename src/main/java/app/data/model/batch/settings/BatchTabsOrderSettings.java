package app.data.model.batch.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The order of a batch's tabs. */
public class BatchTabsOrderSettings {
    @SerializedName("tabs")
    private ArrayList<String> tabs;

    public ArrayList<String> getTabs() {
        return tabs;
    }
}
