package app.data.model.wellenia.cards;

public class FetchCardsResponseModel {
}
