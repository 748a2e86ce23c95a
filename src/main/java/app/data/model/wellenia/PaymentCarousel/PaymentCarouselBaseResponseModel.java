/*
 * Wraps a PaymentCarouselCardModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.PaymentCarousel;

public class PaymentCarouselBaseResponseModel {
    public PaymentCarouselCardModel data;
    public Integer newPosition;
}
