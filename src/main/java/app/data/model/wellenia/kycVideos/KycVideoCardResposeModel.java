/*
 * Wraps a KycVideoModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.kycVideos;

public class KycVideoCardResposeModel {
    public KycVideoModel data;
    public Integer newPosition;
}
