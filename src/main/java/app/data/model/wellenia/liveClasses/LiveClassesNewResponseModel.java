/*
 * Wraps a LiveClassesModelNew with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.liveClasses;

public class LiveClassesNewResponseModel {
    public LiveClassesModelNew data;
    public Integer newPosition;
}
