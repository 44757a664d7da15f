/*
 * Enqueues a one-time AutoDownloadScheduleWorker whenever a broadcast arrives, but only while auto
 * download is on.
 */
package com.velrotor.reader.base.network

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.AndroidEntryPoint

/** Looks for a new issue to auto download right away, when the user uses auto download. */
@AndroidEntryPoint
class AutoDownloadReceiver : Hilt_AutoDownloadReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Injects the receiver's members first, so this call has to stay ahead of any use of them.
        super.onReceive(context, intent)
        // Does nothing when the app has no auto download or the user switched it off.
        if (!DownloadJobService.isAutoDownloadEnabled()) return
        val request = OneTimeWorkRequest.Builder(AutoDownloadScheduleWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // WorkManager holds the request until the device has a network connection.
        WorkManager.getInstance(context).enqueue(request)
    }
}
