/*
 * Wraps a ListingWithoutFilterModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.ListingWithoutFilter;

public class ListingWithoutFilterBaseResponseModel {
    public ListingWithoutFilterModel data;
    public Integer newPosition;
}
