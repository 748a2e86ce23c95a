package app.data.model.wellenia.webview;

public class WebViewBaseResponseModel {
}
