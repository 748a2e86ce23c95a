/*
 * Wraps a StatsCardModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.StatsCard;

public class StatsCardBaseResponseModel {
    public StatsCardModel data;
    public Integer newPosition;
}
