/*
 * Wraps a FeedbackModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.Feedback;

public class FeedbackBaseResponseModel {
    public FeedbackModel data;
    public Integer newPosition;
}
