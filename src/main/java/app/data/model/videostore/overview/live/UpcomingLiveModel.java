/*
 * Gson fills this upcoming live item. It holds a boxed id, which is null rather than 0 when
 * absent, and a card that reuses the LiveCard type nested in BatchDetailsModel.
 */
package app.data.model.videostore.overview.live;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import app.data.model.batch.overview.BatchDetailsModel;

public class UpcomingLiveModel {
    @SerializedName("id")
    private Integer id;
    @SerializedName("liveCard")
    private BatchDetailsModel.LiveCard liveCard;
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public BatchDetailsModel.LiveCard getLiveCard() { return liveCard; }
    public void setLiveCard(BatchDetailsModel.LiveCard liveCard) { this.liveCard = liveCard; }
}
