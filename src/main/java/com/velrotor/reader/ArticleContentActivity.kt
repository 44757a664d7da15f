/*
 * Shows a catalog's articles inside a WebView that runs a local HTML article engine, and keeps
 * that engine in step with native audio, bookmark, font, dark-mode and tracking state. onCreate
 * reads the target catalog and article from the intent and wires the views. loadArticleEngine then
 * loads the catalog's downloaded template file, or starts a download followed by a relaunch when
 * the file is missing. When the page finishes loading, the activity pushes options, the article
 * list as a JavaScript literal, dark mode and finally the requested refid into the page through
 * window.postMessage. The page answers through JsBridge.postMessage, which dispatches on a "type"
 * field. oldArticleRefId holds the article currently tracked as open and ties the lifecycle
 * callbacks, tracking and audio status messages together.
 */
package com.velrotor.reader

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.audio.AudioPlayerStatusCallback
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.tracking.SpreadTrackerHelper
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.android.SystemUtil
import com.velrotor.reader.base.utils.storage.Storage
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.ui.share.ShareAction
import com.velrotor.reader.ui.share.ShareDialog
import com.velrotor.reader.utilities.BookmarkUtility
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Subclasses only have to supply audioPlayerManager. Loading, the outbound messages and the
 * inbound bridge dispatch all live in this class.
 */
abstract class ArticleContentActivity : BaseActivity() {

    /**
     * Used only by toggleAudioPlayerStatus, which hands it the first narrated version of an
     * article.
     */
    protected abstract val audioPlayerManager: AudioPlayerManager

    /**
     * Stays null when the layout has no article_content_webview. In that case onCreate installs no
     * client and loads no engine, and sendDataToWebView does nothing.
     */
    var articleContentWebview: WebView? = null
    private lateinit var progressBar: ProgressBar
    protected var customer: String? = null
    protected var folder: String? = null
    protected var articleRef: String? = null
    protected var catalog: Catalog? = null
    protected var catalogId = 0
    /**
     * List sent to the page by getArticleList and searched first by getArticle. It comes from the
     * EXTRA_ARTICLES extra, is filtered by loadArticleEngine in bookmark mode, and is loaded from
     * the database when it is still empty.
     */
    protected var articles: MutableList<Article> = mutableListOf()
    /**
     * Full bookmark list in bookmark mode. getArticle falls back to it, handleFailedSwipe steps
     * through it, and restartActivity passes it on to the next instance.
     */
    protected var bookmarkedarticles: MutableList<Article> = mutableListOf()
    /**
     * Compared case-sensitively with "Bookmark" to select bookmark mode. trackNewArticle replaces
     * it with "Article View" after the first tracked article, so only the first article is
     * reported with the intent's source.
     */
    private var source: String? = null
    protected var isBookmark = false
    protected var fromTeaser: Boolean = false
    private var publicationTrackingSource: String? = null
    /**
     * Refid of the article whose engagement is being tracked; empty means none. trackNewArticle
     * sets it, onResume clears and re-tracks it, and onDestroy clears it. Audio status messages
     * and bookmark swipes also read it as the current article.
     */
    private var oldArticleRefId: String = ""
    /**
     * Per-app store for the FONT_SIZE and DARKMODE_VALUE entries. It is fetched from
     * ContextHolder's context while the instance is constructed, before onCreate runs.
     */
    private val sharedPreferences: SharedPreferences = ContextHolder.instance.context.getSharedPreferences("article_preferences", Context.MODE_PRIVATE)
    private lateinit var update_google: LinearLayout
    private lateinit var update_google_title_view: TextView
    private lateinit var update_google_description_view: TextView
    private lateinit var update_google_link_view: TextView
    /**
     * Starts as the device language and is replaced in onCreate by the languages string resource
     * when that is not empty. It is sent to the page in the options message.
     */
    private var language = Locale.getDefault().language
    /**
     * Same scope as lifecycleScope. Its coroutines, including the template download, are cancelled
     * when the activity is destroyed.
     */
    private val activityLifecycleScope = lifecycleScope
    private var audioDialog: LinearLayout? = null
    private var audioDialogCloseButton: ImageButton? = null
    private var playAudio: RelativeLayout? = null
    private var addToPlaylist: RelativeLayout? = null
    private var audioDialogTitle: TextView? = null
    private var playAudioTextView: TextView? = null
    private var addToPlaylistTextView: TextView? = null
    /**
     * Loaded once in onCreate and swapped by setAudioDialogDarkmodeActivated. The Part variants
     * are used for the two option rows of the dialog.
     */
    private var audioDialogLightmodeBackground: Drawable? = null
    private var audioDialogPartLightmodeBackground: Drawable? = null
    private var audioDialogDarkmodeBackground: Drawable? = null
    private var audioDialogPartDarkmodeBackground: Drawable? = null
    /**
     * Set once handleFailedSwipe starts a relaunch, so repeated failed-swipe messages from the
     * page cannot start several relaunches. It is never reset because this instance finishes
     * straight after.
     */
    private var restartingActivity: Boolean = false

