/*
 * Bundles nine checkout values fixed at construction in final fields with no getters or setters,
 * so they can be read only by reflection, such as JSON serialization.
 */
package app.data.model.videostore.overview;

/** What checkout needs of the course's best coupon, stored as JSON for the payment step. */
public class CourseMaxCouponModel {
    private final int orgId;
    private final String orgName;
    private final int courseId;
    private final String sellingAmount;
    private final String price;
    private final String courseName;
    private final Boolean hasCoupon;
    private final int salePrice;
    private final String couponCode;

    public CourseMaxCouponModel(int orgId, String orgName, int courseId, String sellingAmount, String price,
                                String courseName, Boolean hasCoupon, int salePrice, String couponCode) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.courseId = courseId;
        this.sellingAmount = sellingAmount;
        this.price = price;
        this.courseName = courseName;
        this.hasCoupon = hasCoupon;
        this.salePrice = salePrice;
        this.couponCode = couponCode;
    }
}
