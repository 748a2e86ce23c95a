/*
 * Wraps a GamesModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.gamesListing;

public class GamesCardResposeModel {
    public GamesModel data;
    public Integer newPosition;
}
