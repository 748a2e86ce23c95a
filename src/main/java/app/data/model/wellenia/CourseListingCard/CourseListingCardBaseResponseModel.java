/*
 * Wraps a CourseListingCardModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.CourseListingCard;

public class CourseListingCardBaseResponseModel {
    public CourseListingCardModel data;
    public Integer newPosition;
}
