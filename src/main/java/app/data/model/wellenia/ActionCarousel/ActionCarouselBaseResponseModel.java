package app.data.model.wellenia.ActionCarousel;

public class ActionCarouselBaseResponseModel {
}
