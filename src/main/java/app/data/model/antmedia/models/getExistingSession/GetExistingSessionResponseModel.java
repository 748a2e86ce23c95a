/*
 * Reads a response whose "data" object holds a title, a stream key and three flags. The flags are
 * ints, and the is-named getters return those ints, so callers compare them against a value rather
 * than test a boolean. A missing flag key leaves 0, and a missing string or "data" object leaves
 * null.
 */
package app.data.model.antmedia.models.getExistingSession;

import com.google.gson.annotations.SerializedName;

public class GetExistingSessionResponseModel {
    @SerializedName("data")
    private ExistingData existingData;

    public ExistingData getExistingData() {
        return existingData;
    }

    public static class ExistingData {
        @SerializedName("title")
        private String title;
        @SerializedName("streamKey")
        private String streamKey;
        @SerializedName("isTextAnimationEnabled")
        private int textAnimationEnabled;
        @SerializedName("isLogoAnimationEnabled")
        private int logoAnimationEnabled;
        @SerializedName("isLocalLogEnabled")
        private int localLogEnabled;

        public String getTitle() {
            return title;
        }

        public String getStreamKey() {
            return streamKey;
        }

        public int isTextAnimationEnabled() {
            return textAnimationEnabled;
        }

        public int isLogoAnimationEnabled() {
            return logoAnimationEnabled;
        }

        public int isLocalLogEnabled() {
            return localLogEnabled;
        }
    }
}