    /**
     * Order matters here. Extras are read before loadArticleEngine, which needs customer,
     * catalogId, source and articles. The WebView client is installed before loadArticleEngine
     * starts loading, so onPageFinished is not missed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Drawing behind the system bars is enabled here and compensated by the insets listener
        // below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val languagesResid = getString(com.velrotor.reader.base.R.string.languages)
        if (languagesResid.isNotEmpty()) {
            language = languagesResid
        }

        // Each lookup takes the intent value and uses the saved state only as its default, so a
        // key present in the intent always wins. extras!! throws when the intent carries no
        // extras; catalogId falls back to -1 when it is missing everywhere.
        customer = intent.extras!!.getString("extra_customer", savedInstanceState?.getString("extra_customer", "") ?: "")
        folder = intent.extras!!.getString("extra_folder", savedInstanceState?.getString("extra_folder", "") ?: "")
        catalogId = intent.getIntExtra("extra_catalog_id", savedInstanceState?.getInt("extra_catalog_id", -1) ?: -1)
        articleRef = intent.extras!!.getString("extra_article_ref", savedInstanceState?.getString("extra_article_ref", null))
        // The cast to MutableList<Article> is unchecked, so senders must put a serializable
        // mutable list such as the ArrayList built by restartActivity.
        if (intent.getSerializableExtra(EXTRA_ARTICLES) != null) {
            @Suppress("UNCHECKED_CAST")
            articles = intent.getSerializableExtra(EXTRA_ARTICLES) as MutableList<Article>
        }
        source = intent.getStringExtra(TRACKING_SOURCE)
        publicationTrackingSource = intent.getStringExtra(PUBLICATION_TRACKING_SOURCE)
        isBookmark = intent.getBooleanExtra(EXTRA_BOOKMARK, false)
        fromTeaser = intent.getBooleanExtra(EXTRA_FROM_TEASER_OR_LIBRARY, savedInstanceState?.getBoolean(EXTRA_FROM_TEASER_OR_LIBRARY, false) ?: false)

        setContentView(R.layout.activity_article_content)

        val content = window.decorView.findViewById<View>(android.R.id.content)
        // The top system-bar inset becomes the app bar's top padding and the bottom system-bar
        // inset becomes the content's bottom margin. The keyboard (IME) inset becomes the
        // WebView's bottom margin, so the page shrinks above an open keyboard. Returning CONSUMED
        // keeps child views from applying the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val topBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomMenuInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val topBar = view.findViewById<AppBarLayout>(R.id.top_app_bar)
            topBar.setPadding(topBar.paddingLeft, topBarInsets.top, topBar.paddingRight, topBar.paddingBottom)
            (content.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = topBarInsets.bottom
                content.layoutParams = this
            }
            (articleContentWebview?.let{
                it.layoutParams as ViewGroup.MarginLayoutParams
            })?.apply {
                bottomMargin = bottomMenuInsets.bottom
                articleContentWebview?.layoutParams = this
            }
            WindowInsetsCompat.CONSUMED
        }


        progressBar = findViewById(R.id.progress_bar)
        val toolbar = findViewById<MaterialToolbar>(R.id.article_content_view_toolbar)
        toolbar?.setNavigationIcon(com.velrotor.reader.audio.universe.R.drawable.ic_menu_up)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        articleContentWebview = findViewById<WebView>(R.id.article_content_webview)
        // Starts hidden. openAudioDialog toggles it and closeAudioDialog hides it.
        audioDialog = findViewById(R.id.audio_dialog) as LinearLayout?
        audioDialog?.setVisibility(View.GONE)
        audioDialogLightmodeBackground = appResources.getDrawable(R.drawable.article_content_view_dialog_background)
        audioDialogPartLightmodeBackground = appResources.getDrawable(R.drawable.article_content_view_dialog_part_background)
        audioDialogDarkmodeBackground = appResources.getDrawable(R.drawable.article_content_view_dialog_dark_background)
        audioDialogPartDarkmodeBackground = appResources.getDrawable(R.drawable.article_content_view_dialog_part_dark_background)

        audioDialogTitle = findViewById(R.id.audio_dialog_title) as TextView?
        audioDialogTitle?.setText(appResources.getString(R.string.narrated_article_kiosk_tab_title))

        audioDialogCloseButton = findViewById(R.id.audio_dialog_close_button) as ImageButton?
        audioDialogCloseButton?.setOnClickListener {
            closeAudioDialog()
        }

        playAudio = findViewById(R.id.play_audio_button) as RelativeLayout?
        playAudio?.setOnClickListener {
            // articleRef is overwritten by setupAudioStatus each time the page reports an opened
            // article, so this plays the article currently shown. A null play argument makes
            // toggleAudioPlayerStatus use the refid directly.
            toggleAudioPlayerStatus(articleRef!!, null)
            closeAudioDialog()
        }

        addToPlaylist = findViewById(R.id.add_to_playlist_button) as RelativeLayout?
        addToPlaylist?.setOnClickListener {
            // The page is told first so its playlist button changes at once. The first narrated
            // version's URL then selects the queue entry; url!! throws when the article has no
            // narration.
            if (articleRef != null) {
                sendDataToWebView("{ \"type\": \"playlist\", \"add\": true, \"refid\": \"$articleRef\" }")
                val article = getArticle(articleRef!!)
                val url = article?.narratedArticles?.firstOrNull()?.audioUrl
                addOrRemoveFromPlaylist(articleRef!!, true, url!!)
                closeAudioDialog()
            }
        }

        playAudioTextView = findViewById(R.id.play_audio_text) as TextView?
        playAudioTextView?.setText(appResources.getString(R.string.listen_to_article))

        addToPlaylistTextView = findViewById(R.id.add_to_playlist_text) as TextView?
        addToPlaylistTextView?.setText(appResources.getString(R.string.add_to_playlist))

        if (articleContentWebview != null) {
            articleContentWebview?.settings?.allowContentAccess = true
            articleContentWebview?.settings?.allowFileAccess = true
            articleContentWebview?.settings?.javaScriptEnabled = true
            // Storing the saved flag again through setDarkmode also recolours the native audio
            // dialog before the page has loaded.
            val darkmodeActive = sharedPreferences.getBoolean(DARKMODE_VALUE, false)
            setDarkmode(darkmodeActive)
            // Page scripts reach this object as window.JsBridge. Its postMessage is the inbound
            // channel for every page event handled here.
            articleContentWebview?.addJavascriptInterface(JsBridge(this), "JsBridge")
            articleContentWebview?.addJavascriptInterface(ArticleViewParent(), "parent")
            articleContentWebview?.webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    L.d("Article view", "Article view: onReceivedError $view / $request / $error")
                    super.onReceivedError(view, request, error)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    L.d("Article view", "Article view: onPageStarted $view / $url")
                    super.onPageStarted(view, url, favicon)
                }

                // Any http or https link in an article opens in the external browser instead of
                // replacing the engine page. Other schemes, such as the engine's own file URLs,
                // keep the default handling.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    L.d("Article view", "Article view: shouldOverrideUrlLoading $view / $url")
                    if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
                        WebActivity.startExternalBrowser(this@ArticleContentActivity, url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // Runs the start-up handshake: options, then content, then dark mode, then the
                // refid to open, so the engine has settings and data before it is asked to show an
                // article. The content literal has unquoted keys, which JavaScript accepts, and
                // the page turns it into a string with JSON.stringify; newlines are stripped to
                // keep it on one line.
                override fun onPageFinished(view: WebView, url: String) {
                    L.d("Article view", "Article view: onPageFinished $view / $url")
                    val contentData = getContentJson()
                    val contentMessage = "{ type: \"content\", content: JSON.stringify($contentData)}"
                        .replace("\n", "")
                    setupArticleViewOptions()
                    sendDataToWebView(contentMessage)
                    setupDarkmode()

                    // Once the engine page is ready, open the requested article
                    if (articleRef != null) {
                        if (articleRef!!.length > 0) {
                            loadArticle(articleRef!!)
                        }
                    }
                }
            }
            // Only once this loads a page does the onPageFinished handshake above run.
            loadArticleEngine()
        }
        moveAudioOverlayAboveBottomBar()
        // Keeps the page's play button in step with the native player. When playback starts,
        // setupAudioStatus re-sends status for oldArticleRefId; when it stops, a play:false
        // message for that refid is posted. removeFromQueu clears the shown article's playlist
        // flag when the dequeued item's URL matches one of its narrated versions.
        audioPlayerHelper.setAudioPlayerStatusCallbackListener(object : AudioPlayerStatusCallback {
            override fun isPlayingNow(playing: Boolean, currentAudioItem: AudioItem?) {
                if (playing) {
                    setupAudioStatus(oldArticleRefId)
                } else {
                    val message = "{ \"type\": \"audio\", \"play\": false, \"refid\": \"$oldArticleRefId\" }"
                    lifecycleScope.launch { isPlayingNowStatus(this@ArticleContentActivity, message) }
                }
            }

            override fun removeFromQueu(audioItem: AudioItem) {
                if (articleRef != null) {
                    val article = getArticle(articleRef!!)
                    article?.narratedArticles?.let { narratedArticles ->
                        for (narrated in narratedArticles) {
                            if (narrated?.audioUrl == audioItem.audioUrl) {
                                sendDataToWebView("{ \"type\": \"playlist\", \"add\": false, \"refid\": \"$articleRef\" }")
                            }
                        }
                    }
                }
            }
        })

        // Send source stats
        val catalogTmp = ArticleDataHolder.getInstance().catalog
        // Publication opening is tracked only for catalog sessions, never for bookmark or teaser
        // entries, and only when the requested article is found. onDestroy reports the close under
        // the same catalog, bookmark and teaser condition.
        if (catalogTmp != null && !isBookmark && !fromTeaser) {
            if (articleRef != null) {
                val article = getArticle(articleRef!!)
                if (article != null) {
                    val sectionName = Section.findArticleSection(article)
                    SpreadTrackerHelper.getInstance(catalogTmp).trackPublicationOpening(publicationTrackingSource, sectionName)
                }
            }
        }
        if (isBookmark) {
            TrackingUtilities.trackScreenOpening("BookmarkedArticle")
        } else {
            TrackingUtilities.trackScreenOpening("Article")
        }
    }

    /**
     * Any touch or key event resets the engagement timer when one exists.
     */
    override fun onUserInteraction() {
        TrackingUtilities.engagementDurationHandler?.resetEngagementTimer()
    }

