/*
 * Turns an incoming deep-link Intent into app navigation. parseDataIntoExtra first copies the
 * URI's query parameters and its path (decoded by parseDeepLink and handlePublicationSuffix) into
 * string extras and clears intent.data. handleDeepLinking then reads those extras through
 * getExtra, stores any credentials, and branches on the "argument" extra: open a publication,
 * search, show a kiosk tab, open a podcast, or show a web view or tab. Live-news links take a
 * separate coroutine path that finds the article, optionally validates the user, and starts a
 * detail activity. Several branches cast the context to BaseKtActivity.
 */
package com.velrotor.reader.base.parsers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.ValidationSource
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.ResourcesUtilities
import com.velrotor.reader.base.utils.UserConfig
import java.io.Serializable
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The live-news check reads dataString before parseDataIntoExtra runs, because parsing sets
 * intent.data to null. The remaining branches read only extras, so they work the same whether the
 * values came from the URI or were already on the Intent.
 */
fun handleDeepLinking(
    intent: Intent,
    context: Context,
    appResources: AppResources,
    kioskRepository: KioskRepository,
    navigator: Navigator,
    userPrefs: UserPreferences,
    authenticateManager : AuthenticateManager? = null

) {
    // The toast is built here, on the caller's thread. The IO coroutine below then only has to
    // show it, after switching to Main.
    val errorToast = Toast.makeText(context, ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.publication_not_found), Toast.LENGTH_SHORT)
    // Both this coroutine and the next line call parseDataIntoExtra. Whichever runs first copies
    // the extras and clears intent.data, so the second call finds no data and does nothing.
    if (intent.dataString?.contains("livenews") == true) {
        CoroutineScope(Dispatchers.Main).launch { handleLiveNewsDeepLinking(intent, context, authenticateManager) }
    }
    // parse the deeplink uri into intent extras
    parseDataIntoExtra(intent)
    // login
    val username = getExtra( intent, URI_USERNAME )
    val password = getExtra( intent, URI_PASSWORD )
    // The username may be empty, but the password must not be. Each stored credential calls
    // userLoginChanged separately, so a link carrying all three fires it three times.
    if( username != null && password != null && password.isNotEmpty()){
        userPrefs.username = username
        userPrefs.password = password
        TrackingUtilities.userLoginChanged()
    }
    // subscription
    val subscriptionNumber = getExtra( intent, URI_SUBSCRIPTION_NUMBER )
    if( subscriptionNumber != null && subscriptionNumber.isNotEmpty()){
        userPrefs.subscriptionNumber = subscriptionNumber
        TrackingUtilities.userLoginChanged()
    }
    // voucher
    val voucher = getExtra( intent, URI_VOUCHER )
    if( voucher != null && voucher.isNotEmpty()){
        userPrefs.voucher = voucher
        TrackingUtilities.userLoginChanged()
    }

    // handle uri action
    if ( intent.hasExtra(URI_ACTION) ) {
        val action = getExtra( intent, URI_ACTION )
        if ( action != null && URI_ACTION_OPEN == action) {
            // The result is "" whenever the customer extra is missing or empty. That lets the code
            // below test only isNotEmpty.
            val kiosk = getExtra( intent, URI_TARGET_CUSTOMER)?.let {
                if (it.isEmpty()) "" else it // Handle customer null or empty
            } ?: ""
            val titlesFromExtras = getExtra( intent, URI_TARGET_TITLE)
            // With no title in the link, the titles of the first configured kiosk are used.
            var titlesFromExtraArray = if (titlesFromExtras.isNullOrEmpty()) {
                UserConfig.getTitlesFromFirstKiosk()
            } else {
                arrayOf(titlesFromExtras)
            }
            // Titles have the form "customer/title". For kiosk "abc" and titles
            // ["abc/daily","xyz/weekly"], the filter keeps ["abc/daily"]. If nothing matches, the
            // array from the step above is kept.
            if (kiosk.isNotEmpty()) { //Filter titles based on customer
                val filteredTitles = mutableListOf<String>()
                val allTitles = UserConfig.getAllTitles()

                // Loop through all titles and add to filteredTitles if their customer part is the kiosk name
                for (title in allTitles) {
                    val customer = title.split(SPLIT)[0]
                    if (customer == kiosk) {
                        filteredTitles.add(title)
                    }
                }
                if (filteredTitles.isNotEmpty()) {
                    titlesFromExtraArray = filteredTitles.toTypedArray()
                }
            }
            // Holds NO_VALUE (-1) when the catalog extra is missing or not an integer. That value
            // selects the date-based lookup below.
            val catalog = getExtraInteger( intent, URI_TARGET_CATALOG, NO_VALUE )
            // The date defaults to "tomorrow" when the extra is absent. The elvis also covers an
            // extra that is present but not a string.
            val date = getExtra( intent, URI_TARGET_DATE, "tomorrow" ) ?: "tomorrow"
            var page = getExtra( intent, URI_TARGET_PAGE, "0" )
            var articleRefid = getExtra( intent, URI_TARGET_ARTICLE_REFID )


            // An empty article reference becomes the "startArticleActivity" marker, the same
            // marker handlePublicationSuffix writes for a bare "articles" segment. Otherwise the
            // page is taken from between the first and last slash: in "x/12/y" those slashes are
            // at 1 and 4, giving page "12". At least two slashes are needed.
            if (articleRefid != null) {
                if (articleRefid.isEmpty()) {
                    articleRefid = "startArticleActivity"
                } else {
                    // take the page from the article path if it is there
                    val startPageposition = articleRefid.indexOf(SPLIT) + 1
                    val endPosition = articleRefid.lastIndexOf(SPLIT)
                    if (startPageposition > 0 && endPosition > startPageposition) {
                        page = (articleRefid.substring(startPageposition, endPosition));
                    }
                }
            }

            // The page comes from the article path, the page extra, or the "0" default, in that
            // order of precedence.
            val integerPage = page?.toInt() ?: 1

            // The article reference is non-empty whenever its extra exists, because the empty case
            // was replaced by the marker. Because the date falls back to "tomorrow", the last
            // branch runs only when the date extra is present but empty.
            if (!TextUtils.isEmpty(articleRefid)) {
                Toast.makeText(context, appResources.getString(R.string.opening_article), Toast.LENGTH_LONG).show()
            } else if (!TextUtils.isEmpty(date)) {
                DateHelper.formatDate(date, "yyyy-MM-dd", appResources.getString(R.string.library_date));
                Toast.makeText(context, appResources.getString(R.string.opening_newspaper, appResources.getString(R.string.defaultPublicationTerm)), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.opening_newspaper), Toast.LENGTH_LONG).show()
            }

            // The repository call runs on IO. runCatching turns any exception into a failure, and
            // on failure the coroutine ends without showing a toast.
            CoroutineScope(Dispatchers.IO).launch{
                val provisionalsResult: Result<ProvisionalKt> = runCatching {
                    if( catalog != NO_VALUE ) {
                        // A catalog id asks for one provisional for a customer. Without a kiosk,
                        // the customer is the part before the first slash of the first title, so
                        // "abc/daily" gives "abc".
                        val customer = if (kiosk.isEmpty() && titlesFromExtraArray.isNotEmpty()) titlesFromExtraArray[0].split(SPLIT)[0] else kiosk
                        kioskRepository.getSingleProvisionalCoroutine(customer, catalog)
                    } else {
                        kioskRepository.getProvisionalsCoroutine(titlesFromExtraArray, date)
                    }
                }

                if (provisionalsResult.isFailure) {
                    return@launch
                }

                val provisionals = provisionalsResult.getOrThrow()

                // findProvisionalAndOpen is called from the IO coroutine. Its result says whether
                // a matching provisional was found and opened.
                val activity = context as BaseKtActivity
                val provisionalFound : Boolean = activity.findProvisionalAndOpen(
                    provisionals.provisionalItems,
                    date,
                    catalog,
                    articleRefid,
                    integerPage,
                    PublicationTrackingSource.Deeplink
                )

                // Didn't find provisional
                if (!provisionalFound) {
                    // Toasts have to be shown on the main thread, hence the switch back from IO.
                    withContext(Dispatchers.Main) {
                        errorToast.show()
                    }
                }
            }
        }
        else if (URI_ACTION_SEARCH == action ) {
            // Search needs a non-empty query. The title may be null and is passed through as is.
            val query = getExtra ( intent, URI_TARGET_QUERY )
            val title = getExtra( intent, URI_TARGET_TITLE )
            if( query != null && !TextUtils.isEmpty( query )){
                navigator.startSearchModule(query, title)

            }
        }
        else if (URI_ACTION_SHOW == action ) {
            // A title is required. The optional goto target, for example "archive" set by
            // parseDeepLink for a /archive path, is passed along in the map.
            val title = getExtra( intent, URI_TARGET_TITLE )
            if( title != null && !TextUtils.isEmpty( title )){
                val showMap: MutableMap<String, String> = mutableMapOf()
                showMap[URI_TARGET_TITLE] = title
                val goto = getExtra( intent, URI_TARGET_GOTO )
                if( goto != null && !TextUtils.isEmpty( goto )){
                    showMap[URI_TARGET_GOTO] = goto
                }
                (context as BaseKtActivity).deeplinkNavigateToTabbarItem("kiosk", showMap)

            }
        }
    } else if( intent.hasExtra(URI_ACTION_PODCAST)) {
        // The podcast value, read from the "podcast" extra, is handed to the podcasts tab as
        // "podcast_id".
        val podcast = getExtra(intent, URI_ACTION_PODCAST)
        if (podcast != null) {
            (context as BaseKtActivity).deeplinkNavigateToTabbarItem("podcasts", mapOf("podcast_id" to podcast))
        }
    }else if (intent.action == Intent.ACTION_VIEW) { // Deeplinks based on url or webviewlink: shows the web view in fullscreen or in one of the tabbar items
        // A web link needs both a url and an integer gototab; otherwise tab navigation is tried
        // instead. Fullscreen is on for "true", matched case-insensitively by String.toBoolean.
        val webViewUrl = intent.getStringExtra("url")
        val tabbarIndex = intent.getStringExtra("gototab")?.toIntOrNull()
        val fullscreenStr = intent.getStringExtra("fullscreen")
        var fullscreen : Boolean = fullscreenStr?.toBoolean() ?:false

        if (webViewUrl != null && tabbarIndex != null) {
            // A fullscreen value that is not "true" is read again as an integer, so "1" also turns
            // fullscreen on.
            if( (!fullscreen ) && (fullscreenStr != null)){
                val fc : Int? = fullscreenStr.toIntOrNull()
                fullscreen =( fc == 1)
            }
            (context as BaseKtActivity).deepLinkNavigateToWebTabOrFullscreen(tabbarIndex, fullscreen, mapOf("url" to webViewUrl))
        } else {
            handleTabbarNavigation(intent,navigator,context)
        }
    }
}

