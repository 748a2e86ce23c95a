package app.data.model.antmedia.createSessionRM;

public class CreateOVLiveSessionResponseModel {
}
