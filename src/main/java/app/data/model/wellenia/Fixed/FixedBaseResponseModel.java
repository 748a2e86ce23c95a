/*
 * Wraps a FixedModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.Fixed;

public class FixedBaseResponseModel {
    public FixedModel data;
    public Integer newPosition;
}
