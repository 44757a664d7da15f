/*
 * Shows an info page in a JavaScript-enabled web view, with a progress bar that tracks loading.
 * The url comes from the fragment's arguments, which newInstance sets, and falls back on the
 * info_url string. Without a network, or without any url, a short no-network message is shown
 * instead. The view also takes the system bar insets, padding its app bar and the activity's
 * bottom navigation, and the web view is destroyed along with the fragment.
 */
package dk.velrotor.news_modules.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.Application
import com.velrotor.reader.base.utils.NetworksUtility
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.news_modules.R

/** The info tab: the app's info page (the tab's url or the app's info url) in a web view. */
@AndroidEntryPoint
class InfoTabBarFragment : Hilt_InfoTabBarFragment() {

    companion object {
        const val TAG = "InfoTabBarFragment"
        private const val URL_KEY = "com.velrotor.reader.url.info"

        /**
         * Stores url under URL_KEY for onCreateView to read back, so an empty url passed here also
         * falls back on the info_url string.
         */
        fun newInstance(url: String): InfoTabBarFragment {
            val fragment = InfoTabBarFragment()
            fragment.arguments = bundleOf(URL_KEY to url)
            return fragment
        }
    }

    private lateinit var infoWebview: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.info_tab_bar_fragment, container, false)

        // The listener sits on the activity's content view and returns CONSUMED, so its children
        // get no insets of their own; the bottom navigation may be absent, hence the safe call.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { contentView ->
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.findViewById<AppBarLayout>(R.id.top_app_bar).updatePadding(top = insets.top)
                contentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.updatePadding(bottom = insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }

        val app = Application.getVR()
        view.findViewById<Toolbar>(R.id.info_toolbar_menu).title = app.getString(R.string.infoview_default_title)

        val loadingIndicator = view.findViewById<ProgressBar>(R.id.pro_lin_loading_info)
        // The field outlives the view, so if onCreateView runs again the previous web view is
        // destroyed before being replaced.
        if (::infoWebview.isInitialized) infoWebview.destroy()
        infoWebview = view.findViewById(R.id.info_webView)
        infoWebview.settings.javaScriptEnabled = true
        infoWebview.settings.loadWithOverviewMode = true
        infoWebview.settings.useWideViewPort = true
        infoWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100, matching the bar's default range.
                loadingIndicator.progress = newProgress
            }
        }
        infoWebview.webViewClient = object : WebViewClientCompat() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loadingIndicator.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingIndicator.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
                // Errors are only logged; no error page is shown.
                Log.d(TAG, "onReceivedError: ${request.url}")
            }
        }

        // A missing argument and an empty one are treated alike: both give the info_url string.
        var url = arguments?.getString(URL_KEY).orEmpty()
        if (url.isEmpty()) {
            url = app.getString(R.string.info_url)
        }
        // Example: with no network, or with both urls empty, the no_network string wrapped in a
        // paragraph is loaded as local HTML.
        if (NetworksUtility.isNetworkAvailable() && url.isNotEmpty()) {
            infoWebview.loadUrl(url)
        } else {
            infoWebview.loadDataWithBaseURL(null, "<p>${app.getString(R.string.no_network)}</p>", "text/html", "UTF-8", null)
        }
        return view
    }

    /**
     * Released here, when the fragment goes, rather than when its view does.
     */
    override fun onDestroy() {
        if (::infoWebview.isInitialized) {
            infoWebview.destroy()
        }
        super.onDestroy()
    }
}