/**
 * The view extra is a tab index, and a non-numeric value is ignored. A kioskcontainer value does
 * not navigate here; it is stored on the activity's deeplinkMap instead.
 */
private fun handleTabbarNavigation(intent: Intent, navigator: Navigator, context: Context) {
    if ( intent.hasExtra(URI_VIEW) ) {
        val view = getExtra( intent, URI_VIEW )
        view?.toIntOrNull()?.let { navigator.startNavigateToTabbarItem(it) }
    } else if (intent.hasExtra(URI_KIOSK_CONTAINER)) {
        val kioskContainer = getExtra( intent, URI_KIOSK_CONTAINER )
        val showMap : HashMap<String, String> = hashMapOf()
        if( kioskContainer != null ){
            showMap.put(URI_KIOSK_CONTAINER, kioskContainer)
            (context as BaseKtActivity).deeplinkMap = showMap
        }
    }
}

/**
 * Resolves a live-news article id to a feed item and opens it in the detail activity. It returns
 * without action when the id is blank or no article can be fetched.
 */
suspend fun handleLiveNewsDeepLinking(
    intent: Intent,
    context: Context,
    authManager : AuthenticateManager?
) {
    parseDataIntoExtra(intent)
    val deeplinkedArticleId = intent.getStringExtra("articleid")
    // Paid content is flagged only when the "paid" extra equals "1".
    val isPaidContent = intent.getStringExtra("paid")?.isNotBlank() ?: false && (intent.getStringExtra("paid") == "1")

    if (deeplinkedArticleId.isNullOrBlank()) {
        return
    }

    // The detail activity class is looked up by name and instantiated. The instance is used only
    // for its runtime class when the Intent is built in openLiveFeedDetailActivity.
    val cls = Class.forName("de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedDetailActivity")
    val myObj = cls.newInstance()
    // The feed URL comes from the app config and passes through URLHelper.enrichUrl. The feed
    // itself is fetched on IO.
    val finalURL = URLHelper.enrichUrl(AppConfig.getConfig().settings.getString("live_feed_url"))
    val rsss : List<FullRSS> = withContext(Dispatchers.IO) {
        FullRSS.getFullRSSItems(String.format(finalURL)).fullRSSItems
    }
    // If the id is not in the feed, the push-article endpoint is read with the URL-encoded id
    // appended. The response text becomes the item's url, source and image.
    var deeplinkedItem = rsss.firstOrNull { it.articleid == deeplinkedArticleId }
    if (deeplinkedItem == null) {
        val url = withContext(Dispatchers.IO) {
            try {
                String(URL(context.getString(R.string.url_push_article) + URLEncoder.encode(deeplinkedArticleId, "UTF-8")).readBytes())
            } catch (e: Exception) {
                L.d("DeepLinkParser", e.localizedMessage)
                ""
            }
        }
        // A failed request yields "" and ends here, so nothing is opened.
        if (url.isBlank()) { return }
        deeplinkedItem = FullRSS(
            url = url, source = url, // the detail shows and tracks the item by these
            imageURL = url,
            isPaidContent = isPaidContent,
            articleid = deeplinkedArticleId
        )
    }
    val singleFeedItemList = arrayListOf(deeplinkedItem)
    // Paid items go through validation on IO, and only when an AuthenticateManager was passed in;
    // otherwise nothing opens. Free items open directly.
    if (isPaidContent) {
        withContext(Dispatchers.IO) {
            if (authManager != null) {
                validateLiveFeedItem(
                    context,
                    myObj,
                    deeplinkedItem,
                    singleFeedItemList,
                    isPaidContent,
                    authManager
                )
            }
        }
    } else {
        openLiveFeedDetailActivity(context, myObj, deeplinkedItem, singleFeedItemList, isPaidContent)
    }
}

