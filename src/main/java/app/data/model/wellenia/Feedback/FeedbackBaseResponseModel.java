package app.data.model.wellenia.Feedback;

public class FeedbackBaseResponseModel {
}
