package app.data.model.videostore.content;

public class GetBatchContentModel {
}
