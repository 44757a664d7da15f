/*
 * Embeds a configured web page as a list module: createViewHolder picks a layout and resolves the
 * page URL, preferring a container deep link over the configured URL. For a fill-container module
 * that is not set to open internally, createViewHolder also hands that URL to an external viewer.
 * bindViewHolder then sets up the WebView's settings, clients, margins and touch handling, and
 * loads either the region's URL or the resolved one. getShouldOverrideUrlLoadingHandler routes a
 * given URL by prefix to internal commands, app-scheme intents, mail, or an in-app or external
 * browser. Fields such as isInTabbarItem, mUrl, mWebview and contextForAppSwitch are written
 * during create and bind and read later, so createViewHolder must run before bindViewHolder.
 */
package dk.velrotor.webview

import android.app.ActionBar
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewClientCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.modules.WebviewModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import com.velrotor.reader.ui.WebActivity

import javax.inject.Inject

@Suppress("DEPRECATION")
open class WebviewModule @Inject constructor() : VLModule<WebviewViewHolder, WebviewModuleConfiguration>() {

    override var viewType = 9

    /**
     * Set to true only in createViewHolder when fillContainer is on and never set back to false,
     * so it stays true for this instance once such a holder is created. It selects external
     * opening at creation, skips moduleHeight and allows scrolling.
     */
    private var isInTabbarItem = false

    /**
     * Converts the configured dp margins to pixels for the title and the root view.
     */
    private val transformation = TransformationUnitDisplay()
    private val checkTitle = CheckModuleTitle()

    /** When set, move events are consumed so the embedded page does not scroll. */
    private var noScrolling : Boolean = false

    /** Position of the last ACTION_DOWN on the webview. */
    var mStartX : Float = 0.toFloat()
    var mStartY : Float = 0.toFloat()

    /**
     * Assigned in both createViewHolder and setupWebviewCard from the same source; reading it
     * before either runs throws, as it is lateinit.
     */
    lateinit var mUrl         : String
    /**
     * Holds only the most recently bound WebView, set in setupWebviewCard.
     */
    lateinit var mWebview     : WebView
    /**
     * Set in bindViewHolder and used to start the app-switch activity, so an app-switch link
     * handled before any bind would hit an uninitialized lateinit.
     */
    lateinit var contextForAppSwitch    : Context

