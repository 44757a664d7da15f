/*
 * Shows one feed item in a WebView: onCreate takes the FullRSS from the arguments that newInstance
 * stores, and onCreateView sets up the WebView and its clients before calling loadHtml. A stored
 * local copy is loaded when one exists, with its image tags removed when there is no network;
 * otherwise the item's remote source is loaded. A progress bar covers the hidden WebView until the
 * page finishes or fails, and link taps open in outside apps. mIsWebViewAvailable gates the
 * private webView getter to the span between onCreateView and onDestroyView, while the WebView
 * itself is destroyed only in onDestroy.
 */
package dk.velrotor.live_feed.tabbaritem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.storage.Storage
import dk.velrotor.live_feed.R
import dk.velrotor.my_downloads.intLiveData
import java.io.File
import java.io.FileInputStream
import java.util.regex.Pattern

open class LiveFeedDetailFragment : BaseFragment() {

    /**
     * Set to true whenever a link tap is intercepted; nothing in this class sets it back to false.
     */
    var mLinkedClicked = false
    val TAGLIVEFEED = "LiveFeedDetailFragment"
    /**
     * Kept after onDestroyView and destroyed in onDestroy, so a view-less fragment still holds it.
     */
    protected var mWebView: WebView? = null
    protected var mRssItem: FullRSS? = null
    private var mIsWebViewAvailable = false

