/*
 * Embeds a web page in a card. The web view's JavaScript setting and client are set once. Each
 * bind sets the title and view-all, sizes the view from the model's height and loads its URL.
 */
package app.wellenia.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.widget.LinearLayoutCompat
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.webview.WebViewModel
import app.ui.common.aboutus.VideoEnabledWebView
import app.utils.ViewUtils
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R

/** WEBVIEW_V2: an embedded web page, as tall as the card's height. */
@SuppressLint("SetJavaScriptEnabled")
class WebViewV2CardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    val updateHeight: (position: Int, height: Int) -> Unit
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    private val webView: VideoEnabledWebView = itemView.findViewById(R.id.webView)

    init {
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes page navigation load inside this view instead of passing
        // links to another app.
        webView.webViewClient = WebViewClient()
    }

    override fun bindCard(option: WelleNiaModel) {
        // A model that doesn't cast ends the bind before anything is set.
        val model = option.data?.data as? WebViewModel ?: return
        setTitle(model.title)
        bindViewAll(model.viewAll)
        // Width fills the parent. Height is the model's height converted by ViewUtils.dpToPx.
        webView.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(model.height))
        model.url?.let { webView.loadUrl(it) }
    }
}
