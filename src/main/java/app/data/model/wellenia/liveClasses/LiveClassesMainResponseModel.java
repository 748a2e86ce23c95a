/*
 * Wraps a LiveClassesModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.liveClasses;

public class LiveClassesMainResponseModel {
    public LiveClassesModel data;
    public Integer newPosition;
}