    /**
     * Prepares the article list and loads the engine page; source!! throws when the intent had no
     * TRACKING_SOURCE. In bookmark mode the passed list moves into bookmarkedarticles, and
     * articles keeps only those matching customer and catalogId. For example, bookmarks from
     * catalogs 5, 7 and 5 with catalogId 5 leave two articles. If nothing remains, the catalog's
     * articles come from the database.
     */
    private fun loadArticleEngine() {
        if (source!!.equals("Bookmark", ignoreCase = false)) {
            bookmarkedarticles.addAll(articles)
            articles.clear()
            for (article in bookmarkedarticles) {
                if (article.customer == customer && article.catalogNumber == catalogId) {
                    articles.add(article)
                }
            }
        }

        // catalog stays null when this customer and catalogId are not stored. In that case the
        // missing-template branch below takes the provisional-catalog route.
        catalog = DatabaseHelper.getDatabaseHelper().getCatalog(customer!!, catalogId)
        if (articles.isEmpty()) {
            articles = DatabaseHelper.getDatabaseHelper().getArticles(catalog!!, null)
        }

        val userAgent = articleContentWebview?.settings?.userAgentString
        L.d("Article view", "Article view - UA: $userAgent")
        if (userAgent != null) {
            // Android System WebView versions below 54 cannot run the article engine, so ask the user to update
            val chromeVersionText = userAgent.substringAfter("Chrome/")
            val chromeVersionLength = chromeVersionText.substringBefore(".")
            val chromeVersionLengthInt = Integer.parseInt(chromeVersionLength)
            if (chromeVersionLengthInt != null && chromeVersionLengthInt < 54) {
                update_google = findViewById(R.id.please_update_google_version)
                update_google_title_view = findViewById(R.id.please_update_google_version_title)
                update_google_title_view.text = appResources.getString(R.string.update_android_system_webview_title)

                update_google_description_view = findViewById(R.id.please_update_google_version_description)
                update_google_description_view.text = appResources.getString(R.string.update_android_system_webview_description)

                update_google_link_view = findViewById(R.id.please_update_google_version_link)
                update_google_link_view.text = appResources.getString(R.string.update_android_system_webview_link)
                // Opens the update page URL from resources in the external browser.
                update_google_link_view.setOnClickListener {
                    WebActivity.startExternalBrowser(
                        this@ArticleContentActivity, this@ArticleContentActivity.appResources
                            .getString(R.string.update_android_system_webview_url)
                    )
                }
                update_google.visibility = View.VISIBLE
            }
        }
        articleContentWebview?.setWebChromeClient(object : WebChromeClient() {})

        // Look for the downloaded template package of the catalog
        val templateFileName = "templates_" + catalog?.customer + "_" + catalog?.folderId + ".html"
        // The file name joins the catalog's customer and folder id: customer demo with folder 12
        // gives templates_demo_12.html. With no catalog, both parts read null.
        val localFile = Storage.getInstance().getFile(templateFileName)
        // If we have the template package, we load it.
        if (localFile.exists()) {
            val url = "file:///$localFile"
            if (articleContentWebview != null) {
                articleContentWebview?.loadUrl(url)
            }
        } else {
            // else the package has to be downloaded
            if (articleRef != null) {
                // The article's metadata is used to get hold of the missing package or catalog
                val article = getArticle(articleRef!!)!!
                // The !! on the line above means a download is attempted only when the requested
                // article is in memory. Without an articleRef, no page is loaded at all.
                if (catalog != null) {
                    // we download the template package and then restart this activity
                    activityLifecycleScope.launch {
                        // After the template package download, a delay of 2000 ms on the main
                        // thread precedes a relaunch on the same article, so the new instance
                        // finds the file and loads it directly.
                        DownloadManager().downloadTemplatePackage(catalog!!)
                        Handler(Looper.getMainLooper()).postDelayed({ restartActivity(article) }, 2000)
                    }
                } else {
                    // With no stored catalog, a provisional item is built from customer,
                    // catalogId, the folder parsed as a number and the article's publication date.
                    // It is handed to openCatalogHelper.openProvisionalOrDownload with the
                    // requested refid. A null or non-numeric folder throws here.
                    activityLifecycleScope.launch {
                        // here we load the whole catalog
                        val provisionalCat = ProvisionalKt.ProvisionalItem(
                            customer!!, catalogId, folder?.let { Integer.parseInt(it).toLong() }!!,
                            0, 0, article.published, null, null, "", null, null, 0, false, "", null)
                        openCatalogHelper.openProvisionalOrDownload(
                            PublicationTrackingSource.Other, provisionalCat, dialogHelper,
                            1, articleRef)
                    }
                }
            }
        }
    }

    /**
     * Pairs with onUserLeaveHint, which stops engagement when the user leaves. Clearing
     * oldArticleRefId first makes trackNewArticle start tracking afresh instead of stopping the
     * same article a second time.
     */
    override fun onResume() {
        if (oldArticleRefId != "") {
            val refId = oldArticleRefId
            oldArticleRefId = ""
            trackNewArticle(refId) // Track the current article again
        }
        moveAudioOverlayAboveBottomBar()
        super.onResume()
    }

    /**
     * Stops engagement for the tracked article; getArticle gives null when none is tracked. The
     * publication is closed under the same condition used to open it in onCreate.
     */
    override fun onDestroy() {
        TrackingUtilities.trackEngagementStop(getArticle(oldArticleRefId))
        val catalogTmp = ArticleDataHolder.getInstance().catalog
        if (catalogTmp != null && !isBookmark && !fromTeaser) {
            SpreadTrackerHelper.getInstance(catalogTmp).trackPublicationClosed()
        }
        oldArticleRefId = ""
        super.onDestroy()
    }

