/*
 * Tracks issue downloads in one map keyed "customer/catalog" that lives in the companion object,
 * so every instance shares it. download registers a DownloadInfo under a lock, then on the calling
 * thread fetches the articles and template, records the missing pages and saves catalog and
 * articles; the page work continues through DownloadInfo on DownloadService's single-thread
 * executor. Pause, resume and delete act on that map entry, finished drops it once done, and
 * states are announced as local broadcasts.
 */
package com.velrotor.reader.base.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.storage.Storage
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request

/**
 * Downloads issues from the content backend into their folder of the [Storage] and keeps them as [Catalog]s
 * with their articles in the database: the articles and the article template right away, the pages, their
 * thumbnails and the articles' images in the background ([DownloadInfo]). Progress, status and deletions are
 * broadcast with the [LocalBroadcastManager].
 */
class DownloadManager {

    /**
     * An instance property, unlike the companion's action names, so receivers need a
     * DownloadManager to read it.
     */
    val DOWNLOAD_DELETED = "com.velrotor.reader.action.DOWNLOAD_DELETED"

    /**
     * Downloads [provisional]. An auto download is only queued: the auto download starts it with
     * [DownloadInfo.startDownloadIfReady]. Without [downloadPages] only its articles are fetched (a Partial
     * catalog). With [waitForCompletion] it returns once the whole issue is there.
     * @return whether the download started, or with [waitForCompletion] whether the issue was downloaded
     */
    fun startDownload(
        provisional: ProvisionalItem,
        isAutoDownload: Boolean,
        downloadPages: Boolean,
        waitForCompletion: Boolean = false,
    ): Boolean = download(provisional.customer, provisional.catalog, isAutoDownload, downloadPages, waitForCompletion) {
        // An issue known only by its customer and number is looked up first
        val item = if (provisional.pages > 0) provisional else fetchProvisional(provisional.customer, provisional.catalog)
        // The existing row is read only for autoDeletePrevention, so a new download keeps a
        // protection set earlier; without a row it is false.
        Catalog(
            customer = item.customer,
            catalog = item.catalog,
            folderId = item.folderId,
            published = item.publicationDate,
            title = item.titleWithNoDate,
            pages = item.pages,
            spreadVersion = item.spreadVersion,
            autoDeletePrevention = DatabaseHelper.getDatabaseHelper()
                .getCatalog(item.customer, item.catalog)?.autoDeletePrevention ?: false,
        )
    }

    /**
     * download sets undownloaded and partialContent on what the lambda returns, here
     * catalog.copy(), not on catalog itself.
     */
    fun startDownload(catalog: Catalog, isAutoDownload: Boolean, downloadPages: Boolean): Boolean =
        download(catalog.customer, catalog.catalog, isAutoDownload, downloadPages, false) { catalog.copy() }

    fun pauseDownload(catalog: Catalog) {
        val info = downloads[key(catalog.customer, catalog.catalog)] ?: return
        // A download that is not active is left as it is, and nothing is broadcast.
        if (info.isActive) {
            info.stop(DownloadInfo.STATUS_PAUSED)
            broadcastStatus(catalog.customer, catalog.catalog, running = false, complete = false)
        }
    }

    fun resumeDownload(catalog: Catalog): Boolean = resume(catalog.customer, catalog.catalog)

    fun resumeDownload(provisional: ProvisionalItem): Boolean = resume(provisional.customer, provisional.catalog)

    /** Stops the download of [catalog] and removes its files and its rows in the database. */
    fun deleteDownload(catalog: Catalog): Boolean {
        // The entry is removed and stopped before the folder goes, so a later resume starts from
        // the database.
        downloads.remove(key(catalog.customer, catalog.catalog))?.stop(DownloadInfo.STATUS_PAUSED)
        val storage = Storage.getInstance()
        val template = storage.getFile(templateFileName(catalog))
        // True only if the whole folder went and the template was absent or removed; the database
        // row is deleted and the broadcast sent even when this is false.
        val deleted = storage.getFile(catalog.folderForCatalog).deleteRecursively() && (!template.exists() || template.delete())
        DatabaseHelper.getDatabaseHelper().deleteCatalog(catalog)
        broadcast(Intent(DOWNLOAD_DELETED).putExtra(CUSTOMER, catalog.customer).putExtra(CATALOG, catalog.catalog))
        return deleted
    }

    /** The download of the issue, or for an issue on the device without one, its state: done or paused. */
    fun getDownloadInfo(customer: String, catalog: Int): DownloadInfo? =
        downloads[key(customer, catalog)] ?: DatabaseHelper.getDatabaseHelper().getCatalog(customer, catalog)?.let {
            // All files present counts as done, anything else as paused so that resume can
            // continue it; this DownloadInfo is not put in the map here.
            val status = if (it.checkAllFilesExist()) DownloadInfo.STATUS_SUCCESS else DownloadInfo.STATUS_PAUSED
            DownloadInfo(customer, catalog, false, status)
        }