    /**
     * This is an instance property, so newInstance reads the key from the fragment it has just
     * built.
     */
    private val EXTRA_RSS_ITEM = "extra_rss_item"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.rss_detail_layout, container, false)
        val bar = view.findViewById<ProgressBar>(R.id.progress_bar)
        bar.visibility = View.VISIBLE
        bar.bringToFront()
        mWebView = view.findViewById(R.id.web_view)

        mWebView?.let { webView ->
            webView.visibility = View.GONE
            mIsWebViewAvailable = true

            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            webSettings.allowContentAccess = true
            webSettings.domStorageEnabled = true

            webView.isVerticalScrollBarEnabled = true
            webView.isHorizontalScrollBarEnabled = false
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                // Only this callback makes the WebView visible; the error callbacks below hide
                // just the bar, so the page appears only if loading still finishes.
                override fun onPageFinished(view: WebView, url: String) {
                    if (bar != null) {
                        bar.visibility = View.GONE
                    }
                    if (mWebView != null) {
                        mWebView!!.visibility = View.VISIBLE
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    Log.i(TAGLIVEFEED, "onReceivedHttpError: ")
                    if (bar != null) {
                        bar.visibility = View.GONE
                    }
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    Log.i(TAGLIVEFEED, "onReceivedError: ")
                    if (bar != null) {
                        bar.visibility = View.GONE
                    }
                    super.onReceivedError(view, request, error)
                }

                // Always returns true, so the WebView never follows a link itself and every tap
                // goes to an outside app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    mLinkedClicked = true
                    var url = url
                    // Links may carry a placeholder that is swapped for the configured domain
                    if (url.contains("replace_domain")) {
                        // replace swaps every occurrence of the placeholder in the URL, not only
                        // the first.
                        val domain =
                            AppConfig.getConfig().settings.getString("live_article_link_domain")
                        url = url.replace("replace_domain", domain)
                    }

                    try {
                        // If no activity can handle the URL, startActivity throws; the error is
                        // logged and the tap is dropped.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        L.e(TAGLIVEFEED, "Unable to open URL $url")
                    }
                    return true
                }
            }
            // The chrome client is assigned up to three times and the last one wins: with logging
            // on, the console logger replaces the fullscreen-aware client.
            if (activity != null) {
                webView.webChromeClient = CustomWebChromeClient(requireActivity(), webView)
            }

            if (L.isLog()) {
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                        L.d(
                            TAGLIVEFEED, cm.message() + " -- From line "
                                    + cm.lineNumber() + " of "
                                    + cm.sourceId()
                        )
                        return true
                    }
                }
            }
            // The observer is bound to viewLifecycleOwner, so zoom updates stop after
            // onDestroyView; each value it receives becomes the page's text zoom percentage.
            val sp = requireContext().getSharedPreferences("live.feed.actvitiy", Context.MODE_PRIVATE)
            sp.intLiveData("zoomText", 0).observe(
                viewLifecycleOwner

            ) {
                    zoom: Int? -> webSettings.setTextZoom(zoom!!)
            }

            // Called last, so the clients and settings above are already in place when the first
            // page starts.
            loadHtml(webView)
        }

        return view
    }

    /**
     * Attaches the listener to the share icon in the hosting activity's layout; the item passed in
     * now is the one shared on each later click, and its url is sent as plain text through a
     * chooser.
     */
    fun displayShareDialog(rssItem: FullRSS?) {
        requireActivity().findViewById<ImageView>(R.id.rss_share)
            .setOnClickListener { v ->
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, rssItem?.url)
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, null))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments

        // Null when there are no arguments or the key is missing.
        mRssItem = (arguments?.getSerializable(EXTRA_RSS_ITEM)) as FullRSS?

    }

    /**
     * Locks on the fragment instance, so loads do not overlap.
     */
    @Synchronized
    fun loadHtml(webView: WebView) {
        val fileName = mRssItem?.localName
        if (Storage.getInstance().doesFileExists(fileName)) {
            val rssLocalFile = Storage.getInstance().getFile(fileName)
            if (!NetworksUtility.isNetworkAvailable()) {
                loadHtmlWithoutImageTag(rssLocalFile)
            } else {
                L.d(TAGLIVEFEED, "Loading local RSS url " + rssLocalFile.absolutePath)
                webView.loadUrl("file://" + rssLocalFile.absolutePath)
            }
        } else {
            L.d(TAGLIVEFEED, "Loading RSS url " + mRssItem!!.source)
            if (mRssItem?.source != null) {
                webView.loadUrl(mRssItem!!.source!!)
            }
        }
    }

    /**
     * Reads the stored page, removes its image tags and loads the result as HTML, so offline
     * viewing does not try to fetch images.
     */
    private fun loadHtmlWithoutImageTag(filename: File) {
        try {
            val fin = FileInputStream(filename)
            // For a local file available() gives the remaining length, so one read fills the
            // buffer with the whole file.
            val buffer = ByteArray(fin.available())
            fin.read(buffer)
            fin.close()

            var s = String(buffer, Charsets.UTF_8)
            //replace img tags with empty string
            val p = Pattern.compile("<img[^>]+>", Pattern.DOTALL)
            val m = p.matcher(s)
            val sb = StringBuffer()
            while (m.find()) {
                // An empty replacement drops each match, and appendTail then adds the text after
                // the last match.
                m.appendReplacement(sb, "")
            }
            m.appendTail(sb)
            s = sb.toString()
            val resources = ContextHolder.getInstance().appResources
            // mWebView is used directly, not the gated getter.
            if (mWebView != null) {
                mWebView!!.loadDataWithBaseURL(
                    "", s, resources.getString(R.string.text_html),
                    Charsets.UTF_8.name(), null
                )
            }
        } catch (ex: Exception) {
            // On failure nothing is loaded and the progress bar stays visible.
            ex.printStackTrace()
        }

    }

    /**
     * Only valid between onCreateView and onDestroyView: outside that span the getter returns null
     * and the !! throws.
     */
    fun loadBlank() {
        val webView = webView

        webView!!.loadUrl("about:blank")

    }

    override fun onDestroyView() {
        mIsWebViewAvailable = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (mWebView != null) {
            mWebView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Returns null once onDestroyView has run, even though mWebView still holds the view.
     */
    private val webView: WebView?
        get() = if (mIsWebViewAvailable) {
            mWebView
        } else {
            null
        }

    /**
     * Returns true when the WebView used the press to step back in its own history, and false when
     * the caller should handle it.
     */
    fun backPressed(): Boolean {
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView?.goBack()
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Marks the item read only when the fragment is visible and attached to an activity.
        if (isVisibleToUser && isAdded) {
            if (mRssItem != null) mRssItem!!.hasBeenRead()
        }
    }

    companion object {

        /**
         * Stores the item under EXTRA_RSS_ITEM, which onCreate reads back.
         */
        fun newInstance(rssItem: FullRSS?): LiveFeedDetailFragment {
            val fragment = LiveFeedDetailFragment()
            fragment.arguments = bundleOf(fragment.EXTRA_RSS_ITEM to rssItem)
            return fragment
        }
    }

    /**
     * Shows the WebView's fullscreen content by adding it over the whole window through the decor
     * view, which it casts to FrameLayout.
     */
    private class CustomWebChromeClient(
        private val activity: FragmentActivity,
        private val webView: WebView
    ) : WebChromeClient() {

        var fullscreen: View? = null

        /**
         * The fullscreen view is only hidden here; it stays attached until the next
         * onShowCustomView removes it.
         */
        override fun onHideCustomView() {
            fullscreen?.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Returning false lets the WebView show its default dialog.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return false
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            return false
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            webView.visibility = View.GONE
            // The old fullscreen view is removed first, so only one overlay is ever attached.
            if (fullscreen != null) {
                (activity.window?.decorView as FrameLayout).removeView(fullscreen)
            }
            fullscreen = view
            (activity.window?.decorView as FrameLayout).addView(
                fullscreen,
                ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            fullscreen!!.visibility = View.VISIBLE
        }
    }
}
