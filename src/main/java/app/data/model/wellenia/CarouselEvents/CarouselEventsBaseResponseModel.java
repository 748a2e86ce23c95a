/*
 * Wraps carousel events data with a boxed newPosition.
 */
package app.data.model.wellenia.CarouselEvents;

public class CarouselEventsBaseResponseModel {
    public CarouselEventsModel data;
    public Integer newPosition;
}
