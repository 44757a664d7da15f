/*
 * Performs one auto-download for the provisional item left in the companion object by
 * AutoDownloadScheduleWorker. If the database already holds that customer's catalog with all files
 * present, it cancels the auto-download period instead of downloading. Otherwise it authenticates
 * with saved credentials, starts the download and blocks until it completes. Failures are logged
 * and still end in success, while a missing provisional ends in retry.
 */
package com.velrotor.reader.base.network

import android.content.Context

import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.utils.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class AutoDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * These fields are shared by all instances and written by the scheduling worker before it
     * enqueues this work; nothing here clears them, so a later run sees the last values.
     */
    companion object {
        var provisional: ProvisionalKt.ProvisionalItem? = null
        var authenticateManager: AuthenticateManager? = null
    }

    override fun doWork(): Result {
        Logging.debug(this,"Auto download doWork")

        provisional?.let {
            Logging.debug(this,"Auto download provisional $it")

            val downloadManager = DownloadManager()
            // runBlocking holds this worker thread until the database check and the whole download
            // finish on the IO dispatcher, so doWork does not return before the download ends.
            runBlocking(Dispatchers.IO) {

                // See if we have a local catalog that match
                // if so then we disable auto-download
                if (DatabaseHelper.getDatabaseHelper().getCatalog(
                        provisional!!.customer,
                        provisional!!.catalog
                    )?.checkAllFilesExist() == true
                ) {
                    Logging.debug(this,"We already have the catalog matching the latest provisional - cancel auto download")
                    DownloadJobService.cancelAutoDownloadPeriod(ContextHolder.instance.context)
                } else {

                    try {
                        authenticateManager?.authenticateWithSavedCredentials(
                            provisional?.customer!!,
                            provisional?.catalog!!
                        )
                        downloadManager.startDownload(provisional!!, true, true)
                        // The download info, looked up by customer and catalog, starts the
                        // transfer on the shared download executor, and awaitCompletion waits for
                        // it to finish. A null lookup skips both steps.
                        downloadManager.getDownloadInfo(provisional?.customer!!, provisional?.catalog!!)?.run {
                            startDownloadIfReady(DownloadService.DOWNLOADS_THREAD_EXECUTOR, authenticateManager!!)
                            awaitCompletion()
                        }
                    } catch (e: Exception) {
                        // Any exception, whether from authentication or not, is only logged, and
                        // the worker still returns success, so it is not retried.
                        if (e is AuthenticationException) {
                            Logging.debug(this,"Auto download AuthenticationException: ${e.message}")
                        } else {
                            Logging.debug(this,"Auto download error: ${e.message}" ?: "Auto eownload error: $e")
                        }
                    }
                }
            }
            return Result.success()
        } ?: run {
            Logging.debug(this,"Auto download no provisional - retry")
            return Result.retry()
        }
    }

    /**
     * Returns the default foreground info unchanged and only logs it.
     */
    override fun getForegroundInfo(): ForegroundInfo {
        val info = super.getForegroundInfo()
        Logging.debug(this,"Auto download foregroundInfo: $info")
        return info
    }
}
