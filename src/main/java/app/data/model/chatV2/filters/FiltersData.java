/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package app.data.model.chatV2.filters;

public class FiltersData {
}
