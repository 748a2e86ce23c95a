package app.data.model.videostore.overview.live;

public class UpcomingListResponseModel {
}
