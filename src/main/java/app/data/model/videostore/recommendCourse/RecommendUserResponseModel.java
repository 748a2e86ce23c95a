/*
 * This class has no fields, so an instance carries no data.
 */
package app.data.model.videostore.recommendCourse;

public class RecommendUserResponseModel {
}