    private val TAG = "WebviewModule"

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): WebviewViewHolder {

        // Fill-container modules use the fullscreen layout and are marked as tab bar items, which
        // later enables scrolling and ignores moduleHeight.
        val view = if (moduleConfiguration.fillContainer) {
            isInTabbarItem = true
            layoutInflater.inflate(R.layout.webview_module_fullscreen_layout,parent,false)
        } else {
            layoutInflater.inflate(R.layout.webview_module_layout,parent,false)
        }

        if (moduleConfiguration.fillContainer) {
            // Installed on the hosting activity's content view; if no AppCompatActivity is found
            // in the context chain, no inset listener is added.
            getActivity(parent.context)?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { content ->
                ViewCompat.setOnApplyWindowInsetsListener(content) { _, windowInsets ->
                    val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val bottomNavigation = content.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                    val webviewModule = view.findViewById<View>(R.id.wv_webview_module)
                    val webviewModuleParams = webviewModule.layoutParams as ViewGroup.MarginLayoutParams
                    // Bottom margin is the navigation bar height minus the system bar bottom
                    // inset, e.g. a 168px bar with a 48px inset gives 120px, so the page ends
                    // above the navigation.
                    webviewModuleParams.bottomMargin = bottomNavigation.height - inset.bottom
                    webviewModule.layoutParams = webviewModuleParams
                    // Returning CONSUMED stops these insets from being dispatched further down the
                    // content view's children.
                    WindowInsetsCompat.CONSUMED
                }
            }
        }

        // A WebViewModuleContainer's deep link wins; any other container, or a null deep link,
        // falls back to the configured URL.
        val deepLinkUrl = (moduleContainer as? WebViewModuleContainer)?.deepLinkURL ?: moduleConfiguration.url
        mUrl = URLHelper.enrichUrl(deepLinkUrl)

        // A tab bar module that should not open internally launches the external viewer as soon as
        // the holder is created, and the holder is still returned and bound afterwards.
        if (isInTabbarItem && ! moduleConfiguration.openInternally) {
            openExternally(mUrl,parent.context)
        }
        return WebviewViewHolder(view)
    }

    override fun bindViewHolder(holder: WebviewViewHolder, position: Int) {

        // Captured so app-switch links can start activities from the bound view's context.
        contextForAppSwitch = holder.view.context

        checkTitle.check(moduleConfiguration.moduleTitle, holder.view.findViewById(R.id.optional_title))

        holder.progressBar?.visibility = View.VISIBLE

        imposeCustomTitle(holder.view.context,holder.optionalTitle)
        imposeCustomTitleColor(holder.optionalTitle)
        val webViewClient = WebViewClientCompat()
        holder.webview.webViewClient = webViewClient

        imposeCustomTopMargin(holder.view)

        // web content is interactive
        holder.webview.settings.javaScriptEnabled = true

        // web page makes use of the Javascript LocalStorage and SessionStorage:
        holder.webview.settings.domStorageEnabled = true

        // Pages loaded here get no file or content URI access.
        holder.webview.settings.allowFileAccess = false
        holder.webview.settings.allowContentAccess = false

        // Only embedded modules with a positive configured height get a fixed height; zero or a
        // negative value keeps the layout's own height.
        if (!isInTabbarItem && moduleConfiguration.moduleHeight > 0) {
            holder.view.layoutParams.height = moduleConfiguration.moduleHeight
        }

        // The client receives both the holder and this module.
        holder.webview.webViewClient = BindViewHolderWebViewClient(holder, this)

        // The chrome client needs an AppCompatActivity to add fullscreen views; without one, no
        // chrome client is set and HTML5 fullscreen is not handled here.
        getActivity(holder.webview.context)?.let {
            holder.webview.webChromeClient = CustomWebChromeClient(it, holder.webview)
        }

        setupWebviewCard(holder.webview)

        // A region-specific webViewUrl overrides mUrl and is loaded as given, without the
        // enrichment applied to mUrl.
        val webViewUrl = regionConfiguration?.webViewUrl
        if (webViewUrl != null) {
            holder.webview.loadUrl(webViewUrl)
        } else {
            holder.webview.loadUrl(mUrl)
        }
    }

    private fun setupWebviewCard (INwebview: WebView) {

        if (moduleConfiguration.url == null || moduleConfiguration.url.equals("")) {
        }

        // Setting globally accessible references in module for later reuse:

        mWebview = INwebview

        val deepLinkUrl = (moduleContainer as? WebViewModuleContainer)?.deepLinkURL ?: moduleConfiguration.url
        mUrl = URLHelper.enrichUrl(deepLinkUrl)

        // Chooses the layer type from configuration: hardware-backed when enabled, software
        // rendering otherwise.
        if (moduleConfiguration.hardwareAccelerated) {
            INwebview.setLayerType (View.LAYER_TYPE_HARDWARE,null) // Hardware support
        } else {
            INwebview.setLayerType (View.LAYER_TYPE_SOFTWARE,null) // Software support
        }

        // With caching disabled every load goes to the network instead of using stored responses.
        if (moduleConfiguration.disableCache) {
            INwebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            INwebview.settings.allowFileAccess = false
        }

        // Embedded modules block scrolling; only tab bar modules let the page scroll.
        noScrolling = ! isInTabbarItem

        // In no-scroll mode only ACTION_MOVE is consumed (true), so taps still reach the page but
        // it cannot scroll. In scroll mode the listener always ends by returning false, so the
        // WebView still handles every event itself.
        INwebview.setOnTouchListener { v, event ->
            if (noScrolling) {
                return@setOnTouchListener event.action == MotionEvent.ACTION_MOVE
            } else {
                // The parent is kept so ACTION_CANCEL can give interception back to it.
                val disallowIntercept = v.parent
                INwebview.isFocusable = true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mStartY = event.y
                        mStartX = event.x
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (noScrolling) {
                            if (! moduleConfiguration.openInternally) {
                                openExternally(mUrl,INwebview.context)
                            } else {
                                val context = ContextHolder.getInstance().context
                                openInternally(mUrl,context)
                            }
                        } else {
                            // On a move the WebView asks its ancestors not to intercept, so a
                            // scrolling parent list does not take over the gesture; scrollbars and
                            // the wide viewport are switched on at the same time.
                            INwebview.requestDisallowInterceptTouchEvent(true)
                            INwebview.setScrollContainer(true)
                            INwebview.bringToFront()
                            INwebview.isScrollbarFadingEnabled = true
                            INwebview.isVerticalScrollBarEnabled = true
                            INwebview.isHorizontalScrollBarEnabled = true
                            INwebview.settings.useWideViewPort = true
                        }
                    }
                    // After a cancelled gesture the parent may intercept touch events again.
                    MotionEvent.ACTION_CANCEL -> {
                        disallowIntercept.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }

        // wrapContent replaces the layout params with full width and a height that follows the
        // page content.
        if (moduleConfiguration.wrapContent) {
            INwebview.layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Records a tracking action, then starts WebActivity with an empty title and a flag saying the
     * web view handles links. NEW_TASK is needed because the context may be the application
     * context.
     */
    private fun openInternally(input: String, context: Context) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        WebActivity.createIntent(context, input, "").apply {
            this.putExtra("com.velrotor.reader.title", "")
            this.putExtra("com.velrotor.reader.web_view_handles_links", true)
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /**
     * If no app handles the parsed URI, startActivity throws ActivityNotFoundException;
     * getShouldOverrideUrlLoadingHandler catches it for the calls it makes.
     */
    private fun openExternally(input: String, context: Context) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        Intent(Intent.ACTION_VIEW).apply {
            val uri = Uri.parse(input)
            data = uri
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /**
     * Always returns true, so the caller treats every URL as handled here. When the configured
     * pattern string is non-empty, a URL lacking that substring returns true at once, with no
     * action taken.
     */
    fun getShouldOverrideUrlLoadingHandler(url: String, openInternally: Boolean): Boolean {
        val context = ContextHolder.getInstance().context
        val appResources = ContextHolder.getInstance().appResources
        val scheme = appResources.getString(R.string.scheme)
        val dispatcherRequiredURLPatternEntry = appResources.getString(R.string.kiosk_web_view_clicked_urls_contains)

        if (dispatcherRequiredURLPatternEntry.isNotEmpty()) {
            if (! url.contains(dispatcherRequiredURLPatternEntry))
                return true
        }

        try {
            when {
                // Internal command URLs carry their commands in query parameters: url plus title
                // opens a page, and a non-blank appSwitchApplicationId opens another application.
                // Both can appear in one URL, and then both run.
                url.startsWith("${INTERNAL_PREFIX}://") -> {
                    val uri = Uri.parse(url)
                    // Open web in several url's in module.
                    uri.getQueryParameter(URL_TAG)?.let { url ->
                        uri.getQueryParameter(TITLE_TAG)?.let { title ->
                            val gotoTab = uri.getQueryParameter(GOTO_TAB_TAG)
                            handleWebViewFunction(url, title, gotoTab)
                        }
                    }
                    uri.getQueryParameter(APP_SWITCH_APPLICATION_ID_TAG)?.let { appSwitchApplicationId ->
                        if (appSwitchApplicationId.isNotBlank()) {
                            // Open Universe application
                            val newIntent = Intent(ContextHolder.getInstance().context,Class.forName("dk.velrotor.news_modules.UniverseActivity"))
                            // The target activity is told to open the external application with
                            // this id; SINGLE_TOP reuses an instance already on top of the stack.
                            newIntent.putExtra("openExternalApplication", true)
                            newIntent.putExtra("externalApplicationId", appSwitchApplicationId)
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            contextForAppSwitch.startActivity(newIntent)
                        }
                    }
                }
                // Links using the app's own scheme
                url.startsWith(("${scheme}://")) -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                // mailto links open a mail composer through SENDTO.
                url.startsWith(MAIL_TO) -> {
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                }
                else -> {
                    // Any other URL follows the caller's openInternally flag.
                    if (openInternally) {
                        openInternally(url, context)
                    } else {
                        openExternally(url, context)
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            val message = context.getString(R.string.error)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            L.e("Error at Webview module", e.message, e)
        }
        return true
    }

    private fun handleWebViewFunction(url: String, title: String, gotoTab: String?) {
        val context = ContextHolder.getInstance().context

        // A gototab parameter, even an empty one, makes this return without opening anything;
        // otherwise the URL goes to an external viewer.
        if (gotoTab != null) {
            return
        }
        openExternally(url, context)
    }

    /**
     * Shows HTML5 fullscreen (custom) views on top of the activity's decor view.
     */
    private class CustomWebChromeClient(private val activity: AppCompatActivity,private val webView: WebView) : WebChromeClient() {
        /**
         * Holds the custom view currently shown, so a second onShowCustomView removes the previous
         * one before adding the new one.
         */
        var fullscreen: View? = null

        /**
         * The custom view is hidden but stays attached to the decor view until the next
         * onShowCustomView removes it.
         */
        override fun onHideCustomView() {
            fullscreen?.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        /**
         * The WebView is hidden and the new view is added over the whole window; the decor view is
         * cast to FrameLayout to take the child.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            webView.visibility = View.GONE

            fullscreen?.let { (activity.window?.decorView as FrameLayout).removeView(fullscreen) }
            fullscreen = view
            (activity.window?.decorView as FrameLayout).addView(
                fullscreen,
                androidx.appcompat.app.ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
            )
            fullscreen!!.visibility = View.VISIBLE
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Returning false lets the WebView apply its default alert and prompt handling.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }

        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            return false
        }
    }

    override fun onAttach(holder: WebviewViewHolder) {

    }

    override fun onDeAttach(holder: WebviewViewHolder) {

    }

    /**
     * Styles the title only when it has non-empty text: size, optional font, left margin and a
     * bottom margin from marginBelowTitle. Any exception is logged at debug level and ends the
     * styling partway.
     */
    protected fun imposeCustomTitle(context: Context, title: TextView?) {
        try {
            if (title != null && title.getText() != null && title.getText().length != 0) {
                title.textSize = moduleConfiguration.moduleTitleSize.toFloat()
                if (moduleConfiguration.moduleTitleFont.isNotEmpty()) {
                    LocalFonts().obtain(context, moduleConfiguration.moduleTitleFont, title)
                }
                val bottomMargin = transformation.dpToPx(moduleConfiguration.marginBelowTitle)
                val lp = title.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(leftModuleMargin(title), lp.topMargin, lp.rightMargin, bottomMargin)
                title.setLayoutParams(lp)
            }
        } catch (e: Exception) {
            Logging.debug(this, "Parsing custom title error web view module")
        }
    }

    /**
     * An unparsable colour string makes parseColor throw; the exception is logged and the title
     * keeps its current colour.
     */
    protected fun imposeCustomTitleColor(title: TextView?) {
        try {
            if (title != null) {
                title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            }
        } catch (e: Exception) {
            Logging.debug(this, "Parsing error custom title color module called $TAG")
        }
    }

    private fun leftModuleMargin(view: View?): Int {
        return transformation.dpToPx(moduleConfiguration.leftMargin)
    }

    /**
     * Sets the root view's top margin from marginAboveTitle; only NumberFormatException is caught
     * here.
     */
    private fun imposeCustomTopMargin(view: View) {
        try {
            val topMargin = transformation.dpToPx(moduleConfiguration.marginAboveTitle)
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin)
            view.layoutParams = lp
        } catch (e: NumberFormatException) {
            Logging.debug(this, "Parsing marginAboveTitle error webview module")
        }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an AppCompatActivity appears.
     * Returns null for an application context or for an activity that is not an AppCompatActivity.
     */
    private fun getActivity(viewContext: Context): AppCompatActivity? {
        var context = viewContext
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    companion object {
        const val APP_SWITCH_APPLICATION_ID_TAG = "appSwitchApplicationId"
        /**
         * Prefix of the command URLs handled first in getShouldOverrideUrlLoadingHandler.
         */
        const val INTERNAL_PREFIX = "vlinternal"
        /**
         * The query parameter names for gototab and title include the trailing colon, and are
         * looked up exactly as written.
         */
        const val GOTO_TAB_TAG = "gototab:"
        const val MAIL_TO = "mailto:"
        const val TITLE_TAG = "title:"
        const val URL_TAG = "url"
    }
}
