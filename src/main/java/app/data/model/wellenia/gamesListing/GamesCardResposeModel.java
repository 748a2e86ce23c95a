package app.data.model.wellenia.gamesListing;

public class GamesCardResposeModel {
}