    override fun onUserLeaveHint() {
        // When current activity is going to be killed because another activity is involved
        TrackingUtilities.trackEngagementStop(getArticle(oldArticleRefId))
        super.onUserLeaveHint()
    }

    /**
     * Builds a JavaScript object literal rather than strict JSON: keys are unquoted, and only the
     * string fields pass through escapeString. customer and catalogId are inserted as they are, so
     * a null customer appears as the text null.
     */
    private fun getContentJson(): String {
        var json = "{ customer: \"" + customer + "\", "
        json += "folder: \"" + catalog?.folderId + "\", "
        json += "catalog: \"" + catalogId + "\", "
        json += "published: \"" + formatDateForArticle(catalog?.published) + "\", "
        json += "articles: " + getArticleList() + "}"
        return json
    }

    /**
     * Converts a YYYYMMDD date into the pattern held by the article_content_date string. Both !!
     * mean a null date or a failed conversion throws, so the catalog and every article need a
     * published date.
     */
    private fun formatDateForArticle(date: String?): String {
        return DateHelper.convertYYYYMMDD2Format(date!!, appResources.getString(R.string.article_content_date))!!
    }

    /**
     * Each article becomes one object literal. List.toString joins them as [a, b], which the page
     * reads as an array, and an empty list gives []. Backslashes are removed from the refid before
     * escaping. page and category_number are sent as strings, and images, bylines, subarticles and
     * audio are spliced in from the helpers below.
     */
    private fun getArticleList(): String {
        val articleList: MutableList<String> = ArrayList()
        for (article in articles) {
            var json = ""
            json += "{ refid: \"" + escapeString(article.refID.replace("\\", "")) + "\", "
            json += "page: \"" + article.page + "\", "

            json += "published: \"" + formatDateForArticle(article.published) + "\", "

            json += "category_name: \"" + escapeString(article.categoryName.toString()) + "\", "
            json += "category_number: \"" + article.categoryNumber + "\", "
            json += "images: [ " + getImages(article) + " ], "

            json += "external_id: \"" + escapeString(article.externalId.toString()) + "\", "

            json += "title: \"" + escapeString(article.title) + "\", "
            json += "supertitle: \"" + escapeString(article.supertitle) + "\", "
            json += "subtitle: \"" + escapeString(article.subtitle) + "\", "
            json += "blurb: \"" + escapeString(article.blurb) + "\", "

            json += "bylines: [ " + getBylines(article) + " ], "
            json += "subarticles: [ " + getSubarticles(article) + " ], "
            json += "audio: { " + getAudio(article) + " }, "
            json += "content: \"" + escapeString(article.content) + "\""

            json += "}"
            articleList.add(json)
        }
        return articleList.toString()
    }

    /**
     * Prepares text for a double-quoted JavaScript string literal. Backslashes are doubled first,
     * so the backslashes added by later steps are not doubled again. Line feeds are dropped;
     * carriage returns and U+2028/U+2029 become escape sequences; both quote kinds get a
     * backslash. For example, say "hi" followed by a newline and ok becomes say \"hi\"ok.
     */
    private fun escapeString(stringToEscape: String): String {
        var result: String = stringToEscape
        result = result.replace("\\", "\\\\")
        result = result.replace("\n", "")
        result = result.replace("\r", "\\r")
        result = result.replace("\u2028", "\\u2028")
        result = result.replace("\u2029", "\\u2029")
        result = result.replace("\"", "\\\"")
        result = result.replace("'", "\\\'")
        return result
    }
    /**
     * For each image, the medium and large URLs are replaced by a path in the catalog folder when
     * Storage reports a file named after the URL's last path segment. Otherwise the remote URL is
     * kept; for instance, .../img/42.jpg becomes folderForCatalog + 42.jpg when that file exists.
     * Entries are comma-joined without a trailing comma, and catalog!! requires a loaded catalog
     * whenever an article has images.
     */
    private fun getImages(article: Article): String {
        var imagesString = ""
        val images = article.images
        if (images != null && images.size > 0) {
            var index = 0
            for (image in images) {
                val caption = escapeString(image.caption)

                val folder4catalog = catalog!!.folderForCatalog
                var medium = folder4catalog + Uri.parse(image.medium).lastPathSegment
                if (!Storage.getInstance().doesFileExists(medium)) {
                    medium = image.medium
                }
                var large = folder4catalog + Uri.parse(image.large).lastPathSegment
                if (!Storage.getInstance().doesFileExists(large)) {
                    large = image.large
                }

                imagesString += "{ \"type\": \"articleimage\", \"width\": \"" + image.width + "\", " +
                    "\"height\": \"" + image.height + "\", \"medium\": \"" + escapeString(medium.toString()) +
                    "\", \"large\": \"" + escapeString(large.toString()) + "\", " +
                    "\"caption\": \"" + caption + "\"}"
                if (index < images.size - 1) {
                    imagesString += ", "
                }
                index++
            }
        }
        return imagesString
    }

    /**
     * A separator follows every entry but the last, so two bylines give {..}, {..} and none give
     * an empty string. Author and email are escaped.
     */
    private fun getBylines(article: Article): String {
        var bylineString = ""
        val bylines = article.bylines
        if (bylines != null && bylines.size > 0) {
            var index = 0
            for (byline in bylines) {
                bylineString += "{ \"type\": \"byline\", \"author\": \"" +
                escapeString(byline.author) + "\", \"email\": \"" +
                escapeString(byline.email) + "\" }"
                if (index < bylines.size - 1) {
                    bylineString += ", "
                }
                index++
            }
        }
        return bylineString
    }

    /**
     * Emits each narrated version's escaped URL and its duration in seconds as key pairs.
     * getArticleList places them inside the article's audio object, and an article without
     * narration gets an empty object.
     */
    private fun getAudio(article: Article): String {
        var audioString = ""
        val audios = article.narratedArticles
        if (audios != null && audios.size > 0) {
            var index = 0
            for (narratedArticle in audios) {
                val url = narratedArticle.audioUrl
                val duration = narratedArticle.duration

                audioString += "\"url\": \"" + escapeString(url.toString()) + "\", " + "\"seconds\": " + duration
                if (index < audios.size) {
                    audioString += ", "
                }
                index++
            }
        }
        return audioString
    }

    /**
     * Each subarticle carries its escaped type and content, joined with the same separator rule as
     * getBylines.
     */
    private fun getSubarticles(article: Article): String {
        var subarticleString = ""
        val subarticles = article.subArticles
        if (subarticles != null && subarticles.size > 0) {
            var index = 0
            for (subarticle in subarticles) {
                subarticleString += "{ \"type\": \"" + escapeString(subarticle.type) +
                "\", \"content\": \"" + escapeString(subarticle.content) + "\" }"
                if (index < subarticles.size - 1) {
                    subarticleString += ", "
                }
                index++
            }
        }
        return subarticleString
    }

