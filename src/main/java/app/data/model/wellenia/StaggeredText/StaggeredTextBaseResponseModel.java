/*
 * Wraps a StaggeredTextModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.StaggeredText;

public class StaggeredTextBaseResponseModel {
    public StaggeredTextModel data;
    public Integer newPosition;
}
