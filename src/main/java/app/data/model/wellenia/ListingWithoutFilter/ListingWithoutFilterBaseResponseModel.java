package app.data.model.wellenia.ListingWithoutFilter;

public class ListingWithoutFilterBaseResponseModel {
}
