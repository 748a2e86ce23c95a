package app.data.model.wellenia.ContentCarousel;

public class ContentCarouselBaseResponseModel {
}
