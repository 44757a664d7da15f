/*
 * Runs the auto download check as a platform job and schedules the daily
 * AutoDownloadScheduleWorker through WorkManager. When the job starts inside the download window,
 * or with the debug frenzy setting on, it asks the kiosk repository for the newest issue off the
 * main thread. It then starts that issue's download through a new DownloadManager on the shared
 * single downloads thread. Once an issue is already complete on the device,
 * cancelAutoDownloadPeriod re-enqueues the periodic work so that it next begins at the following
 * window start. The pending request is kept in checkProvisionalTask so that onStopJob can dispose
 * of it.
 */
package com.velrotor.reader.base.network

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.DebugPrefsUtil
import com.velrotor.reader.base.utils.Logging
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Auto download: once a day, from the start of the download window (resources), the [AutoDownloadScheduleWorker]
 * looks for a new issue and has it downloaded. This job downloads it when that worker has no kiosk repository.
 */
@AndroidEntryPoint
class DownloadJobService : Hilt_DownloadJobService() {

    /**
     * If this is not injected, onStartJob returns false and the job ends with nothing done.
     */
    @JvmField
    @Inject
    var kioskRepository: KioskRepository? = null

    /**
     * When this is null, the download starts without signing in first, and DownloadInfo does not
     * retry files that were refused.
     */
    @JvmField
    @Inject
    var authenticateManager: AuthenticateManager? = null

    @JvmField
    @Inject
    var resources: AppResources? = null

    /**
     * The kiosk request of the latest start; each start overwrites it.
     */
    private var checkProvisionalTask: Disposable? = null

    /**
     * Returning true keeps the job alive until one of the jobFinished calls runs; returning false
     * ends it at once.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val repository = kioskRepository ?: return false
        // Falls back to ContextHolder's resources when none were injected.
        val inWindow = isInDownloadWindow(resources ?: ContextHolder.instance.appResources)
        // The debug frenzy setting lets the check run at any hour.
        if (!inWindow && !DebugPrefsUtil.isAutoDownloadFrenzyEnabled()) return false
        // Without titles the first kiosk's titles are used, without a date the backend's default,
        // and the result reaches at most one day back; only the first item is looked at.
        checkProvisionalTask = repository.getProvisionals(null, null, 1)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { provisional ->
                    provisional.provisionalItems.firstOrNull()?.let { autoDownload(it) }
                    // Ends the job without a retry once the first item, if there is one, has been
                    // handled.
                    jobFinished(params, false)
                },
                {
                    Logging.debug(this, "Failed to find new catalog for auto download: $it")
                    // A failed request asks the system to reschedule the job.
                    jobFinished(params, true)
                }
            )
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        checkProvisionalTask?.dispose()
        // Returning true asks the system to reschedule the stopped job.
        return true
    }

    private fun autoDownload(provisional: ProvisionalItem) {
        // A past issue counts only if it replaces an issue on the device; for example, yesterday's
        // issue with nothing of its replace list downloaded is skipped.
        if (!DownloadUtil.isLaterThanNow(provisional) && !provisional.canThisReplaceAnExistingCatalog) return
        // An issue already complete ends today's checking by moving the periodic work to the next
        // window start.
        if (DatabaseHelper.getDatabaseHelper().getCatalog(provisional.customer, provisional.catalog)?.checkAllFilesExist() == true) {
            cancelAutoDownloadPeriod(this)
            return
        }
        try {
            // Blocks this thread while signing in again; if that throws, the catch below logs it
            // and no download starts.
            authenticateManager?.let { manager ->
                runBlocking { manager.authenticateWithSavedCredentials(provisional.customer, provisional.catalog) }
            }
            val downloadManager = DownloadManager()
            // Only when startDownload returns true is the issue's DownloadInfo submitted, and on
            // the single downloads thread it waits behind any running download.
            if (downloadManager.startDownload(provisional, true, true)) {
                downloadManager.getDownloadInfo(provisional.customer, provisional.catalog)
                    ?.startDownloadIfReady(DownloadService.DOWNLOADS_THREAD_EXECUTOR, authenticateManager)
            }
        } catch (e: Exception) {
            // Failures are only logged, and the job still ends without a retry.
            Logging.debug(this, "Auto download error: ${e.message}")
        }
    }

    companion object {
        /** The id of this job, as the AutoDownloadScheduleWorker schedules it. */
        private const val JOB_ID = 1
        /**
         * Unique work name shared by scheduling, cancelling and re-enqueueing, so at most one such
         * periodic request exists.
         */
        private const val WORK_NAME = "com.velrotor.reader.auto_download"
        private const val USE_AUTO_DOWNLOAD = "com.velrotor.reader.use_auto_download"

