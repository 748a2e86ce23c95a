package app.data.model.batch.settings;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The tabs of a course's or batch's page, in their order. */
public class BatchTabsOrderSettings {

    /**
     * Read from the "data" key in the order the server sends; null when the key is missing.
     */
    @SerializedName("data")
    private List<Tab> tabs;

    public List<Tab> getTabs() {
        return tabs;
    }

    public static class Tab {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
