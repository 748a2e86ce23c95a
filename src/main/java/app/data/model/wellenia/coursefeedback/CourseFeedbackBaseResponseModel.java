package app.data.model.wellenia.coursefeedback;

public class CourseFeedbackBaseResponseModel {
}