/**
 * The detail activity opens only if validateOrOpenLoginScreen returns normally. Any exception is
 * logged, and nothing is opened.
 */
suspend fun validateLiveFeedItem(
    context: Context,
    myActivity: Any,
    deeplinkedItem: FullRSS,
    singleFeedItemList: List<FullRSS>,
    isPaidContent: Boolean,
    authManager: AuthenticateManager
) {
    try {
        authManager.validateOrOpenLoginScreen(
            ValidationSource.LiveNews.source,
            deeplinkedItem
        )
        openLiveFeedDetailActivity(context,myActivity, deeplinkedItem, singleFeedItemList, isPaidContent)
    } catch (e: Exception) {
        Logging.error("Validate user failed on live news deeplink", e.toString())
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context. The list is the
 * single deep-linked item, so the clicked position is 0.
 */
fun openLiveFeedDetailActivity(
    context: Context,
    myActivity: Any,
    deeplinkedItem: FullRSS,
    singleFeedItemList: List<FullRSS>,
    isPaidContent: Boolean
) {
    val intent = Intent(context, myActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("extra_rss_guid", deeplinkedItem.guid)
    intent.putExtra("extra_rss_list", singleFeedItemList as Serializable?)
    intent.putExtra("position_livefeed_clicked", 0)
    intent.putExtra("livefeed_should_validate", isPaidContent)
    context.startActivity(intent)
}

/**
 * A target_url query parameter replaces the whole URI before parsing. Query parameters are copied
 * first and path-derived keys afterwards, so the path wins on a clash. Clearing data at the end
 * makes a repeated call a no-op.
 */
fun parseDataIntoExtra(intent: Intent) {
    var data: Uri? = intent.data
    if (data != null) {
        val targetUrl = data.getQueryParameter(URI_TARGET_URL)
        if (!TextUtils.isEmpty(targetUrl)) {
            data = Uri.parse(targetUrl)
        }
        data?.let {
            for (param: String? in it.queryParameterNames) {
                val paramValue = it.getQueryParameter(param)
                if (paramValue != null) {
                    intent.putExtra(param.toString(), paramValue)
                }
            }
        }

        val path = data?.encodedPath
        val parsedMap: Map<String, String>? = path?.let { parseDeepLink(it) }
        if (parsedMap != null) {
            for (key in parsedMap.keys) {
                intent.putExtra(key, parsedMap[key])
            }
        }
        intent.data = null
    }
}


@JvmOverloads
fun getExtra(intent: Intent, tag: String, defaultValue: String? = null): String? {
    return if (intent.hasExtra(tag)) { // strings
        intent.extras?.getString(tag)
    } else {
        defaultValue
    }
}

/**
 * Integer targets are stored as string extras and parsed here. A missing key or a non-numeric
 * value both yield defaultValue.
 */
fun getExtraInteger(intent: Intent, tag: String, defaultValue: Int): Int {
    if (intent.hasExtra(tag)) {
        val value: String? = intent.extras?.getString(tag)
        value?.let {
            val tmpValue: Int = parseIntegerIgnoreException(it, defaultValue)
            if (tmpValue != defaultValue) {
                return tmpValue
            }
        }
    }
    return defaultValue
}
/**
 * Turns "12" into 12. Input such as "x", or a value outside Int's range, returns defaultValue.
 */
fun parseIntegerIgnoreException(integer: String, defaultValue: Int): Int {
    var retVal = defaultValue
    try {
        retVal = integer.toInt()
    } catch (ignore: NumberFormatException) {
    }
    return retVal
}

/**
 * Maps a URI path to extra keys. "/customer/abc/publications/42/pages/3/articles/r" gives customer
 * abc, argument open, catalog 42, page 3 and article r. "/titles/abc/daily/archive" gives title
 * "abc/daily", goto archive and argument show. An unmatched path returns an empty map.
 */
fun parseDeepLink(path: String): Map<String, String> {
    val retVal = HashMap<String, String>()

    if (path.startsWith("/latest")) {
        retVal[URI_ACTION] = URI_ACTION_OPEN
        val suffix = path.removePrefix("/latest").removePrefix(SPLIT)
        if (suffix.isNotEmpty()) {
            handlePublicationSuffix(suffix, retVal)
        }
    } else if (path.startsWith(CUSTOMER)) {
        val customer_full = path.removePrefix(CUSTOMER)
        val customer = customer_full.substringBefore(SPLIT)
        retVal[URI_TARGET_CUSTOMER] = customer
        // The customer stops before the first slash, so rest starts with "/" and can match the
        // "/publications/"-style prefixes.
        val rest = customer_full.removePrefix(customer)
        if (rest.startsWith(PUBLICATIONS)) {
            val suffix = rest.removePrefix(PUBLICATIONS)
            if (suffix.isNotEmpty()) {
                retVal[URI_ACTION] = URI_ACTION_OPEN
                val split = suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
                if (split.isNotEmpty()) retVal[URI_TARGET_CATALOG] = split[0]
                if (split.size > 1) handlePublicationSuffix(split[1], retVal)
            }
        } else if (rest.startsWith(DATES)) { // date: yyyy-mm-dd
            val suffix = rest.removePrefix(DATES)
            if (suffix.isNotEmpty()) {
                retVal[URI_ACTION] = URI_ACTION_OPEN
                val split = suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
                if (split.isNotEmpty()) retVal[URI_TARGET_DATE] = split[0]
                if (split.size > 1) handlePublicationSuffix(split[1], retVal)
            }
        } else if (rest.startsWith(LATEST)) {
            retVal[URI_ACTION] = URI_ACTION_OPEN
            val suffix = rest.removePrefix(LATEST).removePrefix(SPLIT)
            if (suffix.isNotEmpty()) {
                handlePublicationSuffix(suffix, retVal)
            }
        }
    } else if (path.startsWith(TITLES)) {
        val title_full = path.removePrefix(TITLES)
        val customer = title_full.substringBefore(SPLIT)
        // The title is the segment after the customer. The stored value joins them as
        // "customer/title", the same form UserConfig titles are filtered by.
        val title = title_full.removePrefix("$customer$SPLIT").substringBefore(SPLIT)
        retVal[URI_TARGET_TITLE] = "$customer$SPLIT$title"
        val rest = title_full.removePrefix("$customer$SPLIT$title")

        if (rest.startsWith(PUBLICATIONS)) {
            val suffix = rest.removePrefix(PUBLICATIONS)
            if (suffix.isNotEmpty()) {
                retVal[URI_ACTION] = URI_ACTION_OPEN
                val split = suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
                if (split.isNotEmpty()) retVal[URI_TARGET_CATALOG] = split[0]
                if (split.size > 1) handlePublicationSuffix(split[1], retVal)
            }
        } else if (rest.startsWith(DATES)) { // date: yyyy-mm-dd
            val suffix = rest.removePrefix(DATES)
            if (suffix.isNotEmpty()) {
                retVal[URI_ACTION] = URI_ACTION_OPEN
                val split = suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
                if (split.isNotEmpty()) retVal[URI_TARGET_DATE] = split[0]
                if (split.size > 1) handlePublicationSuffix(split[1], retVal)
            }
        } else if (rest.startsWith(LATEST)) {
            retVal[URI_ACTION] = URI_ACTION_OPEN
            val suffix = rest.removePrefix(LATEST).removePrefix(SPLIT)
            if (suffix.isNotEmpty()) {
                handlePublicationSuffix(suffix, retVal)
            }
        } else if (rest.startsWith(SEARCH)) {
            retVal[URI_ACTION] = URI_ACTION_SEARCH
        } else if (rest.startsWith(ARCHIVE)) {
            retVal[URI_TARGET_GOTO] = URI_TARGET_ARCHIVE
            retVal[URI_ACTION] = URI_ACTION_SHOW
        } else {
            retVal[URI_ACTION] = URI_ACTION_SHOW
        }
    } else if (path.startsWith(DATES)) { // date: yyyy-mm-dd
        val suffix = path.removePrefix(DATES)
        if (suffix.isNotEmpty()) {
            retVal[URI_ACTION] = URI_ACTION_OPEN
            val split = suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
            if (split.isNotEmpty()) retVal[URI_TARGET_DATE] = split[0]
            if (split.size > 1) handlePublicationSuffix(split[1], retVal)
        }
    } else if (path.startsWith(CONTROL)) { //control
        retVal[URI_ACTION] = URI_ACTION_CONTROL
        val suffix = path.removePrefix(CONTROL)
        if (suffix.startsWith(GOTO)) {
            // the goto target is url encoded
            val decodedURLFragment = URLDecoder.decode(suffix.removePrefix(GOTO), ENCODE_TYPE)
            retVal[URI_TARGET_GOTO] = decodedURLFragment
        }
    } else if (path.startsWith(SEARCH)) {
        retVal[URI_ACTION] = URI_ACTION_SEARCH
    }

    return retVal
}

/**
 * When both "pages" and "articles" appear, the limit of 4 keeps later slashes inside the
 * reference: "pages/3/articles/a/b" gives page 3 and article "a/b". Otherwise one split at the
 * first slash handles "pages/3" or "articles/r". "pages/3/articles" splits into three parts and
 * sets nothing.
 */
private fun handlePublicationSuffix(suffix: String, retVal: HashMap<String, String>) {
    L.v("DeeplinkTest", "DeeplinkTest - suffix: $suffix + map ${retVal.entries}")
    val hasParts = suffix.contains(PAGES) && suffix.contains(ARTICLES)
    val splits = if (hasParts) suffix.split(SPLIT.toRegex(), limit = 4).toTypedArray() else suffix.split(SPLIT.toRegex(), limit = 2).toTypedArray()
    val size = splits.size

    L.v("DeeplinkTest", "DeeplinkTest - splits: ${splits.contentToString()} + size: $size")

    if (splits.size == 4) {
        if (splits[0] == PAGES) {
            retVal[URI_TARGET_PAGE] = splits[1]
        }
        if (splits[2] == ARTICLES) {
            retVal[URI_TARGET_ARTICLE_REFID] = splits[3]
        }
    } else if (splits.size == 2) {
        if (splits[0] == PAGES) {
            retVal[URI_TARGET_PAGE] = splits[1]
        } else if (splits[0] == ARTICLES) {
            retVal[URI_TARGET_ARTICLE_REFID] = splits[1]
        }
    } else if (splits.isNotEmpty()) {
        if (splits[0] == ARTICLES) {
            retVal[URI_TARGET_ARTICLE_REFID] = "startArticleActivity"
        }
    }
}
/**
 * The extra keys and values that parseDeepLink writes and handleDeepLinking reads. The action
 * itself is stored under the "argument" key.
 */
const val URI_ACTION = "argument"
const val URI_ACTION_OPEN = "open"
const val URI_ACTION_CONTROL = "control"
const val URI_ACTION_SEARCH = "search"
const val URI_ACTION_SHOW = "show"
const val URI_ACTION_PODCAST = "podcast"
const val URI_KIOSK_CONTAINER = "kioskcontainer"
const val URI_TARGET_CUSTOMER = "customer"
const val URI_TARGET_TITLE = "title"
const val URI_TARGET_CATALOG = "catalog"
const val URI_TARGET_DATE = "date"
const val URI_TARGET_PAGE = "page"
const val URI_TARGET_ARTICLE_REFID = "article"
const val URI_TARGET_QUERY = "query"
const val URI_TARGET_URL = "target_url"
const val URI_TARGET_GOTO = "goto"
const val URI_TARGET_ARCHIVE = "archive"
const val URI_USERNAME = "username"
const val URI_PASSWORD = "password"
const val URI_SUBSCRIPTION_NUMBER = "subscription_number"
const val URI_VOUCHER = "voucher"

/**
 * Marks a catalog that is absent or not an integer.
 */
const val NO_VALUE = -1

const val URI_VIEW = "view"

/**
 * Path prefixes are matched with startsWith. PAGES and ARTICLES carry no slashes because they are
 * compared to whole split segments.
 */
private const val CUSTOMER = "/customer/"
private const val TITLES = "/titles/"
private const val PUBLICATIONS = "/publications/"
private const val PAGES = "pages"
private const val ARTICLES = "articles"
private const val DATES = "/dates/"
private const val CONTROL = "/control"
private const val SEARCH = "/search"
private const val LATEST = "/latest"
private const val ARCHIVE = "/archive"
private const val SPLIT = "/"
private const val GOTO = "/goto/"
private const val ENCODE_TYPE = "UTF-8"
