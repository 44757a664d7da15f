/*
 * Decides how to show a publication: it opens a catalog whose files are all on the device, offers
 * to replace older catalogs, opens one whose download is pending or running, or resumes or starts
 * a download based on network type and user preferences. Callers enter through
 * openCustomerCatalogOrDownload, which fetches the provisional from the API, or through
 * openProvisionalOrDownload, which runs on the IO dispatcher and branches on database and download
 * state. The DialogHelper passed to openProvisionalOrDownload is stored in a field on the main
 * thread at its start and cleared at its end. All prompts and messages go through that field, and
 * each dialog suspends until the user answers. Every outcome ends in Navigator starting a spread
 * or article screen, with the catalog, provisional, page, article reference, search results and
 * tracking source carried as Intent extras.
 */
package com.velrotor.reader.base.modules.managers

import android.content.Intent
import android.net.ConnectivityManager
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.ProvisionalReplace
import com.velrotor.reader.base.model.SearchResultSet
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.DownloadInfo
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.mvvm.core.ActionDialogResponse
import com.velrotor.reader.mvvm.core.ActionThreeDialogResponse
import com.velrotor.reader.mvvm.core.DialogHelper
import java.io.Serializable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenCatalogHelper @Inject constructor(
    private val appResources: AppResources,
    private val navigator: Navigator,
    private val appPrefs: AppPrefs,
    private val contentApi: ContentApi,
    private val authenticateManager: AuthenticateManager
) {
    /**
     * The database helper is looked up through its static accessor only on first use, not when the
     * object is constructed.
     */
    private val databaseHelper: DatabaseHelper by lazy { DatabaseHelper.getDatabaseHelper() }
    /**
     * Each OpenCatalogHelper creates its own DownloadManager the first time one is needed.
     */
    private val downloadManager: DownloadManager by lazy { DownloadManager() }
    /**
     * Set only through getDialogHelper. Every dialog call uses ?., so while this is null no dialog
     * appears, the response is null, and each when falls through to its logging else branch.
     */
    private var dialogHelper: DialogHelper? = null

    /**
     * @param catalog  Catalog to open, reloaded from the database
     * @param page     Optional page to start in, 0 for no page
     */
    fun openCatalogInSpread(publicationTrackingSource: PublicationTrackingSource, catalog: Catalog,
                            provisional: ProvisionalItem? = null,
                            page: Int = 0,
                            searchResultSet: SearchResultSet? = null,
    ) {
        // Reloads the catalog by customer and catalog id instead of using the passed object. If no
        // row exists, the catalog extra is put as null.
        val dbCatalog: Catalog? = databaseHelper.getCatalog(catalog.customer, catalog.catalog)
        Intent().apply {
            putExtra("com.velrotor.reader.catalog", dbCatalog as Serializable?)
            provisional?.let { putExtra("com.velrotor.reader.provisional", it as Serializable) }
            // A page of 0 or less leaves the extra out, so the spread screen uses its own start
            // page.
            if (page > 0) {
                putExtra("com.velrotor.reader.action.PAGE_TO_OPEN_ON_START", page)
            }
            if (searchResultSet != null) {
                putExtra("com.velrotor.reader.search_result_set", searchResultSet as Serializable)
            }
            putExtra("publication_tracking_source", publicationTrackingSource.source)
            // The Intent has no component set. Navigator.startSpreadActivity receives it with all
            // extras in place.
            navigator.startSpreadActivity(this)
        }
    }

    /**
     * @param customer Customer of provisional
     * @param catalog  Catalog id of provisional
     * @param page     Optional page to start in, 0 for no page
     * @param articleRefID Optional article id to look for
     */
    suspend fun openCustomerCatalogOrDownload(
        customer: String,
        catalog: Int,
        dialogHelper: DialogHelper,
        page: Int = 0,
        articleRefID: String? = null,
        searchResultSet: SearchResultSet? = null,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // runCatching catches any Throwable, so an API failure returns silently with no dialog. On
        // success only the first provisional item is used, and an empty list opens nothing.
        runCatching { contentApi.getSingleProvisionalCoroutine(customer, catalog) }
            .onFailure { return }
            .onSuccess { provisionals ->
                val provisional: ProvisionalItem = provisionals.provisionalItems.firstOrNull() ?: return@onSuccess
                openProvisionalOrDownload(
                    publicationTrackingSource = publicationTrackingSource,
                    provisional = provisional,
                    dialogHelper = dialogHelper,
                    page = page,
                    articleRefID = articleRefID,
                    searchResultSet = searchResultSet,
                )
            }
    }

    /**
     * @param provisional The provisional in question
     * @param page        Optional page to start in, 0 for no page
     * @param articleRefID Optional article id to look for
     */
    suspend fun openProvisionalOrDownload(
        publicationTrackingSource: PublicationTrackingSource,
        provisional: ProvisionalItem,
        dialogHelper: DialogHelper?,
        page: Int = 0,
        articleRefID: String? = null,
        searchResultSet: SearchResultSet? = null,
    ) = withContext(Dispatchers.IO) {
        // Stores the caller's helper before branching so the nested dialog methods can reach it.
        getDialogHelper(dialogHelper)
        val catalog: Catalog? = databaseHelper.getCatalog(provisional.customer, provisional.catalog)
        // Branch order decides the outcome. A complete local catalog wins, then the replace offer,
        // then an in-progress download, then the network check. Example: a catalog row exists but
        // files are missing and its download is RUNNING, so the third branch opens it right away.
        if (catalog != null && catalog.checkAllFilesExist()) {
            handleCatalogIsReady(
                catalog = catalog,
                provisional = provisional,
                page = page,
                articleRefID = articleRefID,
                searchResultSet = searchResultSet,
                publicationTrackingSource = publicationTrackingSource,
            )
        } else if (provisional.canThisReplaceAnExistingCatalog) {
            showReplaceDialog(
                provisional = provisional,
                page = page,
                articleRefID = articleRefID,
                searchResultSet = searchResultSet,
                publicationTrackingSource = publicationTrackingSource,
            )
        } else if (catalog != null && isDownloading(provisional)) {
            // Routing rule: a non-blank article ref with page > 0 opens the spread at that page
            // with the ref. A non-blank ref alone opens the article screen, and the
            // START_ARTICLE_ACTIVITY value opens it without a ref. Anything else opens the spread.
            if (articleRefID.isNullOrBlank().not() && page > 0) {
                startSpreadActivity(catalog, provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
            } else if (articleRefID.isNullOrBlank().not()) {
                if (articleRefID == START_ARTICLE_ACTIVITY) {
                    startArticleActivityNoRefId(catalog, publicationTrackingSource)
                } else {
                    // The !! holds because this branch is only reached when articleRefID is not
                    // null or blank.
                    startArticleActivity(catalog, articleRefID!!, publicationTrackingSource)
                }
            } else {
                startSpreadActivity(catalog, provisional, page, null, searchResultSet, publicationTrackingSource)
            }
        } else {
            checkNetworkType(provisional, catalog, page, articleRefID, searchResultSet, publicationTrackingSource)
        }
        // Runs only after every branch returns, including suspended dialogs, so the helper stays
        // set while the user is answering.
        getDialogHelper(null)
    }

    /**
     * Writes the field on the main dispatcher so that set and clear both happen on the same
     * thread.
     */
    private suspend fun getDialogHelper(helper: DialogHelper?) {
        withContext(Dispatchers.Main) {
            dialogHelper = helper
        }
    }

    /**
     * When offline, a known catalog is opened from disk through openCatalogInSpread, which reloads
     * it from the database, and without one the no-network message is shown. When online, mobile
     * connections go through the preference gate and any other type goes to resume or download.
     */
    private suspend fun checkNetworkType(
        provisional: ProvisionalItem,
        catalog: Catalog?,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        if (NetworksUtility.isNetworkAvailable()) {
            // Only ConnectivityManager.TYPE_MOBILE triggers the preference checks. Wi-Fi and every
            // other type download without asking.
            if (NetworksUtility.getConnectionType() == ConnectivityManager.TYPE_MOBILE) {
                handleDownloadOnMobileNetwork(
                    provisional = provisional,
                    page = page,
                    articleRefID = articleRefID,
                    searchResultSet = searchResultSet,
                    publicationTrackingSource = publicationTrackingSource,
                )
            } else {
                resumeOrDownloadCatalog(
                    provisional = provisional,
                    page = page,
                    articleRefID = articleRefID,
                    searchResultSet = searchResultSet,
                    publicationTrackingSource = publicationTrackingSource,
                )
            }
        } else {
            if (catalog != null) {
                openCatalogInSpread(
                    publicationTrackingSource = publicationTrackingSource,
                    catalog = catalog,
                )
            } else {
                showNoNetworkAvailable()
            }
        }
    }

    /**
     * When a catalog row exists, an unfinished download is resumed and the spread opens at page 0
     * right away. If it cannot be resumed, the old download is deleted before a fresh one starts.
     * Without a row the download starts directly.
     */
    private suspend fun resumeOrDownloadCatalog(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        databaseHelper.getCatalog(provisional.customer, provisional.catalog)?.let { catalog ->
            if (tryToResumeDownload(provisional)) {
                openCatalogInSpread(
                    publicationTrackingSource = publicationTrackingSource,
                    catalog = catalog,
                    provisional = provisional,
                    page = 0,
                    searchResultSet = searchResultSet,
                )
                return
            } else {
                // Deletion failure is only logged, and startDownload below still runs.
                deleteCatalogTask(catalog)
            }
        }
        startDownload(provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
    }

    private suspend fun startDownload(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // Authentication comes first and may open the login screen, and the article ref is handed
        // to the authenticate manager beforehand, with null turned into an empty string. After a
        // successful start, a search result set takes precedence over the article-ref routing.
        try {
            authenticateManager.setArticleRefID(articleRefID.orEmpty())
            authenticateManager.authenticateOrOpenLoginScreen(provisional.customer, provisional.catalog)

            // Only a true return opens a screen, and only if the catalog row can be read back.
            // False shows the failure message on the main dispatcher.
            if (downloadManager.startDownload(provisional, false, true)) {
                databaseHelper.getCatalog(provisional.customer, provisional.catalog)?.let { catalog ->
                    if (searchResultSet != null) {
                        openCatalogInSpread(
                            publicationTrackingSource = publicationTrackingSource,
                            catalog = catalog,
                            provisional = provisional,
                            page = 0,
                            searchResultSet = searchResultSet,
                        )
                    } else if (articleRefID.isNullOrBlank().not() && page > 0) {
                        startSpreadActivity(
                            catalog = catalog,
                            provisional = provisional,
                            page = page,
                            articleRefID = articleRefID,
                            searchResultSet = searchResultSet,
                            publicationTrackingSource,
                        )
                    } else if (articleRefID.isNullOrBlank().not()) {
                        if (articleRefID == START_ARTICLE_ACTIVITY) {
                            startArticleActivityNoRefId(catalog, publicationTrackingSource)
                        } else {
                            startArticleActivity(catalog, articleRefID!!, publicationTrackingSource)
                        }
                    } else {
                        startSpreadActivity(
                            catalog = catalog,
                            provisional = provisional,
                            page = page,
                            articleRefID = null,
                            searchResultSet = null,
                            publicationTrackingSource,
                        )
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    showDownloadFailedMessage()
                }
            }
        } catch (e: Exception) {
            // Coroutine cancellation uses this same exception type and is not logged. Other
            // exceptions are logged at debug level only, with no dialog.
            if (e !is CancellationException) {
                Logging.debug(this, e.message.toString())
            }
        }
    }

    /**
     * Returns true only when download info exists, its status is not STATUS_SUCCESS, and
     * resumeDownload reports true. Missing info or a finished download returns false, which makes
     * the caller delete and restart.
     */
    private fun tryToResumeDownload(provisional: ProvisionalItem): Boolean {
        return downloadManager.getDownloadInfo(provisional.customer, provisional.catalog).run {
            if (this != null && mStatus != DownloadInfo.STATUS_SUCCESS) {
                downloadManager.resumeDownload(provisional)
            } else false
        }
    }

    private suspend fun handleDownloadOnMobileNetwork(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // With the "always" preference the download starts without a prompt. If neither preference
        // is set, nothing happens and no message is shown.
        if (appPrefs.downloadOnMobileNetwork) {
            startDownload(provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
        } else if (appPrefs.askToDownloadOnMobileNetwork) {
            askBeforeDownloadOnMobileNetwork(provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
        }
    }

    private suspend fun askBeforeDownloadOnMobileNetwork(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // Shows the three-choice prompt when asking is enabled. Otherwise it shows a dismissible
        // notice that the download will not start on mobile data.
        if (appPrefs.askToDownloadOnMobileNetwork) {
            showDownloadOnMobileNetworkDialog(provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
        } else {
            showDownloadOnMobileNetworkNotAllowed()
        }
    }

    private suspend fun showDownloadOnMobileNetworkNotAllowed() {
        dialogHelper?.showDismissibleDialogCoroutine(
            title = R.string.empty,
            message = R.string.download_not_start_on_mobile_network,
        )
    }

    private suspend fun showDownloadOnMobileNetworkDialog(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // The result is null when no helper is set, and null goes to the else branch.
        val response = dialogHelper?.showThreeActionDialog(
            title = R.string.allow_download_question,
            message = R.string.warning_download_on_mobile_network,
            positiveTextId = R.string.ok,
            neutralTextId = R.string.always,
            negativeTextId = R.string.cancel,
        )
        when (response) {
            ActionThreeDialogResponse.ActionPositive -> { // Download Once
                // Switches to IO so the download and database work run off the dispatcher the
                // dialog returned on.
                withContext(Dispatchers.IO) { startDownload(provisional, page, articleRefID, searchResultSet, publicationTrackingSource) }
            }
            ActionThreeDialogResponse.ActionNeutral -> { // Always Download
                // Persisting this makes later mobile downloads skip the prompt through
                // handleDownloadOnMobileNetwork.
                appPrefs.downloadOnMobileNetwork = true
                withContext(Dispatchers.IO) { startDownload(provisional, page, articleRefID, searchResultSet, publicationTrackingSource) }
            }
            // Declining or dismissing opens nothing and starts no download.
            ActionThreeDialogResponse.ActionNegative, ActionThreeDialogResponse.CancelAction -> {
            }
            else -> {
                L.d("OpenCatalogHelper", "ActionThreeDialogResponse: $response")
            }
        }
    }

    /**
     * True only for STATUS_PENDING or STATUS_RUNNING. With no download info it returns false.
     */
    private fun isDownloading(provisional: ProvisionalItem): Boolean {
        return downloadManager.getDownloadInfo(provisional.customer, provisional.catalog)?.run {
            Logging.debug(this@OpenCatalogHelper, "Download status is: $mStatus")
            mStatus == DownloadInfo.STATUS_PENDING ||
                mStatus == DownloadInfo.STATUS_RUNNING
        } ?: false
    }

    /**
     * Dialogs are shown on the main dispatcher because callers run on IO.
     */
    private suspend fun showNoNetworkAvailable() = withContext(Dispatchers.Main) {
        showNoNetworkAvailableMessage()
    }

    private suspend fun showNoNetworkAvailableMessage() =
        dialogHelper?.showDismissibleDialogCoroutine(title = R.string.empty, message = R.string.no_network)

    private suspend fun showDownloadFailedMessage() =
        dialogHelper?.showDismissibleDialogCoroutine(title = R.string.empty, message = R.string.log_error_downloading_content)

    private suspend fun showReplaceDialog(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String? = null,
        searchResultSet: SearchResultSet? = null,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        // Uses the same title, message and buttons as the new-version prompt.
        val response = dialogHelper?.showActionDialogCoroutine(
            title = R.string.new_version_download_prompt_title,
            message = R.string.new_version_download_prompt_message,
            actionOneId = R.string.download_new,
            actionTwoId = R.string.keep,
        )
        when (response) {
            // Choosing to download opens no screen here. startReplaceProcess only starts the
            // download and removes the replaced catalogs.
            ActionDialogResponse.ActionOne -> {
                // here we should start the download of the new item, then onSuccess we should delete the old catalogs
                startReplaceProcess(provisional)
            }
            ActionDialogResponse.ActionTwo, ActionDialogResponse.CancelAction -> {
                // Keeping or cancelling opens an already stored catalog that this provisional
                // would replace.
                openFirstCatalogInReplaceList(
                    provisional = provisional,
                    page = page,
                    articleRefID = articleRefID,
                    searchResultSet = searchResultSet,
                    publicationTrackingSource = publicationTrackingSource,
                )
            }
            else -> {
                L.d("OpenCatalogHelper", "ActionDialogResponse: $response")
            }
        }
    }

    /**
     * Walks the replace list in order and opens the first entry that has a database row, then
     * returns. Example: for [A missing, B stored, C stored], only B opens. A null list, or one
     * with no stored entries, opens nothing. A non-blank ref without a page goes straight to
     * startArticleActivity with that ref.
     */
    private fun openFirstCatalogInReplaceList(
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String? = null,
        searchResultSet: SearchResultSet? = null,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        provisional.replaceList?.forEach { replaceObject ->
            databaseHelper.getCatalog(replaceObject.replaceCustomer, replaceObject.replaceCatalog)?.let { catalog ->
                if (articleRefID.isNullOrBlank().not() && page > 0) {
                    startSpreadActivity(catalog, provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
                } else if (articleRefID.isNullOrBlank().not()) {
                    startArticleActivity(catalog, articleRefID!!, publicationTrackingSource)
                } else {
                    startSpreadActivity(catalog, provisional, page, null, searchResultSet, publicationTrackingSource)
                }
                return
            }
        }
    }

    /**
     * Old catalogs are deleted only if the four-argument startDownload returns true. The flag is
     * cleared either way, so later calls with this same object skip the replace branch.
     */
    private suspend fun startReplaceProcess(provisional: ProvisionalItem) = withContext(Dispatchers.IO) {
        if (downloadManager.startDownload(provisional, false, true, true)) {
            deleteCatalogsFromReplaceList(provisional.replaceList)
        }
        provisional.canThisReplaceAnExistingCatalog = false
    }

    /**
     * Entries with no database row are skipped, and the result of deleteDownload is not checked.
     */
    private fun deleteCatalogsFromReplaceList(replaceList: MutableList<ProvisionalReplace>?) {
        replaceList?.forEach { replaceObject ->
            databaseHelper.getCatalog(replaceObject.replaceCustomer, replaceObject.replaceCatalog)?.let { catalog ->
                downloadManager.deleteDownload(catalog)
            }
        }
    }

    /**
     * The new-version prompt appears only when the provisional is newer and the
     * use_new_version_download_prompt resource is true. Otherwise the usual article-ref routing
     * applies.
     */
    private suspend fun handleCatalogIsReady(
        catalog: Catalog,
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet?,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        val newVersionAvailable = checkIfNewVersionIsAvailable(catalog, provisional)
        val useNewVersionPrompt = appResources.getBoolean(R.bool.use_new_version_download_prompt)
        if (newVersionAvailable && useNewVersionPrompt) {
            // The prompt receives null for the search result set, so neither of its choices
            // carries search results.
            showNewVersionAvailableDialog(catalog, provisional, page, articleRefID, null, publicationTrackingSource)
        } else {
            if (articleRefID.isNullOrBlank().not() && page > 0) {
                startSpreadActivity(catalog, provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
            } else if (articleRefID.isNullOrBlank().not()) {
                if (articleRefID == START_ARTICLE_ACTIVITY) {
                    startArticleActivityNoRefId(catalog, publicationTrackingSource)
                } else {
                    startArticleActivity(catalog, articleRefID!!, publicationTrackingSource)
                }
            } else {
                startSpreadActivity(catalog, provisional, page, null, searchResultSet, publicationTrackingSource)
            }
        }
    }

    private fun startArticleActivity(catalog: Catalog, articleRefID: String, publicationTrackingSource: PublicationTrackingSource) {
        navigator.startDynamicArticleActivity(catalog, articleRefID, publicationTrackingSource)
    }

    private fun startArticleActivityNoRefId(catalog: Catalog, publicationTrackingSource: PublicationTrackingSource) {
        navigator.startDynamicArticleActivityNoRefId(catalog, publicationTrackingSource)
    }

    /**
     * Unlike openCatalogInSpread, this uses the given catalog without reloading it and always adds
     * the provisional. The article ref is added only when it is non-blank.
     */
    private fun startSpreadActivity(
        catalog: Catalog,
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String?,
        searchResultSet: SearchResultSet? = null,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        Intent().apply {
            putExtra("com.velrotor.reader.catalog", catalog as Serializable)
            putExtra("com.velrotor.reader.provisional", provisional as Serializable)
            if (page > 0) {
                putExtra("com.velrotor.reader.action.PAGE_TO_OPEN_ON_START", page)
            }
            if (articleRefID.isNullOrBlank().not()) {
                putExtra("extra_article_ref", articleRefID)
            }
            if (searchResultSet != null) {
                putExtra("com.velrotor.reader.search_result_set", searchResultSet as Serializable)
            }

            putExtra("publication_tracking_source", publicationTrackingSource.source)

            navigator.startSpreadActivity(this)
        }
    }

    /**
     * A failed delete is logged with the catalog's formatted title. No dialog is shown and the
     * caller carries on.
     */
    private fun deleteCatalogTask(catalog: Catalog) {
        if (!downloadManager.deleteDownload(catalog)) {
            val message = appResources.getString(R.string.error_deleting_catalog, catalog.formattedTitle)
            Logging.error(this@OpenCatalogHelper, message)
        }
    }

    private suspend fun showNewVersionAvailableDialog(
        catalog: Catalog,
        provisional: ProvisionalItem,
        page: Int = 0,
        articleRefID: String? = null,
        searchResultSet: SearchResultSet? = null,
        publicationTrackingSource: PublicationTrackingSource,
    ) {
        val response = dialogHelper?.showActionDialogCoroutine(
            title = R.string.new_version_download_prompt_title,
            message = R.string.new_version_download_prompt_message,
            actionOneId = R.string.download_new,
            actionTwoId = R.string.keep,
        )
        when (response) {
            // Clears the new badge and deletes the local copy. It then passes a null catalog to
            // checkNetworkType, so when offline the no-network message appears instead of the
            // deleted catalog opening.
            ActionDialogResponse.ActionOne -> { // Download New
                provisional.showNewBadge = false
                deleteCatalogTask(catalog)
                checkNetworkType(provisional, null, page, articleRefID, searchResultSet, publicationTrackingSource)
            }
            ActionDialogResponse.ActionTwo, ActionDialogResponse.CancelAction -> { // Keep
                if (articleRefID.isNullOrBlank().not() && page > 0) {
                    startSpreadActivity(catalog, provisional, page, articleRefID, searchResultSet, publicationTrackingSource)
                } else if (articleRefID.isNullOrBlank().not()) {
                    startArticleActivity(catalog, articleRefID!!, publicationTrackingSource)
                } else {
                    startSpreadActivity(catalog, provisional, page, null, searchResultSet, publicationTrackingSource)
                }
            }
            else -> {
                L.d("OpenCatalogHelper", "ActionDialogResponse: $response")
            }
        }
    }

    /**
     * A local spreadVersion of 0 or less never counts as outdated. Example: local 3 vs provisional
     * 4 gives true, local 0 vs 4 gives false, and 4 vs 4 gives false.
     */
    private fun checkIfNewVersionIsAvailable(catalog: Catalog, provisional: ProvisionalItem): Boolean {
        val spreadVersion = catalog.spreadVersion
        return spreadVersion > 0 && spreadVersion < provisional.spreadVersion
    }

    companion object {
        /**
         * Value for articleRefID, compared by equality, that opens the article screen without a
         * reference.
         */
        const val START_ARTICLE_ACTIVITY = "startArticleActivity"
        private const val DOWNLOAD_CATALOG_FAILED = "Download failed"
    }
}
