/*
 * Wraps a StatsTilesData with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.statsTilesCards;

public class StatsTilesResponseModel {
    public StatsTilesData data;
    public Integer newPosition;
}
