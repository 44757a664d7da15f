package com.velrotor.reader.base.network

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.storage.Storage
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import okhttp3.Call

/**
 * The download of the pages of one issue, with its state [mStatus] in the codes of the platform's download
 * provider: 190 pending, 192 running, 193 paused, 200 done; when it failed, the HTTP error of the backend or
 * 495 (no data). Its task fetches the pages and thumbnails still missing, then the images of the articles.
 */
class DownloadInfo internal constructor(
    val customer: String,
    val catalog: Int,
    private val isAutoDownload: Boolean,
    status: Int = STATUS_PENDING,
) {

    @Volatile
    var mStatus: Int = status
        internal set

    internal val isActive: Boolean
        get() = mStatus == STATUS_PENDING || mStatus == STATUS_RUNNING

    /** Held while a file or the catalog is written, so that a stopped task writes nothing more. */
    private val fileLock = Any()
    private var task: Task? = null

    /**
     * Starts fetching the missing files on [executor] if the download is pending and not started yet.
     * [authenticateManager] signs in again when the backend refuses a file.
     */
    @Synchronized
    fun startDownloadIfReady(executor: ExecutorService, authenticateManager: AuthenticateManager?) {
        if (mStatus != STATUS_PENDING || task?.let { !it.cancelled && !it.finished } == true) return
        task = Task(authenticateManager).also { it.future = executor.submit(it) }
    }

    @Synchronized
    internal fun resume() {
        if (!isActive) mStatus = STATUS_PENDING
    }

    /** Stops the task; once this returns it writes no more files. */
    internal fun stop(status: Int) {
        synchronized(this) { task }?.cancel()
        synchronized(fileLock) { mStatus = status }
    }

    /** Waits for the task to end; whether the issue is downloaded. */
    internal fun awaitCompletion(): Boolean {
        synchronized(this) { task }?.future?.get()
        return mStatus == STATUS_SUCCESS
    }

    private inner class Task(private val authenticateManager: AuthenticateManager?) : Runnable {
        @Volatile
        var cancelled = false

        @Volatile
        var finished = false

        @Volatile
        private var call: Call? = null
        var future: Future<*>? = null
        private var reauthenticated = false

        fun cancel() {
            cancelled = true
            call?.cancel()
        }

        override fun run() {
            try {
                download()
            } catch (e: Exception) {
                val failed = synchronized(fileLock) {
                    if (!cancelled) mStatus = DownloadManager.statusOf(e)
                    !cancelled
                }
                if (failed) {
                    Logging.error(this@DownloadInfo, "Download of $customer $catalog failed", e)
                    DownloadManager.broadcastStatus(customer, catalog, running = false, complete = false)
                }
            } finally {
                finished = true
            }
        }

        private fun download() {
            synchronized(fileLock) {
                if (cancelled) return
                mStatus = STATUS_RUNNING
            }
            DownloadManager.broadcastStatus(customer, catalog, running = true, complete = false)
            val missing = mutableListOf<Int>()
            val issue = update {
                missing.addAll((1..it.pages).filterNot { page -> DownloadManager.pageExists(it, page) })
                it.partialContent = Catalog.PartialContent.Full
                it.undownloaded = missing.joinToString(",")
            }
            for (page in missing.toList()) {
                try {
                    fetch(DownloadManager.contentUrl(issue, "page_$page.jpg"), DownloadManager.pageFileName(issue, page))
                    fetch(DownloadManager.contentUrl(issue, "thumb_$page.jpg"), issue.getThumbnailForPage(page))
                } catch (e: IOException) {
                    if (!cancelled) DownloadManager.broadcastPage(customer, catalog, issue.pages - missing.size, issue.pages, false)
                    throw e
                }
                missing.remove(page)
                update { it.undownloaded = missing.joinToString(",") }
                DownloadManager.broadcastPage(customer, catalog, issue.pages - missing.size, issue.pages, true)
            }
            // The article view and the bookmarks fall back to the images' URLs, so a missing image is no failure
            val images = DatabaseHelper.getDatabaseHelper().getArticles(issue, null).flatMap { it.images }
            for (image in images) {
                for (url in listOf(image.medium, image.large).filter { it.isNotEmpty() }) {
                    try {
                        fetch(url, image.getImageLocation(url))
                    } catch (e: IOException) {
                        if (cancelled) throw e
                        Logging.debug(this@DownloadInfo, "Image $url of $customer $catalog not downloaded: ${e.message}")
                    }
                }
            }
            val done = update {
                it.undownloaded = ""
                it.partialContent = Catalog.PartialContent.Full
                mStatus = STATUS_SUCCESS
            }
            DownloadManager.finished(this@DownloadInfo)
            DownloadManager.broadcastStatus(customer, catalog, running = false, complete = true)
            if (isAutoDownload) {
                val context = ContextHolder.instance.context
                val message = ContextHolder.instance.appResources.getString(R.string.auto_download_finished, done.formattedTitle)
                context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit()
                    .putString("auto_download_finished_message", message).apply()
            }
        }

        /** Changes the stored catalog with [change] and stores it again. */
        private fun update(change: (Catalog) -> Unit): Catalog = synchronized(fileLock) {
            if (cancelled) throw IOException("Download of $customer $catalog stopped")
            val database = DatabaseHelper.getDatabaseHelper()
            val stored = database.getCatalog(customer, catalog) ?: throw IOException("Catalog $customer $catalog is gone")
            change(stored)
            database.saveCatalog(stored)
            stored
        }

        /** Fetches [url] into the Storage file [name] unless it is there; signs in again once if refused. */
        private fun fetch(url: String, name: String) {
            if (Storage.getInstance().doesFileExists(name)) return
            try {
                save(url, name)
            } catch (e: DownloadException) {
                val manager = authenticateManager
                if (manager == null || reauthenticated || (e.status != 401 && e.status != 403)) throw e
                reauthenticated = true
                runBlocking { manager.authenticateWithSavedCredentials(customer, catalog) }
                save(url, name)
            }
        }

        private fun save(url: String, name: String) = synchronized(fileLock) {
            if (cancelled) throw IOException("Download of $customer $catalog stopped")
            val newCall = DownloadManager.newCall(url)
            call = newCall
            DownloadManager.saveResponse(newCall, name)
        }
    }

    internal companion object {
        const val STATUS_PENDING = 190
        const val STATUS_RUNNING = 192
        const val STATUS_PAUSED = 193
        const val STATUS_SUCCESS = 200
        const val STATUS_HTTP_DATA_ERROR = 495
    }
}
