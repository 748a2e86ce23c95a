/*
 * Wraps an EzCredCardModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.ezcred;

public class EzCredCardResposeModel {
    public EzCredCardModel data;
    public Integer newPosition;
}
