/*
 * Wraps a ShareCardModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.ShareCard;

public class ShareCardBaseResponseModel {
    public ShareCardModel data;
    public Integer newPosition;
}
