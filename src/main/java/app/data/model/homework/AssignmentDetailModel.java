/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package app.data.model.homework;

public class AssignmentDetailModel {
}
