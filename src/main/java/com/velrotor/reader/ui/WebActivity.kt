package com.velrotor.reader.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import com.velrotor.reader.R
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.NetworksUtility
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows a web page under the app's toolbar. Its links stay in the page or go to the browser, as the opener
 * asks; vlinternal:// links open another page or a tab of the main screen.
 */
@AndroidEntryPoint
open class WebActivity : Hilt_WebActivity() {

    protected lateinit var actionBarToolbar: Toolbar
    private lateinit var pageView: WebView
    private lateinit var pageProgress: ProgressBar
    private var webViewHandlesLinks = false
    private var fallbackUrl: String? = null

    /** The client of the page; a subclass gives its own to handle links differently. */
    open val webViewClient: WebViewClient
        get() = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("$VLINTERNAL_SCHEME://")) {
                    val uri = Uri.parse(url)
                    handleWebViewFunction(uri.getQueryParameter("url"), uri.getQueryParameter("title"), uri.getQueryParameter("gototab"))
                    return true
                }
                if (webViewHandlesLinks && URLHelper.isValidHttpUrl(url)) {
                    return false
                }
                startExternalBrowser(this@WebActivity, url)
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                val fallback = fallbackUrl
                if (request.isForMainFrame && !fallback.isNullOrEmpty() && request.url.toString() != fallback) {
                    view.loadUrl(fallback)
                }
            }
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_activity)

        val link = intent.getStringExtra(EXTRA_LINK)
        val title = intent.getStringExtra(EXTRA_TITLE)
        fallbackUrl = intent.getStringExtra(EXTRA_LINK_FALLBACK)
        webViewHandlesLinks = intent.getBooleanExtra(EXTRA_WEB_VIEW_HANDLES_LINKS, false)

        actionBarToolbar = findViewById(R.id.toolbar_actionbar)
        val toolbar = actionBarToolbar
        toolbar.title = title
        toolbar.setNavigationOnClickListener { finish() }

        pageProgress = findViewById(R.id.web_activity_progress)
        pageView = findViewById(R.id.web_activity_webview)
        pageView.settings.javaScriptEnabled = true
        pageView.settings.domStorageEnabled = true
        pageView.webViewClient = webViewClient
        pageView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                pageProgress.progress = newProgress
                pageProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                if (title.isNullOrEmpty()) toolbar.title = pageTitle
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            if (pageView.canGoBack()) pageView.goBack() else finish()
        }

        // Without a link, or offline, the fallback page (e.g. one in the assets) is shown
        val fallback = fallbackUrl
        val url = if (link.isNullOrEmpty() || (NetworksUtility.noNetworkAvailable() && !fallback.isNullOrEmpty())) fallback else link
        if (!url.isNullOrEmpty()) {
            pageView.loadUrl(url)
        }
    }

    /**
     * Runs a vlinternal:// link: with [gotoTab] the main screen opens on that tab bar item, otherwise [url]
     * opens in another web screen titled [title].
     */
    protected fun handleWebViewFunction(url: String?, title: String?, gotoTab: String?) {
        val tab = gotoTab?.toIntOrNull()
        if (tab != null) {
            navigator.startNavigateToTabbarItem(tab)
        } else if (!url.isNullOrEmpty()) {
            openWebActivity(this, url, null, title, webViewHandlesLinks, true)
        }
    }

    companion object {
        private const val TAG = "WebActivity"
        private const val VLINTERNAL_SCHEME = "vlinternal"
        private const val EXTRA_LINK = "com.velrotor.reader.link"
        private const val EXTRA_LINK_FALLBACK = "com.velrotor.reader.link_fallback"
        private const val EXTRA_TITLE = "com.velrotor.reader.title"
        private const val EXTRA_WEB_VIEW_HANDLES_LINKS = "com.velrotor.reader.web_view_handles_links"

        /** An Intent for this screen on [url]; the caller adds the title and link extras. */
        fun createIntent(context: Context, url: String?, fallbackUrl: String?): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_LINK, url)
                .putExtra(EXTRA_LINK_FALLBACK, fallbackUrl)

        /**
         * Opens [originalUrl] (its placeholders filled) titled [title]. Unless [forceUseWebView], a link that is
         * not http(s) (mailto:, tel:, another app's scheme) goes to the system instead.
         */
        fun openWebActivity(
            activity: Activity?,
            originalUrl: String?,
            fallbackUrl: String?,
            title: String?,
            webViewHandlesLinks: Boolean,
            forceUseWebView: Boolean
        ) {
            activity ?: return
            val url = URLHelper.enrichUrl(originalUrl)
            if (!forceUseWebView && !URLHelper.isValidHttpUrl(url)) {
                startExternalBrowser(activity, url)
                return
            }
            val intent = createIntent(activity, url, fallbackUrl)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_WEB_VIEW_HANDLES_LINKS, webViewHandlesLinks)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        fun openWebActivity(webViewHandlesLinks: Boolean, activity: Activity?, url: String?, title: String?) {
            openWebActivity(activity, url, null, title, webViewHandlesLinks, false)
        }

        /** Opens [url] in the browser (or whichever app takes it). */
        fun startExternalBrowser(activity: Activity, url: String) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                L.e(TAG, e.message, e)
            }
        }
    }
}
