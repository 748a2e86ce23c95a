package app.data.model.wellenia.PaymentCarousel;

public class PaymentCarouselBaseResponseModel {
}
