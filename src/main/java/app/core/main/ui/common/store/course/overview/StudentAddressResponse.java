/*
 * Declares an empty class with no fields, methods or declared constructors.
 */
package app.core.main.ui.common.store.course.overview;

public class StudentAddressResponse {
}