    /**
     * Chooses which article's audio goes to the player. With play == false and a refid other than
     * articleRef, the shown article is used; otherwise refid is used. Only the first narrated
     * version is passed to playAudioItem, and the page's playlist flags are refreshed afterwards.
     * What happens to an item already playing is up to audioPlayerManager.
     */
    private fun toggleAudioPlayerStatus(refid: String, play: Boolean?) {
        var article: Article?
        if (play != null) {
            article = if (!play && refid != articleRef) {
                getArticle(articleRef!!)
            } else {
                getArticle(refid)
            }
        } else {
            article = getArticle(refid)
        }

        article?.let {
            val narratedArticle = it.narratedArticles?.firstOrNull()
            if (narratedArticle != null) {
                audioPlayerManager.playAudioItem(narratedArticle, null, AudioTrackingSource.ArticleView, dialogHelper, true)
                setupPlaylistItems()
            }
        }
    }

    /**
     * Finds the media id of the narrated version whose audioUrl equals url; with no match nothing
     * happens, and an article without a narrated list throws at articles!!. Adding queues the item
     * unless it is the song now playing. Removing takes it out of the queue and, if it is the
     * current song, also posts play:false for oldArticleRefId on the main thread.
     */
    private fun addOrRemoveFromPlaylist(refid: String, add: Boolean, url: String) {
        var mediaId: String? = null
        val article = getArticle(refid)
        val articles = article?.narratedArticles
        for (articleTmp in articles!!) {
            if (articleTmp.audioUrl == url) {
                mediaId = articleTmp.mediaId
                break
            }
        }
        if (mediaId != null) {
            val finalMediaId = mediaId
            if (add) {
                GlobalScope.async {
                    val currentAudio = audioPlayerHelper.currentPlayingSong()
                    if (currentAudio == null || finalMediaId != currentAudio.mediaId) {
                        audioRepository.getPreferences().addItemToPlayQueue(finalMediaId, AudioTrackingSource.ArticleView, false)
                    }
                }
            } else {
                GlobalScope.async {
                    val currentAudio = audioPlayerHelper.currentPlayingSong()
                    if (currentAudio != null && finalMediaId == currentAudio.mediaId) {
                        var message = "{ \"type\": \"audio\", \"play\": false, \"refid\": \"$oldArticleRefId\" }"
                        withContext(Dispatchers.Main) { removeAudioStatus(this@ArticleContentActivity, message)}
                    }
                }
                audioRepository.getPreferences().removeItemFromPlayQueue(mediaId)
            }
        }
    }

    /**
     * Posts the change to the UI thread so it can be called from any thread.
     */
    fun closeAudioDialog() {
        runOnUiThread { audioDialog?.setVisibility(View.GONE) }
    }
    /**
     * Reached from JsBridge on the WebView's JavaScript thread, so visibility changes are posted
     * to the UI thread. Each call flips the dialog between shown and hidden.
     */
    fun openAudioDialog(refid: String) {
        val visible = audioDialog?.isVisible
        if (visible!!) {
            runOnUiThread { audioDialog?.setVisibility(View.GONE) }
        } else {
            runOnUiThread { audioDialog?.setVisibility(View.VISIBLE) }
        }
    }

    /**
     * Pushes two states for refid to the page. First comes a playlist message whose add flag says
     * whether refid is among the queued articles from getPlaylistItems. Then, on the IO
     * dispatcher, a play:true message is sent on the main thread if the current song is a narrated
     * article with the same articleId as this article's first narrated version. Articles without
     * narration return before either message.
     */
    fun setupAudioStatus(refid: String) {
        // The play and add-to-playlist rows of the audio dialog act on articleRef, so they follow
        // the article the page last reported.
        articleRef = refid
        val article = getArticle(refid)
        val articles = article?.narratedArticles
        if (articles.isNullOrEmpty()) {
            return
        }
        val articleId = articles.first()?.articleId
        val playlistItems = getPlaylistItems()
        var playlistData: String? = null
        var insideTheList = false
        for (articlePlaylist in playlistItems) {
            if (refid == articlePlaylist) {
                insideTheList = true
            }
        }
        if (insideTheList) {
            playlistData = "{ \"type\": \"playlist\", \"add\": true, \"refid\": \"$refid\" }"
        } else {
            playlistData = "{ \"type\": \"playlist\", \"add\": false, \"refid\": \"$refid\" }"
        }
        lifecycleScope.launch {
            withContext(Dispatchers.Main) { setupPlaylistData(this@ArticleContentActivity, playlistData) }
        }
        // At this point, the audio should be kept playing, and the new article should only show state.
        var playArticle: Boolean = false
        activityLifecycleScope.launch(Dispatchers.IO) {
            val currentAudio = audioPlayerHelper.currentPlayingSong()
            if (currentAudio != null) {
                if (currentAudio is NarratedArticle) {
                    if (currentAudio.articleId!! == articleId) {
                        playArticle = true
                    }
                    if (playArticle) {
                        val message = "{ \"type\": \"audio\", \"play\": true, \"refid\": \"$refid\" }"
                        withContext(Dispatchers.Main) { playAudioStatus(this@ArticleContentActivity, message) }
                    }
                }
            }
        }
    }

    /**
     * Maps each play-queue entry's media id to an audio item and keeps the narrated ones. For
     * every article in articles whose narrated versions share an articleId with a queued item, its
     * refid is added. Articles held only in bookmarkedarticles are not found, and
     * narratedArticles!! throws for an article with a null list.
     */
    private fun getPlaylistItems(): MutableList<String> {
        // Collect the narrated articles currently in the play queue
        val audioItems = mutableListOf<NarratedArticle>()
        // Entries whose media id has no audio item in audioRepository are filtered out before the
        // type check.
        val pairs = AudioPreferences(application)
            .playQueue.asSequence().map { queItem ->
                Pair(audioRepository.getAudioItemForMediaId(queItem.first), queItem.second)
            }.filter { it.first != null }
        for (audioItem in pairs) {
            val item = audioItem.first
            item?.let {
                if (it is NarratedArticle) {
                    audioItems.add(it)
                }
            }
        }

        val audioArticles = mutableListOf<String>()
        if (audioItems.size > 0) {
            for (audioItem in audioItems) {
                for (article in articles) {
                    for (narratedItem in article.narratedArticles!!) {
                        if (narratedItem.articleId!! == audioItem.articleId) {
                            val refId = article.refID
                            audioArticles.add(refId)
                            break
                        }
                    }
                }
            }
        }
        return audioArticles
    }

    /**
     * Only add:true messages are sent here. Queue removals reach the page through their own
     * add:false messages, as in removeFromQueu and addOrRemoveFromPlaylist.
     */
    private fun setupPlaylistItems() {
        val audioArticles = getPlaylistItems()
        runOnUiThread {
            for (audioArticle in audioArticles) {
                sendDataToWebView("{ \"type\": \"playlist\", \"add\": true, \"refid\": \"$audioArticle\" }")
            }
        }
    }

