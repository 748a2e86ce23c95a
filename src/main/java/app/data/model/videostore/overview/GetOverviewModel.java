package app.data.model.videostore.overview;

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
}
