/*
 * Prepares the process in onCreate, in this order: it passes the injected ContextHolder to the
 * static ContextHolder, observes the process lifecycle with the foreground listener, sets the auth
 * provider, then queues the daily unique AudioFileCleanupWorker. WorkManager takes its
 * configuration from workManagerConfiguration, so the injected HiltWorkerFactory builds its
 * workers. Each of the companion's static getters goes through ContextHolder.instance.
 */
package com.velrotor.reader

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.audio.AudioFileCleanupWorker
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.login.StandardAuthenticationProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The reader's application: sets up what the rest of the app reads statically, and WorkManager with the
 * injected worker factory, which runs the daily cleanup of finished audio downloads.
 */
open class Application : android.app.Application(), Configuration.Provider {

    @Inject
    lateinit var nonStaticContextHolder: ContextHolder

    @Inject
    lateinit var daggerForegroundBackground: ForegroundBackgroundListener

    @Inject
    lateinit var appResources: AppResources

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    override fun onCreate() {
        super.onCreate()
        // This runs first because the companion getters, and so anything that calls them, read
        // ContextHolder.instance.
        ContextHolder.setUp(nonStaticContextHolder)
        ProcessLifecycleOwner.get().lifecycle.addObserver(daggerForegroundBackground)
        registerAuthProvider()
        // KEEP leaves work already queued under this name untouched, so a new launch doesn't
        // restart the one-day period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            AUDIO_FILE_CLEANUP,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(AudioFileCleanupWorker::class.java, 1, TimeUnit.DAYS).build()
        )
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Open so that a subclass can set another provider. It runs in onCreate before the cleanup
     * work is queued.
     */
    open fun registerAuthProvider() {
        authenticateManager.setAuthProvider(StandardAuthenticationProvider())
    }

    companion object {
        private const val AUDIO_FILE_CLEANUP = "com.velrotor.reader.audio_file_cleanup"

        @JvmStatic
        fun getVR(): AppResources = ContextHolder.instance.appResources

        @JvmStatic
        fun getAppContext(): Context = ContextHolder.instance.context

        @JvmStatic
        fun getVersionName(): String = getVR().versionName()

        /**
         * Reads the package info on every call. getLongVersionCode puts versionCodeMajor in the
         * upper 32 bits, which is why the result is a Long.
         */
        @JvmStatic
        fun getVersionCode(): Long = getAppContext().let {
            PackageInfoCompat.getLongVersionCode(it.packageManager.getPackageInfo(it.packageName, 0))
        }
    }
}
