/*
 * Declares no fields or methods, so an instance carries no data.
 */
package app.data.model.wellenia.courseIn;

public class CategoryDataModel {
}
