/*
 * Hosts a web page inside a card and lets that page call back into the app. init configures the
 * WebView once per holder: JavaScript, DOM storage, cookies including third-party ones, and mixed
 * content. It also registers WebBridge. bindCard then sizes the view from the model's height in dp
 * and loads its URL. The page uses the bridge to open a deeplink or report its content height, and
 * the height is forwarded with the holder's adapter position to the updateHeight callback supplied
 * by the owner.
 */
package app.wellenia.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.widget.LinearLayoutCompat
import app.data.analytics.AnalyticsTracker
import app.wellenia.DynamicCardViewHolder
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.webview.WebViewModel
import app.ui.common.aboutus.VideoEnabledWebView
import app.utils.AppConstants
import org.json.JSONObject

@SuppressLint("AddJavascriptInterface")
class WebViewViewHolder(itemView: View, type: Int,
                             mContext: Context,
                             val updateHeight: (position: Int, height: Int) -> Unit
): DynamicCardViewHolder(itemView, type, mContext) {

    var webView: VideoEnabledWebView = itemView.findViewById(R.id.webView)

    init {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.allowFileSchemeCookies()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.addJavascriptInterface(WebBridge(), "mobile")
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        webView.settings.pluginState = WebSettings.PluginState.ON_DEMAND;
        webView.settings.setAppCacheEnabled(true)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        // This hardware layer replaces the software layer set earlier in init, so the view ends up
        // hardware-layered.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    override fun bindCard(option: WelleNiaModel) {
        val webViewModel: WebViewModel? = option.data?.data as WebViewModel?
        if (webViewModel != null){
            bindViewAll(webViewModel.viewAll)
            setTitle(webViewModel.title)
            webView.layoutParams =  LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(webViewModel.height))
            webView.loadUrl(webViewModel.url)
        }
    }

    // Exposed to the loaded page as the "mobile" script object.
    inner class WebBridge {
        @JavascriptInterface
        fun exceuteDeeplink(state: String) {
            // Bridge methods run on the WebView's JavaScript thread rather than the main thread,
            // and an invalid JSON string makes the JSONObject constructor throw.
            val deeplink = ViewUtils.jsonObjectToDeeplinkModel(JSONObject(state))
            AnalyticsTracker.track(itemView.context,bindingAdapterPosition,AppConstants.WelleNia.WEB_VIEW.name,null,deeplink)
            DeeplinkNavigator.navigate(this@WebViewViewHolder.context,deeplink,null)
        }

        @JavascriptInterface
        fun updateHeight(height: String) {
            // A non-numeric height string makes toInt throw NumberFormatException.
            this@WebViewViewHolder.updateHeight(absoluteAdapterPosition,height.toInt())
        }
    }
}
