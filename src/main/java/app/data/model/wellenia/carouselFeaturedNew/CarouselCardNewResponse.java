/*
 * Wraps a CarouselCardNew with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.carouselFeaturedNew;

public class CarouselCardNewResponse {
    public CarouselCardNew data;
    public Integer newPosition;
}
