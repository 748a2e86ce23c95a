package app.data.model.wellenia.purchaseCourse;

public class PurchaseCourseResponseModel {
}
