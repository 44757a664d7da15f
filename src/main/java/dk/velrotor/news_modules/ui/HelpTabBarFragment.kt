/*
 * Shows a help page in a WebView inside a fragment with its own toolbar. onCreateView picks the
 * page URL from the fragment arguments or a resource, and loads a fallback URL when the network is
 * down. It also pads the app bar and bottom navigation for system bar insets. Two nested clients
 * share one progress bar: the chrome client feeds it page progress, and the view client shows it
 * while a page loads and hides it when loading ends. The WebView is destroyed in onDestroy. Logs
 * use the tag from InfoTabBarFragment.
 */
package dk.velrotor.news_modules.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.webkit.SafeBrowsingResponseCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.Application
import com.velrotor.reader.base.utils.NetworksUtility
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.InfoTabBarFragment.Companion.TAG

@AndroidEntryPoint
class HelpTabBarFragment : Hilt_HelpTabBarFragment() {

    companion object {

        /**
         * The URL is stored under the same key that onCreateView reads back.
         */
        fun newInstance(url: String): HelpTabBarFragment {
            val fragment = HelpTabBarFragment()
            fragment.arguments = bundleOf(
                "com.velrotor.reader.url.help" to url
            )
            return fragment
        }
    }

    /**
     * Assigned in onCreateView before any page load that might use it.
     */
    protected lateinit var mFallbackUrl: String
    protected var mTracking: String? = null
    var mUrl = ""
    private var loadingIndicator: ProgressBar? = null
    lateinit var helpWebview: WebView

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.help_tab_bar_fragment, container, false)

        // The listener sits on the activity's content view, not on this fragment's view, so it
        // replaces whatever listener that view had. Returning CONSUMED stops the insets from
        // reaching child views.
        val contentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, windowInsets ->

                val insetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Keep the app bar clear of the status bar insets
                val appBarLayout = view.findViewById<AppBarLayout>(R.id.top_app_bar)
                appBarLayout.updatePadding(top = insetsCompat.top)

                // The bottom navigation is looked up in the activity layout and may not exist
                // there, hence the null check.
                val bottomNav = contentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                if (bottomNav != null) {
                    bottomNav.updatePadding(bottom = insetsCompat.bottom)
                }
                WindowInsetsCompat.CONSUMED
            }
        }

        val supportActionBar: Toolbar = view.findViewById(R.id.help_toolbar_menu)

        val toolbar = supportActionBar

        // The field outlives the view, so a WebView from an earlier onCreateView is destroyed
        // before the new one is taken.
        if (::helpWebview.isInitialized) helpWebview.destroy()
        helpWebview = view.findViewById(R.id.help_webView)
        loadingIndicator = view!!.findViewById<View>(R.id.pro_lin_loading_help) as? ProgressBar

        val webSettings = helpWebview.settings
        // Wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen. Pinch zoom stays enabled, but the on-screen zoom buttons are
        // hidden.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)

        helpWebview.webChromeClient = CustomHelpWebChromeClient(loadingIndicator!!)
        helpWebview.webViewClient = CustomHelpWebViewClient(this, loadingIndicator!!)

        // Safe Browsing is started only where the installed WebView supports it, and its result is
        // only logged.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
            WebViewCompat.startSafeBrowsing(this.requireContext()) { success -> Log.d(TAG, "WebViewCompat.startSafeBrowsing: $success") }
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        }

        val app = com.velrotor.reader.Application.getVR()


        // An empty URL argument falls back to the help_url resource.
        mUrl = arguments?.getString("com.velrotor.reader.url.help").toString()
        if (mUrl.isEmpty())
            mUrl = app.getString(com.velrotor.reader.R.string.help_url)

        mFallbackUrl = app.getString(com.velrotor.reader.R.string.help_fallback_url)
        toolbar.title = app.getString(R.string.help)
        mTracking = "Help"

        // For example, when the device is offline, the fallback page loads even if mUrl is set.
        if (NetworksUtility.isNetworkAvailable() && mUrl.length > 0) {
            helpWebview.loadUrl(mUrl)
        } else {
            helpWebview.loadUrl(mFallbackUrl)
        }

        return view

    }

    /**
     * The WebView is released with the fragment rather than with its view, so it lives until the
     * fragment itself is destroyed.
     */
    override fun onDestroy() {
        if (::helpWebview.isInitialized) helpWebview.destroy()
        super.onDestroy()
    }

    /**
     * Updates the shared progress bar with the load percentage reported for the current page.
     */
    private class CustomHelpWebChromeClient(val loadingIndicator: ProgressBar) :
            WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            loadingIndicator.progress = newProgress
        }

        /**
         * Returning false leaves JavaScript alerts and prompts to WebView's default handling.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }

        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            return false
        }
    }

    private class CustomHelpWebViewClient(private val fragment: Fragment, val loadingIndicator: ProgressBar) : WebViewClientCompat() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hidden when a load finishes and shown again at the start of the next load, so the
            // bar is visible only during navigation.
            loadingIndicator.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingIndicator.visibility = View.VISIBLE
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            Log.d(TAG, "onPageCommitVisible: $url")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            super.onReceivedError(view, request, error)
            Log.d(TAG, "onReceivedError: $error")
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.d(TAG, "onReceivedHttpError: $errorResponse")
        }

        override fun onSafeBrowsingHit(view: WebView, request: WebResourceRequest, threatType: Int, callback: SafeBrowsingResponseCompat) {
            super.onSafeBrowsingHit(view, request, threatType, callback)
            Log.d(TAG, "onSafeBrowsingHit: $threatType")
        }

        /**
         * Returning false keeps every navigation, including link taps, inside this WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            Log.d(TAG, "shouldOverrideUrlLoading: $url")
            return false
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }
}
