package app.data.model.wellenia.CourseListingCard;

public class CourseListingCardBaseResponseModel {
}