    /**
     * Re-reads the stored flag, applies it natively through setDarkmode, which stores it again,
     * and then tells the page. It is the last step of the onPageFinished handshake.
     */
    private fun setupDarkmode() {
        val isActive = sharedPreferences.getBoolean(DARKMODE_VALUE, false)
        val data = if (isActive) "{ \"type\": \"darkmode\", \"darkmode\": true }" else "{ \"type\": \"darkmode\", \"darkmode\": false }"
        setDarkmode(isActive)
        sendDataToWebView(data)
    }

    /**
     * Dark mode pairs the dark backgrounds with white text. Light mode pairs the light backgrounds
     * with the vl_text_color resource.
     */
    fun setAudioDialogDarkmodeActivated(darkmodeActivated: Boolean ) {
        if (darkmodeActivated) {
            audioDialog?.background = audioDialogDarkmodeBackground
            playAudio?.background = audioDialogPartDarkmodeBackground
            addToPlaylist?.background = audioDialogPartDarkmodeBackground

            audioDialogTitle?.setTextColor(Color.WHITE)
            playAudioTextView?.setTextColor(Color.WHITE)
            addToPlaylistTextView?.setTextColor(Color.WHITE)
        } else {
            audioDialog?.background = audioDialogLightmodeBackground
            playAudio?.background = audioDialogPartLightmodeBackground
            addToPlaylist?.background = audioDialogPartLightmodeBackground

            audioDialogTitle?.setTextColor(appResources.getColor(R.color.vl_text_color))
            playAudioTextView?.setTextColor(appResources.getColor(R.color.vl_text_color))
            addToPlaylistTextView?.setTextColor(appResources.getColor(R.color.vl_text_color))
        }
    }

    /**
     * Sends this catalog's stored bookmarks as a list, for example { "type": "bookmark", "list": [
     * "a1", "b2" ] }. catalog!! means a catalog must be loaded by the time an article is opened.
     */
    private fun setupBookmarks() {
        val bookmarks = getBookmarkRefids(catalog!!)
        val bookmarkData = "{ \"type\": \"bookmark\", \"list\": [ $bookmarks ] }"
        sendDataToWebView(bookmarkData)
    }

    /**
     * Quotes each refid and joins them with ", ". No bookmarks give an empty string, so the list
     * above becomes [  ].
     */
    private fun getBookmarkRefids(catalog: Catalog): String {
        var bookmarkRefids = ""
        val bookmarks = DatabaseHelper.getDatabaseHelper().getBookmarks(catalog)
        if (bookmarks != null && bookmarks.size > 0) {
            var index = 0
            for (bookmark in bookmarks) {
                bookmarkRefids += "\"" + bookmark.refID + "\""
                if (index < bookmarks.size - 1) {
                    bookmarkRefids += ", "
                }
                index++
            }
        }
        return bookmarkRefids
    }

    /**
     * All outbound messages pass through here. data is evaluated as JavaScript inside
     * window.postMessage(data, "*"), so it must be a valid expression: strict JSON, or an object
     * literal with unquoted keys as in the content and refid messages. No result callback is
     * passed, so the script's return value is ignored.
     */
    internal fun sendDataToWebView(data: String) {
        if (articleContentWebview != null) {
            L.d("Article view", "Article view: sendDataToWebView: $data")
            articleContentWebview!!.evaluateJavascript("javascript: window.postMessage($data, \"*\")", null)
        }
    }

    /**
     * Feature names enter the interface array only when their boolean resources are on. With
     * narration and sharing enabled but bookmarks off, the array is app, audio, audio-playlist,
     * audio-player, text, swipe, sharing, search. The font size comes from preferences, falling
     * back to the integer resource.
     */
    private fun setupArticleViewOptions() {
        val translations = setupTranslations()
        val speakPart = if (appResources.getBoolean(R.bool.enable_narrated_articles)) {
            "\"audio\", \"audio-playlist\", \"audio-player\", "
        } else ""
        val bookmark = if (appResources.getBoolean(R.bool.use_bookmarks)) {
            "\"bookmark\", "
        } else ""
        val sharing = if (appResources.getBoolean(R.bool.enable_article_sharing)) {
            "\"sharing\", "
        } else ""

        val defaultArticleFontSize = appResources.getInteger(R.integer.article_content_view_font_size)
        val fontSize = sharedPreferences.getInt(FONT_SIZE, defaultArticleFontSize)

        // The web view does not support the android color format, so we convert it to web compatible format
        var color = Integer.toHexString(appResources.getColor(R.color.vl_key_color))
        // Android colours are ARGB ints, so an opaque colour prints as eight hex digits, and
        // dropping the first two removes the alpha. For example, 0xFF1A73E8 prints as ff1a73e8 and
        // becomes #1a73e8.
        color = "#" + color.substring(2)

        // Establish custom fonts
        val interfaceFont = appResources.getString(R.string.article_content_view_font)
        val headingFont = appResources.getString(R.string.article_content_view_font_heading)
        val bodyFont = appResources.getString(R.string.article_content_view_font_body)

        val optionsData =
            "{ \"type\": \"options\", \"options\":{ \"language\": \"$language\", " +
            "\"interface\":[ \"app\", " +
            speakPart +
            "\"text\", " +
            "\"swipe\"," +
            bookmark +
            sharing +
            "\"search\" " +
            "], \"font-size\": $fontSize, " +
                "\"translations\": { $translations }, " +
                "\"style\":" +
                "{ \"--vl_brand_color\": \"$color\", " +
                "\"--interface-font\": \"$interfaceFont\", " +
                "\"--font-heading\": \"$headingFont\", " +
                "\"--font-body\": \"$bodyFont\" }" +
            "}}"
        sendDataToWebView(optionsData)
    }

