package app.data.model.common.SurveyMonkey;

import com.google.gson.annotations.SerializedName;

/** A screen's survey: type 0 gives a survey hash; a positive type gives a deeplink to open. */
public class SurveyMonkeyHash {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("type")
        private int type;
        @SerializedName("deeplinkHash")
        private String deeplinkHash;
        @SerializedName("deeplink")
        private String deeplink;
        @SerializedName("surveyHash")
        private String surveyHash;

        public int getType() {
            return type;
        }

        public String getDeeplinkHash() {
            return deeplinkHash;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getSurveyHash() {
            return surveyHash;
        }
    }
}
