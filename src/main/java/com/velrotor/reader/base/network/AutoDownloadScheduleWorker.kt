/*
 * Decides whether a catalog auto-download should be queued, and returns success only if something
 * got scheduled. Inside the download window, or with the debug frenzy override on, it asks the
 * kiosk repository for provisionals. If the first one qualifies, it hands that item to
 * AutoDownloadWorker through the worker's companion fields and then enqueues it. Without an
 * injected repository it falls back to a JobScheduler job for DownloadJobService. The repository
 * query runs on the IO scheduler while doWork waits on a latch, so the callback sets the scheduled
 * flag before doWork reads it.
 */
package com.velrotor.reader.base.network

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.DebugPrefsUtil
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworkMonitor
import com.velrotor.reader.base.utils.NetworksUtility

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.CountDownLatch

import javax.inject.Inject

import retrofit2.HttpException

/**
 * Hilt passes the context and parameters by assisted injection, while the two properties are
 * field-injected and start as null.
 */
@HiltWorker
class AutoDownloadScheduleWorker @AssistedInject constructor(@Assisted appContext: Context, @Assisted workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    @JvmField
    @Inject
    var authenticateManager: AuthenticateManager? = null
    /**
     * Starts false and becomes true only when a download is enqueued or a job is scheduled, and it
     * alone picks success or retry at the end of doWork.
     */
    var scheduled = false
    /**
     * Holds the subscription to the provisional query started in doWork.
     */
    var checkProvisionalTask: Disposable? = null

    @JvmField
    @Inject
    var kioskRepository: KioskRepository? = null


    override fun doWork(): Result {
        Logging.debug(this,"Auto download schedule doWork")

        // Only work if we are inside download-window.
        // Unless we are in debug and auto download frenzy enabled - so we can test
        if (DownloadJobService.isInDownloadWindow() || DebugPrefsUtil.isAutoDownloadFrenzyEnabled()) {
            Logging.debug(this,"Auto download schedule success")

            // A null repository sends control to the JobScheduler branch below instead.
            kioskRepository?.let {
                Logging.debug(this,"Auto download schedule with kiosk repo")

                // Use new api
                val latch = CountDownLatch(1)
                checkProvisionalTask = it.getProvisionals(null, null, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter{ provisional ->
                        val provisionalItem = provisional.provisionalItems.firstOrNull()

                        Logging.debug(this,"2 Auto download found this first provisional $provisionalItem")

                        // An item qualifies when DownloadUtil.isLaterThanNow accepts it or when it
                        // can replace an existing catalog. The if-expression below yields true
                        // only in that case, so a missing or non-qualifying first item is dropped
                        // and the success callback never runs.
                        val autoDownload = provisionalItem != null && (DownloadUtil.isLaterThanNow(provisionalItem) || provisionalItem.canThisReplaceAnExistingCatalog)
                        (if ( autoDownload ) {
                            provisionalItem
                        }
                        else {
                            null
                        }) != null
                    }
                    .doFinally { latch.countDown() }
                    .subscribe(
                        { provisional ->
                            val provisionalItem = provisional.provisionalItems.firstOrNull()
                            provisionalItem?.let {

                                Logging.debug(this,"Auto download - AutoDownloadWorker 2")

                                // AutoDownloadWorker reads these companion fields rather than
                                // WorkRequest input data, so they must be set before the request
                                // is enqueued, and each new schedule overwrites them.
                                AutoDownloadWorker.authenticateManager = authenticateManager
                                AutoDownloadWorker.provisional = it
                                // WorkManager holds the download work until some network
                                // connection is available.
                                val constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED).build()
                                val myWorkRequest: WorkRequest =
                                    OneTimeWorkRequest.Builder(AutoDownloadWorker::class.java)
                                        .setConstraints(constraints).build()
                                WorkManager
                                    .getInstance(applicationContext)
                                    .enqueue(myWorkRequest)
                                scheduled = true
                            }
                        },
                        {
                            // on error
                            val isAvailable = NetworkMonitor.isAvailable()
                            // An error leaves scheduled false, so the worker ends in retry, and
                            // these lines only log network state and the failure.
                            Logging.debug(this,"Auto download - NetworkMonitor.isAvailable()$isAvailable")
                            Logging.debug(this,"Auto download - isNetworkAvailable ${NetworksUtility.isNetworkAvailable()}")
                            Logging.debug(this,"Auto download - connectionType ${NetworksUtility.getConnectionType()}")

                             if (it is HttpException) {
                                Logging.debug(this,"Auto download - retrofit2.HttpException")
                            }

                            Logging.debug(this,"Failed to find new catalog for auto download: $it")
                            Logging.debug(this,"Failed to find new catalog for auto download: ${it.cause}")
                            Logging.debug(this,"Failed to find new catalog for auto download: ${it.message}")
                        }
                    )
                // doFinally counts the latch down after the success or error callback, or after
                // the filter drops the item, so this line blocks the worker thread until the query
                // settles.
                latch.await()
            } ?: kotlin.run {
                Logging.debug(this,"Auto download schedule without kiosk repo")
                // Unable to use new api
                val jobScheduler = applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                val componentName = ComponentName(applicationContext, DownloadJobService::class.java)
                // The job ID is fixed at 1, so scheduling again replaces any pending job with that
                // ID, and NETWORK_TYPE_ANY requires some network connection.
                val builder = JobInfo.Builder(1, componentName)
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                jobScheduler.schedule(builder.build())
                // The flag is set whatever result code schedule returns.
                scheduled = true
            }

        }

        // Outside the window, with no qualifying provisional, or after an error, retry lets
        // WorkManager run this worker again after its backoff.
        if (scheduled) {
            Logging.debug(this,"Auto download schedule - Result.success()")
            return Result.success()
        } else {
            Logging.debug(this,"Auto download schedule - Result.retry()")
            return Result.retry()
        }
    }
}
