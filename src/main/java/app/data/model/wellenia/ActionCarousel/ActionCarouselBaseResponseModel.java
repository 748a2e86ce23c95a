/*
 * Wraps action carousel data with a boxed newPosition. Its fields are public and carry no
 * annotations.
 */
package app.data.model.wellenia.ActionCarousel;

public class ActionCarouselBaseResponseModel {
    public ActionCarouselModel data;
    public Integer newPosition;
}
