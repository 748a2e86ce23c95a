/*
 * Reads the profile's MetaData from data.metaData; each getter returns null when its key is
 * absent.
 */
package app.data.model.studentprofile;

import com.google.gson.annotations.SerializedName;

public class TabsResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("metaData")
        private MetaData metaData;

        public MetaData getMetaData() {
            return metaData;
        }
    }
}