    fun isDownloadsRunningOrPending(): Boolean = downloads.values.any { it.isActive }

    /** Fetches the article template of [catalog] into the Storage root. */
    suspend fun downloadTemplatePackage(catalog: Catalog): Boolean = withContext(Dispatchers.IO) {
        // Errors are logged and become false; saveResponse writes through a .part file, so a
        // failure leaves no half template under the final name.
        try {
            saveResponse(newCall(contentUrl(catalog, TEMPLATE)), templateFileName(catalog))
            true
        } catch (e: Exception) {
            Logging.error(this@DownloadManager, "Template of ${catalog.customer} ${catalog.catalog} not downloaded", e)
            false
        }
    }

    private fun download(
        customer: String,
        number: Int,
        isAutoDownload: Boolean,
        downloadPages: Boolean,
        waitForCompletion: Boolean,
        catalogToDownload: () -> Catalog,
    ): Boolean {
        val key = key(customer, number)
        var active: DownloadInfo? = null
        // Lookup and insert share one lock on the map, so two concurrent calls for one issue
        // cannot both register a new DownloadInfo.
        val info = synchronized(downloads) {
            // Only an active entry is reused. A manual request asks it to start if it is waiting,
            // and then the call returns true. With waitForCompletion it instead leaves the lock
            // with null and waits outside it.
            downloads[key]?.takeIf { it.isActive }?.let { running ->
                if (!isAutoDownload) running.startDownloadIfReady(DownloadService.DOWNLOADS_THREAD_EXECUTOR, null)
                if (!waitForCompletion) return true
                active = running
                return@synchronized null
            }
            DownloadInfo(customer, number, isAutoDownload).also { downloads[key] = it }
        } ?: return active!!.awaitCompletion()
        try {
            // The lookup, both fetches and the database writes share this try, so any failure
            // among them ends in the catch.
            val catalog = catalogToDownload()
            val articles = fetchArticles(catalog)
            saveResponse(newCall(contentUrl(catalog, TEMPLATE)), templateFileName(catalog))
            // A page missing its image or its thumbnail is listed, e.g. 4 pages with 2 and 4
            // missing give "2,4"; files left from an earlier run count as present.
            catalog.undownloaded = missingPages(catalog).joinToString(",")
            catalog.partialContent = if (downloadPages) Catalog.PartialContent.Full else Catalog.PartialContent.Partial
            val database = DatabaseHelper.getDatabaseHelper()
            database.saveCatalog(catalog)
            database.saveArticles(catalog, articles)
        } catch (e: Exception) {
            Logging.error(this, "Download of $customer $number failed", e)
            // A DownloadException keeps its HTTP code; any other exception, parsing included,
            // becomes STATUS_HTTP_DATA_ERROR.
            info.mStatus = statusOf(e)
            // Removes the key only while it still maps to this info, so a newer download of the
            // same issue stays.
            downloads.remove(key, info)
            broadcastStatus(customer, number, running = false, complete = false)
            return false
        }
        // Without pages nothing runs in the background, so the entry goes and the database
        // describes the Partial issue.
        if (!downloadPages) {
            downloads.remove(key, info)
            return true
        }
        if (!isAutoDownload) info.startDownloadIfReady(DownloadService.DOWNLOADS_THREAD_EXECUTOR, null)
        return !waitForCompletion || info.awaitCompletion()
    }

    private fun resume(customer: String, number: Int): Boolean {
        val key = key(customer, number)
        val info = synchronized(downloads) {
            // An issue not in the map is rebuilt from the database and registered; an issue in
            // neither makes resume return false.
            downloads[key] ?: getDownloadInfo(customer, number)?.also { downloads[key] = it } ?: return false
        }
        if (info.mStatus == DownloadInfo.STATUS_SUCCESS) {
            downloads.remove(key, info)
            return false
        }
        // Here the start is requested even for an auto download, unlike in download.
        info.resume()
        info.startDownloadIfReady(DownloadService.DOWNLOADS_THREAD_EXECUTOR, null)
        return true
    }

    private fun fetchArticles(catalog: Catalog): List<Article> {
        // A JSON null answer gives an empty list; malformed JSON throws and reaches download's
        // catch.
        val articles = articlesAdapter.fromJson(readResponse(newCall(contentUrl(catalog, ARTICLES)))).orEmpty()
        articles.forEach { article -> article.images.forEach { it.folder = catalog.folderForCatalog } }
        return articles
    }

    private fun fetchProvisional(customer: String, catalog: Int): ProvisionalItem =
        provisionalAdapter.fromJson(readResponse(newCall("${baseUrl()}kiosk/provisional/$customer/$catalog")))!!

