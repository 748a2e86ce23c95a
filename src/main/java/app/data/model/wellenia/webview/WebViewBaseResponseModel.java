/*
 * Wraps a WebViewModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.webview;

public class WebViewBaseResponseModel {
    public WebViewModel data;
    public Integer newPosition;
}
