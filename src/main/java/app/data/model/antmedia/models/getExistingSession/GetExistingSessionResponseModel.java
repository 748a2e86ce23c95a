package app.data.model.antmedia.models.getExistingSession;

public class GetExistingSessionResponseModel {
}
