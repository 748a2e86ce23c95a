/*
 * Gson fills this list of upcoming live sessions. The response wraps a data object, and that
 * object wraps the list of UpcomingLiveModel entries.
 */
package app.data.model.videostore.overview.live;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class UpcomingListResponseModel {
    @SerializedName("upcomingDataModel")
    private UpcomingDataModel upcomingDataModel;
    public UpcomingDataModel getUpcomingDataModel() { return upcomingDataModel; }
    public void setUpcomingDataModel(UpcomingDataModel upcomingDataModel) { this.upcomingDataModel = upcomingDataModel; }

    public static class UpcomingDataModel {
        /**
         * This is null, not empty, when the JSON lacks this key, so check for null before
         * iterating.
         */
        @SerializedName("upcomingLiveModelList")
        private ArrayList<UpcomingLiveModel> upcomingLiveModelList;
        public ArrayList<UpcomingLiveModel> getUpcomingLiveModelList() { return upcomingLiveModelList; }
        public void setUpcomingLiveModelList(ArrayList<UpcomingLiveModel> upcomingLiveModelList) { this.upcomingLiveModelList = upcomingLiveModelList; }
    }
}