    /**
     * Produces "key": "text" pairs from string resources for the page's labels. The pairs are
     * comma-separated with no comma after the last, and the result is placed inside the
     * translations object of the options message.
     */
    private fun setupTranslations(): String {
        var translations = ""
        translations += "\"previous\": \"" + appResources.getString(R.string.previous) + "\", "
        translations += "\"next\": \"" + appResources.getString(R.string.next) + "\", "
        translations += "\"show_previous_article\": \"" +
            appResources.getString(R.string.show_previous_article) + "\", "
        translations += "\"show_next_article\": \"" +
            appResources.getString(R.string.show_next_article) + "\", "
        translations += "\"search_result_previous\": \"" +
            appResources.getString(R.string.search_result_previous) + "\", "
        translations += "\"search_result_next\": \"" +
            appResources.getString(R.string.search_result_next) + "\", "

        translations += "\"search\": \"" +
            appResources.getString(R.string.search) + "\", "
        translations += "\"open_search\": \"" +
            appResources.getString(R.string.open_search) + "\", "
        translations += "\"search_heading\": \"" +
            appResources.getString(R.string.search_articles_hint) + "\", "
        translations += "\"search_results_found\": \"" +
            appResources.getString(R.string.search_results_found) + "\", "
        translations += "\"search_clear\": \"" +
            appResources.getString(R.string.search_clear_search_history) + "\", "

        translations += "\"font_options\": \"" +
            appResources.getString(R.string.font_options) + "\", "
        translations += "\"font_heading_adjust_size\": \"" +
            appResources.getString(R.string.font_heading_adjust_size) + "\", "
        translations += "\"font_increase\": \"" +
            appResources.getString(R.string.font_increase) + "\", "
        translations += "\"font_decrease\": \"" +
            appResources.getString(R.string.font_decrease) + "\", "
        translations += "\"settings_text\": \"" +
            appResources.getString(R.string.preferences) + "\", "
        translations += "\"darkmode\": \"" +
            appResources.getString(R.string.darkmode) + "\", "
        translations += "\"darkmode_off\": \"" +
            appResources.getString(R.string.darkmode_off) + "\", "

        translations += "\"factbox\": \"" +
            appResources.getString(R.string.factbox) + "\", "
        translations += "\"close\": \"" +
            appResources.getString(R.string.close) + "\", "
        translations += "\"email\": \"" +
            appResources.getString(R.string.email) + "\", "
        translations += "\"print\": \"" +
            appResources.getString(R.string.print) + "\", "
        translations += "\"audio_play\": \"" +
            appResources.getString(R.string.audio_notification_play) + "\", "
        translations += "\"audio_playlist_add\": \"" +
            appResources.getString(R.string.audio_action_dialog_add_to_queue_button) + "\", "
        translations += "\"open_audio\": \"" +
            appResources.getString(R.string.open_audio) + "\", "
        translations += "\"toggle_bookmark\": \"" +
            appResources.getString(R.string.toggle_bookmark) + "\", "
        translations += "\"toggle_sharing\": \"" +
            appResources.getString(R.string.toggle_sharing) + "\", "
        translations += "\"article_list\": \"" +
            appResources.getString(R.string.article_list) + "\", "
        translations += "\"bookmark\": \"" +
            appResources.getString(R.string.bookmark) + "\", "
        translations += "\"listen\": \"" +
            appResources.getString(R.string.listen) + "\", "
        translations += "\"text\": \"" +
            appResources.getString(R.string.text) + "\", "
        translations += "\"share\": \"" +
            appResources.getString(R.string.share) + "\", "
        translations += "\"page\": \"" +
            appResources.getString(R.string.new_article_page) + "\", "
        translations += "\"audio_pause\": \"" +
            appResources.getString(R.string.audio_pause) + "\", "
        translations += "\"audio_playlist_remove\": \"" +
            appResources.getString(R.string.audio_playlist_remove) + "\" "
        return translations
    }

    /**
     * Called from onPageFinished after the content has been sent. Playlist flags, bookmarks and
     * audio status go first, so the page has that state before the refid message tells it which
     * article to open; the spinner is hidden last.
     */
    private fun loadArticle(articleRefId: String) {
        setupPlaylistItems()
        setupBookmarks()
        setupAudioStatus(articleRefId)
        // Slashes are escaped, so a/b is sent as a\/b, which JavaScript reads back as a/b.
        sendDataToWebView("{type: \"refid\", refid: \"" + articleRefId.replace("/", "\\/") + "\"}")
        setSpinnerState(false)
    }

    /**
     * true shows the progress bar; false sets it to GONE, which also frees its space.
     */
    fun setSpinnerState(state: Boolean) {
        progressBar.setVisibility(if (state) View.VISIBLE else View.GONE)
    }

    /**
     * Looks in articles first, then in bookmarkedarticles, returning the first refID match or
     * null. An empty oldArticleRefId yields null unless some article has an empty refID.
     */
    fun getArticle(refid: String): Article? {
        var searchedArticle = articles.firstOrNull(predicate = { it.refID == refid })
        if (searchedArticle == null) {
            for (article in bookmarkedarticles) {
                if (article.refID == refid) {
                    searchedArticle = article
                    break
                }
            }
        }
        return searchedArticle
    }

    /**
     * The enable_article_sharing_light_api flag chooses between the sharing dialog and a direct
     * ShareAction that also gets the progress bar. Both paths throw through getArticle(refid)!!
     * when the article is not loaded.
     */
    fun shareArticle(refid: String) {
        if (!ContextHolder.instance.appResources.getBoolean(R.bool.enable_article_sharing_light_api)) {
            val shareDialog = ShareDialog()
            shareDialog.showArticleSharingDialog(this, getArticle(refid)!!)
        } else {
            val shareAction = ShareAction()
            shareAction.shareArticle(this, getArticle(refid)!!, progressBar)
        }
    }

    /**
     * Stops engagement for the previous article, if any, starts it for refid with the current
     * source and the click method, and records refid as tracked. After the first article, source
     * becomes "Article View". Empty refids are ignored, and an unknown refid throws at !!.
     */
    fun trackNewArticle(refid: String) {
        if (refid != "") {
            if (oldArticleRefId != ""){
                TrackingUtilities.trackEngagementStop(getArticle(oldArticleRefId))
            }
            TrackingUtilities.trackEngagementStart(source, catalog, getArticle(refid)!!, AbstractTracker.ZoomMethod.Click)
            if (oldArticleRefId == ""){
                source = "Article View"
            }
            oldArticleRefId = refid
        }
    }
    /**
     * The use_cloud_bookmarks flag is passed to BookmarkUtility as the remote argument. value is
     * used only in bookmark mode, where bookmarkedarticles gains or loses the article so swipes
     * and relaunches follow the change.
     */
    fun bookmarkArticle(refid: String, value: Boolean) {

        val remote = appResources.getBoolean(R.bool.use_cloud_bookmarks)
        BookmarkUtility.bookmarkArticle(getArticle(refid), remote)
        if (source != null && source!!.equals("Bookmark", ignoreCase = false)) {
            val article = getArticle(refid)
            if (article != null) {
                if (value) {
                    bookmarkedarticles.add(article)
                } else {
                    bookmarkedarticles.remove(article)
                }
            }
        }
    }

    /**
     * Stores the size reported by the page. setupArticleViewOptions reads it back as the font-size
     * option the next time the engine page finishes loading.
     */
    fun setFontsize(fontSizeSetting: Int) {
        sharedPreferences.edit().putInt(FONT_SIZE, fontSizeSetting).apply()
    }

    /**
     * Stores the flag, applies it natively on the lifecycle scope, and recolours the audio dialog
     * on the UI thread. The page is not messaged here; setupDarkmode does that.
     */
    fun setDarkmode(darkmodeActivated: Boolean) {
        sharedPreferences.edit().putBoolean(DARKMODE_VALUE, darkmodeActivated).apply()
        lifecycleScope.launch { applyDarkmode(darkmodeActivated, this@ArticleContentActivity) }
        runOnUiThread { setAudioDialogDarkmodeActivated(darkmodeActivated) }
    }

