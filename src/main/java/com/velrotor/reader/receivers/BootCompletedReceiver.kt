/*
 * On the boot broadcast, reschedules the auto-download job if auto download is enabled; the Hilt
 * base class fills the injected fields.
 */
package com.velrotor.reader.receivers

import android.content.Context
import android.content.Intent
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.DownloadJobService
import com.velrotor.reader.base.network.repository.KioskRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Schedules the auto download again when the device has started, when the user uses it. */
@AndroidEntryPoint
class BootCompletedReceiver : Hilt_BootCompletedReceiver() {

    @JvmField
    @Inject
    var kioskRepository: KioskRepository? = null

    @JvmField
    @Inject
    var authenticateManager: AuthenticateManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive runs the Hilt base's injection, so it must come before any use of the
        // injected fields.
        super.onReceive(context, intent)
        // The action check ignores any other intent delivered to this receiver.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && DownloadJobService.isAutoDownloadEnabled()) {
            DownloadJobService.scheduleAutoDownloadJob(context)
        }
    }
}
