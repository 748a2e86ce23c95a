/*
 * Wraps a single CardResponseModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.EmptyResource;

import app.data.model.wellenia.CardResponseModel;

public class EmptyResourceBaseResponseModel {
    public CardResponseModel data;
    public Integer newPosition;
}