    /**
     * Handles the page reporting that it cannot swipe any further. Only in bookmark mode does the
     * activity move to the neighbouring bookmark by relaunching. Position is the index of the
     * tracked article in bookmarkedarticles: with three bookmarks at index 1, previous picks 0 and
     * next picks 2, while at index 2 next finds nothing. An article missing from the list gives
     * -1, so previous finds nothing and next picks index 0.
     */
    fun handleFailedSwipe(direction: String) {
        if (source != null) {
            var newArticle: Article ?= null
            if (source!!.equals("Bookmark", ignoreCase = false)) {
                val article = getArticle(oldArticleRefId)
                val articleIndex = bookmarkedarticles.indexOf(article)
                if (direction == "previous") {
                    var indexPlusOne = articleIndex - 1
                    if (indexPlusOne >= 0) {
                        newArticle = bookmarkedarticles[indexPlusOne]
                    } else {
                        newArticle = null
                    }
                } else {
                    if (bookmarkedarticles.size > articleIndex + 1) {
                        newArticle = bookmarkedarticles[articleIndex + 1]
                    } else {
                        newArticle = null
                    }
                }
                // we restart the activity with the new article as a reference
                if (newArticle != null && !restartingActivity) {
                    restartingActivity = true
                    restartActivity(newArticle)
                }
            }
        }
    }

    /**
     * Reuses this activity's own intent, filled with the target article's customer, folder,
     * catalog number and refid, and with TRACKING_SOURCE set to Bookmark, so the new instance runs
     * in bookmark mode. The template-download path also relaunches through here.
     */
    private fun restartActivity(loadingArticle: Article) {
        val relaunchIntent = intent
        val extras = relaunchIntent.getExtras()
        if (extras != null){
            extras.clear()
        }
        relaunchIntent.putExtra("extra_customer", loadingArticle.customer)
        relaunchIntent.putExtra("extra_folder", loadingArticle.folderID)
        relaunchIntent.putExtra("extra_catalog_id", loadingArticle.catalogNumber)
        relaunchIntent.putExtra("extra_article_ref", loadingArticle.refID)
        relaunchIntent.putExtra(TRACKING_SOURCE, "Bookmark")

        // The whole bookmark list goes along while SystemUtil.sizeof reports under 300000.
        // Otherwise only the target article is sent, so swipes in the new instance find no
        // neighbours.
        if (SystemUtil.sizeof(bookmarkedarticles) < 300000) {
            relaunchIntent.putExtra(EXTRA_ARTICLES, bookmarkedarticles as Serializable)
        } else {
            val singleArticleMessage = ArrayList<Article>()
            singleArticleMessage.add(loadingArticle)
            relaunchIntent.putExtra(EXTRA_ARTICLES, singleArticleMessage as Serializable)
        }

        // finish comes before startActivity, and both transitions are set to 0, so the swap shows
        // no animation.
        finish()
        overridePendingTransition(0, 0)
        startActivity(relaunchIntent)
        overridePendingTransition(0, 0)
    }

    @JavascriptInterface
    fun postMessage() {
    }

    class ArticleViewParent

    /**
     * Each postMessage call from the page runs on the WebView's JavaScript thread, not the UI
     * thread, and reaches the activity through articleContentActivity.
     */
    class JsBridge(activity: ArticleContentActivity) {
        val articleContentActivity: ArticleContentActivity = activity

        /**
         * JSONObject.get throws JSONException when refid is absent, so every message type that
         * calls this must carry a refid.
         */
        fun getRefid(postbackJson: JSONObject): String {
            return postbackJson.get("refid").toString()
        }

        /**
         * Dispatches on the type field, and each branch reads only the fields it needs. For
         * example, {"type":"bookmark","refid":"a1","value":true} calls bookmarkArticle("a1",
         * true). Booleans go through parseBoolean on their string form, so anything but true
         * (ignoring case) counts as false. Malformed JSON or a missing type throws;
         * initialized-content and unknown types have no further effect.
         */
        @JavascriptInterface
        fun postMessage(message: String) {
            val postbackJson = JSONObject(message)
            if (postbackJson.get("type") == "share-article") {
                L.d("Article view", "Article view - share-article: $postbackJson")
                articleContentActivity.shareArticle(getRefid(postbackJson))
            } else if (postbackJson.get("type") == "bookmark") {
                L.d("Article view", "Article view - bookmark: $postbackJson")
                val value = java.lang.Boolean.parseBoolean(postbackJson.get("value").toString())
                articleContentActivity.bookmarkArticle(getRefid(postbackJson), value)
            } else if (postbackJson.get("type") == "opened-article") {
                L.d("Article view", "Article view - opened-article: $postbackJson")
                // Tracking switches to the new article before its playlist and audio status are
                // sent to the page.
                articleContentActivity.trackNewArticle(getRefid(postbackJson))
                articleContentActivity.setupAudioStatus(getRefid(postbackJson))
            } else if (postbackJson.get("type") == "audio") {
                L.d("Article view", "Article view - audio: $postbackJson")
                val value = java.lang.Boolean.parseBoolean(postbackJson.get("play").toString())
                val refid = getRefid(postbackJson)
                articleContentActivity.toggleAudioPlayerStatus(refid, value)
            } else if (postbackJson.get("type") == "playlist") {
                L.d("Article view", "Article view - playlist: $postbackJson")
                val value = java.lang.Boolean.parseBoolean(postbackJson.get("add").toString())
                // url is required and selects which narrated version is added or removed.
                val url = postbackJson.get("url").toString()
                articleContentActivity.addOrRemoveFromPlaylist(getRefid(postbackJson), value, url)
            } else if (postbackJson.get("type") == "open-audio-player") {
                L.d("Article view", "Article view - open-audio-player: $postbackJson")
                articleContentActivity.openAudioDialog(getRefid(postbackJson))
            } else if (postbackJson.get("type") == "font-size") {
                L.d("Article view", "Article view - font-size: $postbackJson")

                // parseInt throws NumberFormatException when value is not an integer string.
                val fontSize = Integer.parseInt(postbackJson.get("value").toString())
                articleContentActivity.setFontsize(fontSize)
            } else if (postbackJson.get("type") == "failed-swipe") {
                L.d("Article view", "Article view - failed-swipe: $postbackJson")

                val direction = postbackJson.get("direction").toString()
                articleContentActivity.handleFailedSwipe(direction)
            } else if (postbackJson.get("type") == "initialized-content") {
                L.d("Article view", "Article view - initialized-content: $postbackJson")
            } else if (postbackJson.get("type") == "darkmode") {
                L.d("Article view", "Article view - darkmode: $postbackJson")
                val darkmodeStatus = java.lang.Boolean.parseBoolean(postbackJson.get("darkmode").toString())
                articleContentActivity.setDarkmode(darkmodeStatus)
            } else {
                L.d("Article view", "Article view - else: $postbackJson")
            }
        }
    }

    /**
     * Extra keys read in onCreate and keys of the article_preferences entries. extra_customer,
     * extra_folder, extra_catalog_id and extra_article_ref are written as literals elsewhere in
     * the class instead.
     */
    companion object {
        private const val EXTRA_ARTICLES = "extra_articles"
        private const val EXTRA_BOOKMARK = "extra_bookmark"
        private const val TRACKING_SOURCE = "tracking_source"
        private const val PUBLICATION_TRACKING_SOURCE = "publication_tracking_source"
        private const val DARKMODE_VALUE = "article_darkmode"
        private const val FONT_SIZE = "article_fontsize"
        private const val EXTRA_FROM_TEASER_OR_LIBRARY = "extra_from_teaser_or_library"
    }
}
