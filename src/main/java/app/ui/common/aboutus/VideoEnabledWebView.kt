package app.ui.common.aboutus

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view that the web cards embed. */
class VideoEnabledWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
