/*
 * Wraps a ContinueLearningModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.Continue;

public class ContinueBaseResponseModel {
    public ContinueLearningModel data;
    public Integer newPosition;
}
