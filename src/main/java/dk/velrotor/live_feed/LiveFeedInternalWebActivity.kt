/*
 * Opens a live feed item's page in an in-app WebView with JavaScript and DOM storage enabled. A
 * progress bar shows while the page loads, and the toolbar takes the page's title. Back steps
 * through the WebView's history before closing, while the toolbar's navigation closes at once.
 * Without the URL extra nothing is loaded.
 */
package dk.velrotor.live_feed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Shows the web page of a live feed item (extra "live_feed_url_key") inside the app, titled by the page. */
class LiveFeedInternalWebActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        toolbar.setNavigationOnClickListener { finish() }

        val progress = findViewById<ProgressBar>(R.id.web_activity_progress)
        val webView = findViewById<WebView>(R.id.web_activity_webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // For example, at 60 the bar is visible and reads 60, and at 100 it is hidden.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                toolbar.title = title
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }

        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    private companion object {
        const val EXTRA_URL = "live_feed_url_key"
    }
}
