/*
 * Wraps carousel-with-text data with a boxed newPosition.
 */
package app.data.model.wellenia.CarouselCardsWithText;

public class CarouselCardsWithTextBaseResponseModel {
    public CarouselCardsWithTextModel data;
    public Integer newPosition;
}
