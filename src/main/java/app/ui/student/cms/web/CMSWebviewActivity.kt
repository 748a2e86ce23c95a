/*
 * Fills the screen with a JavaScript-enabled WebView and loads the PARAM_CMS_URL address when the
 * intent carries one.
 */
package app.ui.student.cms.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows a CMS page (a test or its solution) from its address, PARAM_CMS_URL. */
class CMSWebviewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        // Setting a client keeps followed links inside this view instead of passing them to
        // another app.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("PARAM_CMS_URL")?.let { webView.loadUrl(it) }
    }
}
