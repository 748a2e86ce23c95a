package app.data.model.wellenia.CarouselEvents;

public class CarouselEventsBaseResponseModel {
}
