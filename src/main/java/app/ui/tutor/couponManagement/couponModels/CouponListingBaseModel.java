/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package app.ui.tutor.couponManagement.couponModels;

public class CouponListingBaseModel {
}
