package app.data.model.videostore.overview;

public class CourseCouponApplyModel {
}
