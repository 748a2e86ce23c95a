/*
 * Wraps an InfoTwoModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.Info;

public class InfoBaseResponseModel {
    public InfoTwoModel data;
    public Integer newPosition;
}
