/*
 * An empty type: it declares no fields, accessors or other behaviour.
 */
package app.data.model.videostore.categories;

public class GetCategoryResponseModel {
}
