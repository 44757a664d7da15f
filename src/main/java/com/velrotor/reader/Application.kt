package com.velrotor.reader

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import javax.inject.Inject

/**
 * The reader's application: sets up what the rest of the app reads statically, and WorkManager with the
 * injected worker factory.
 */
open class Application : android.app.Application(), Configuration.Provider {

    @Inject
    lateinit var nonStaticContextHolder: ContextHolder

    @Inject
    lateinit var appResources: AppResources

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        ContextHolder.setUp(nonStaticContextHolder)
        registerAuthProvider()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    open fun registerAuthProvider() {
    }

    companion object {
        @JvmStatic
        fun getVR(): AppResources = ContextHolder.instance.appResources

        @JvmStatic
        fun getAppContext(): Context = ContextHolder.instance.context

        @JvmStatic
        fun getVersionName(): String = getVR().versionName()

        @JvmStatic
        fun getVersionCode(): Long = getAppContext().let {
            PackageInfoCompat.getLongVersionCode(it.packageManager.getPackageInfo(it.packageName, 0))
        }
    }
}
