/*
 * Wraps a PurchaseCourseDataModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.purchaseCourse;

public class PurchaseCourseResponseModel {
    public PurchaseCourseDataModel data;
    public Integer newPosition;
}
