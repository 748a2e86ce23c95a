package app.data.model.wellenia.carouselFeaturedNew;

public class CarouselCardNewResponse {
}
