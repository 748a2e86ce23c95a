/*
 * Wraps a ContentCarouselModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.ContentCarousel;

public class ContentCarouselBaseResponseModel {
    public ContentCarouselModel data;
    public Integer newPosition;
}