        /** Schedules the daily auto download, from now if inside the download window, else from its next start. */
        fun scheduleAutoDownloadJob(context: Context) {
            // KEEP leaves periodic work that is already scheduled untouched, so calling this again
            // does not shift its timing.
            enqueue(context, ExistingPeriodicWorkPolicy.KEEP, millisUntilWindowStart(isInDownloadWindow()))
        }

        fun cancelAutoDownloadJob(context: Context) {
            // Cancels the periodic work and also any platform job with JOB_ID.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_ID)
        }

        /** Ends today's auto download (the issue is there): it starts again with the next download window. */
        fun cancelAutoDownloadPeriod(context: Context) {
            // Re-enqueues only while auto download is on, so work is never scheduled again after
            // the user switched it off.
            if (isAutoDownloadEnabled()) {
                // CANCEL_AND_REENQUEUE replaces the current period, and false forces the delay
                // until the next start, even inside today's window.
                enqueue(context, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, millisUntilWindowStart(false))
            }
        }

        fun isInDownloadWindow(): Boolean = isInDownloadWindow(ContextHolder.instance.appResources)

        /** Whether the app has auto download and the user uses it. */
        internal fun isAutoDownloadEnabled(): Boolean {
            val resources = ContextHolder.instance.appResources
            // Both the app's resource flag and the user's preference must be true; an unset
            // preference takes its default from resources.
            return resources.getBoolean(R.bool.auto_download_enable) && ReaderPreferenceUtilities.getPreferenceBoolean(
                USE_AUTO_DOWNLOAD, resources.getBoolean(R.bool.auto_download_default_value)
            )
        }

        /** The window runs from its start hour to its end hour, over midnight when the end is the earlier. */
        private fun isInDownloadWindow(resources: AppResources): Boolean {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val start = resources.getInteger(R.integer.auto_download_window_start_hour)
            val end = resources.getInteger(R.integer.auto_download_window_end_hour)
            // Start 22 and end 6: hours 23 and 5 are inside, 6 and 21 are not. Start 6 and end 22
            // covers 6 to 21. An equal start and end gives an empty window.
            return if (start <= end) hour in start until end else hour >= start || hour < end
        }

        /** 0 when [fromNow], else the time until the next start of the download window. */
        private fun millisUntilWindowStart(fromNow: Boolean): Long {
            if (fromNow) return 0
            val now = Calendar.getInstance()
            // Today at the start hour, with minutes, seconds and milliseconds set to zero.
            val start = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, ContextHolder.instance.appResources.getInteger(R.integer.auto_download_window_start_hour))
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // A start that is now or already past moves to tomorrow; for example, start 5 at 14:30
            // gives tomorrow 05:00, which is 52,200,000 ms away.
            if (!start.after(now)) start.add(Calendar.DAY_OF_YEAR, 1)
            return start.timeInMillis - now.timeInMillis
        }

        private fun enqueue(context: Context, policy: ExistingPeriodicWorkPolicy, delayMillis: Long) {
            // Repeats daily from the initial delay, waits for a connection, and backs off retries
            // linearly from 15 minutes.
            val request = PeriodicWorkRequest.Builder(AutoDownloadScheduleWorker::class.java, 1, TimeUnit.DAYS)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, policy, request)
        }
    }
}
