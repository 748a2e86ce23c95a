/*
 * Declares a class with no members beyond Java's implicit default constructor.
 */
package app.core.main.ui.common.store.filters;

public class CourseFiltersResponse {
}
