package app.data.model.batch.list;

public class ResourceStatusResponseModel {
}