    /**
     * Pages run from 1; a catalog with 0 pages gives an empty list.
     */
    private fun missingPages(catalog: Catalog): List<Int> = (1..catalog.pages).filterNot { pageExists(catalog, it) }

    companion object {
        private const val ACTION_PAGE_DOWNLOADED = "com.velrotor.reader.action.PAGE_DOWNLOADED"
        private const val ACTION_DOWNLOAD_STATUS = "com.velrotor.reader.action.DOWNLOAD_STATUS"
        private const val CUSTOMER = "customer"
        private const val CATALOG = "catalog"
        private const val ARTICLES = "articles.json"
        private const val TEMPLATE = "template.html"

        /** The downloads of this run of the app, by customer and catalog number. */
        private val downloads = ConcurrentHashMap<String, DownloadInfo>()

        private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

        private val articlesAdapter: JsonAdapter<List<Article>> by lazy {
            moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java))
        }

        private val provisionalAdapter: JsonAdapter<ProvisionalItem> by lazy { moshi.adapter(ProvisionalItem::class.java) }

        private fun key(customer: String, catalog: Int) = "$customer/$catalog"

        /**
         * Read from resources on every call; the URLs built from it append to it directly, so it
         * must end in a slash.
         */
        private fun baseUrl(): String = ContextHolder.instance.appResources.getString(R.string.content_api_base_url)

        internal fun contentUrl(catalog: Catalog, file: String): String =
            "${baseUrl()}content/${catalog.customer}/${catalog.catalog}/$file"

        internal fun pageFileName(catalog: Catalog, page: Int): String = "${catalog.folderForCatalog}page_$page.jpg"

        internal fun pageExists(catalog: Catalog, page: Int): Boolean {
            val storage = Storage.getInstance()
            return storage.doesFileExists(pageFileName(catalog, page)) && storage.doesFileExists(catalog.getThumbnailForPage(page))
        }

        /**
         * One file per customer and folderId in the Storage root, so issues that share both write
         * the same template file.
         */
        private fun templateFileName(catalog: Catalog): String = "templates_${catalog.customer}_${catalog.folderId}.html"

        internal fun newCall(url: String): Call = OkHttpFactory.client.newCall(Request.Builder().url(url).build())

        /**
         * A non-2xx answer throws DownloadException with its code; otherwise the whole body is
         * read into memory.
         */
        private fun readResponse(call: Call): String = call.execute().use { response ->
            if (!response.isSuccessful) throw DownloadException(response.code)
            response.body!!.string()
        }

        /** Runs [call] and stores its body as the Storage file [name], which only appears once complete. */
        internal fun saveResponse(call: Call, name: String) {
            call.execute().use { response ->
                if (!response.isSuccessful) throw DownloadException(response.code)
                val file = Storage.getInstance().getFile(name)
                file.parentFile?.mkdirs()
                // The copy goes to name plus .part and is renamed only after it has finished; a
                // failed copy leaves the .part file behind.
                val part = File(file.path + ".part")
                part.outputStream().use { response.body!!.byteStream().copyTo(it) }
                // A failed rename is an IOException rather than a DownloadException, so statusOf
                // maps it to STATUS_HTTP_DATA_ERROR.
                if (!part.renameTo(file)) throw IOException("Could not store $name")
            }
        }

        internal fun statusOf(e: Exception): Int = (e as? DownloadException)?.status ?: DownloadInfo.STATUS_HTTP_DATA_ERROR

        /** Forgets a completed download: the database tells its state from now on. */
        internal fun finished(info: DownloadInfo) {
            downloads.remove(key(info.customer, info.catalog), info)
        }

        /**
         * download and pauseDownload send it with both flags false; the extras are named customer,
         * catalog, download_running and download_complete.
         */
        internal fun broadcastStatus(customer: String, catalog: Int, running: Boolean, complete: Boolean) {
            broadcast(
                Intent(ACTION_DOWNLOAD_STATUS).putExtra(CUSTOMER, customer).putExtra(CATALOG, catalog)
                    .putExtra("download_running", running).putExtra("download_complete", complete)
            )
        }

        internal fun broadcastPage(customer: String, catalog: Int, pagesDownloaded: Int, pagesTotal: Int, success: Boolean) {
            broadcast(
                Intent(ACTION_PAGE_DOWNLOADED).putExtra(CUSTOMER, customer).putExtra(CATALOG, catalog)
                    .putExtra("pages_downloaded", pagesDownloaded).putExtra("pages_total", pagesTotal)
                    .putExtra("success", success)
            )
        }

        private fun broadcast(intent: Intent) {
            LocalBroadcastManager.getInstance(ContextHolder.instance.context).sendBroadcast(intent)
        }
    }
}

/** The backend answered a file with the HTTP error [status]. */
internal class DownloadException(val status: Int) : IOException("HTTP status $status")
