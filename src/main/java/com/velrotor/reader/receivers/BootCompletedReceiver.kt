package com.velrotor.reader.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.DownloadJobService
import com.velrotor.reader.base.network.repository.KioskRepository
import javax.inject.Inject

/** Schedules the auto download again when the device has started, when the user uses it. */
class BootCompletedReceiver : BroadcastReceiver() {

    @JvmField
    @Inject
    var kioskRepository: KioskRepository? = null

    @JvmField
    @Inject
    var authenticateManager: AuthenticateManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && DownloadJobService.isAutoDownloadEnabled()) {
            DownloadJobService.scheduleAutoDownloadJob(context)
        }
    }
}
