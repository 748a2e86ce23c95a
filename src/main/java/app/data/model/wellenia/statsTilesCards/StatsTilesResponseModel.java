package app.data.model.wellenia.statsTilesCards;

public class StatsTilesResponseModel {
}
