package app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CreateLiveSessionResponseModel {
    @SerializedName("data")
    private LiveSession data;
    public LiveSession getData() { return data; }
    public void setData(LiveSession data) { this.data = data; }
}
