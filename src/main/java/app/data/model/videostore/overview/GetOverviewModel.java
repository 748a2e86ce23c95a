package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class GetOverviewModel {

    /** The selected state (region): its key and name. */
    public static class States {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @SerializedName("data")
    private OverViewModel overviewModel;

    public OverViewModel getOverviewModel() {
        return overviewModel;
    }

    /** The course that the overview shows. */
    public static class OverViewModel {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
