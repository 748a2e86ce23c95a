/*
 * Wraps a CourseFeedbackModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.coursefeedback;

public class CourseFeedbackBaseResponseModel {
    public CourseFeedbackModel data;
    public Integer newPosition;
}
