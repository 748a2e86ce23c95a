/*
 * Wraps a TextListModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.TextList;

public class TextListBaseResponseModel {
    public TextListModel data;
    public Integer newPosition;
}
