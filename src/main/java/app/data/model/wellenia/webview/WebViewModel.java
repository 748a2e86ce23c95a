/*
 * Holds a title, a view-all action, a url and an int height that defaults to 0.
 */
package app.data.model.wellenia.webview;

import app.data.model.wellenia.CTAModel;

public class WebViewModel {
    public String title;
    public CTAModel viewAll;
    public String url;
    public int height;
}
