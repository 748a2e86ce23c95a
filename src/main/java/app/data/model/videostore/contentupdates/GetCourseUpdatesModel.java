/*
 * Contains no fields or methods; any instance is an empty object.
 */
package app.data.model.videostore.contentupdates;

public class GetCourseUpdatesModel {
}
