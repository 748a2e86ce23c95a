/*
 * Wraps a FocusContentModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.FocusContent;

public class FocusContentBaseResponseModel {
    public FocusContentModel data;
    public Integer newPosition;
}
