/*
 * Wraps an InlineVideoModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.inlineVideo;

public class InlineVideoResponseModel {
    public InlineVideoModel data;
    public Integer newPosition;
}
