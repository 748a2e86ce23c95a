package app.data.model.notifications.landing;

public class LandingScreenBaseResponseModel {
}
