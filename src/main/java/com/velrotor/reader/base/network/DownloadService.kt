package com.velrotor.reader.base.network

import android.content.Intent
import android.os.IBinder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/** The service of the issue downloads; its executor runs the downloads one after the other. */
@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {

    @JvmField
    @Inject
    var authenticateManager: AuthenticateManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        val DOWNLOADS_THREAD_EXECUTOR: ExecutorService =
            Executors.newSingleThreadExecutor { Thread(it, "downloads").apply { isDaemon = true } }
    }
}
