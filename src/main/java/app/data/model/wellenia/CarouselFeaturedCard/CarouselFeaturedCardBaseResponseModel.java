/*
 * Wraps featured card carousel data with a boxed newPosition.
 */
package app.data.model.wellenia.CarouselFeaturedCard;

public class CarouselFeaturedCardBaseResponseModel {
    public CarouselFeaturedCardModel data;
    public Integer newPosition;
}
