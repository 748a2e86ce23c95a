package app.data.model.batch.batchtiming;

public class BatchTimingModel {
}
