package app.data.model.studentprofile.batch;

public class BatchProgressModel {
}
