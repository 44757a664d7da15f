package com.velrotor.reader.base.network

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ClipData
import android.content.Context
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import com.velrotor.reader.base.database.DatabaseHelper
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.live_feed.job.LiveFeedWorker
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.activities.SettingsActivity
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** Work the app has WorkManager schedule: the nightly auto download, the jobs the OS runs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own: WorkManager keeps its instance in a static, which other tests' apps would have started
@Config(qualifiers = "w400dp-h4000dp", instrumentedPackages = ["androidx.work"])
class AutoDownloadTest {

    /**
     * Saved because one test changes the default time zone; tearDown puts it back.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var main: UniverseActivity

    @Before
    fun setUp() {
        main = AppRobot.startApp()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // as at the end of the app's process: the next app starts its own WorkManager, and this app's screen is gone
        // (its kiosk lays out no more modules that content still on its way to it would bring, nor starts their workers)
        main.windowManager.removeViewImmediate(main.window.decorView)
        // Clears WorkManager's static instance, so the next test's app initializes a WorkManager
        // of its own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // The delegate is static as well and would outlive this test's app.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Builds the parameters the OS would pass, carrying the job's id and extras. The argument list
     * must match the JobParameters constructor of the SDK Robolectric runs.
     */
    private fun parameters(job: JobInfo): JobParameters = ReflectionHelpers.callConstructor(
        JobParameters::class.java, from(IBinder::class.java, null), from(String::class.java, null),
        from(Int::class.javaPrimitiveType, job.id), from(PersistableBundle::class.java, job.extras),
        from(Bundle::class.java, job.transientExtras), from(ClipData::class.java, null), from(Int::class.javaPrimitiveType, 0),
        from(Boolean::class.javaPrimitiveType, false), from(Boolean::class.javaPrimitiveType, false),
        from(Boolean::class.javaPrimitiveType, false), from(Array<Uri>::class.java, null),
        from(Array<String>::class.java, null), from(Network::class.java, null),
    )

    @Test
    fun autoDownloadFindsTheNewIssueThroughTheKioskRepository() {
        // the device's time zone puts now into the download window (2 to 8 o'clock)
        val offset = Math.floorMod(5 - ZonedDateTime.now(ZoneOffset.UTC).hour + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        runBlocking { main.authenticateManager.login("abo@oz.example", "ostsee2026") }
        // This is the newest issue, the one the auto download is expected to fetch.
        val newest = main.kioskRepository.getProvisionals(null, null, 1).blockingGet().provisionalItems.first()

        turnAutoDownloadOn()
        AppRobot.idleUntil {
            // Done only once the catalog is stored and every one of its files is on disk.
            DatabaseHelper.getDatabaseHelper().getCatalog(newest.customer, newest.catalog)?.checkAllFilesExist() == true
        }
        // not through the job that stands in when the worker has no repository
        val jobs = AppRobot.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertTrue(jobs.allPendingJobs.none { it.service.className == DownloadJobService::class.java.name })
        // the scheduled run that found it is done, not to be tried again
        val schedule = WorkManager.getInstance(AppRobot.app).getWorkInfosForUniqueWork("com.velrotor.reader.auto_download").get().single()
        // A run that succeeded the first time leaves the attempt count at 0; a retry would raise
        // it.
        assertEquals(0, schedule.runAttemptCount)
    }

    private fun turnAutoDownloadOn() {
        // The drawer opens without animation, so the settings entry can be clicked at once.
        main.findViewById<DrawerLayout>(R.id.zgo_drawer_layout).openDrawer(GravityCompat.START, false)
        AppRobot.click(main.window.decorView, "Einstellungen")
        val settings = AppRobot.launch<SettingsActivity>(AppRobot.nextStarted(SettingsActivity::class.java))
        AppRobot.click(settings.window.decorView, "Automatisch herunterladen")
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun theLiveFeedModuleLeavingTheScreenStopsOnlyItsOwnWorker() {
        turnAutoDownloadOn()
        val work = WorkManager.getInstance(AppRobot.app)
        fun states(name: String) = work.getWorkInfosForUniqueWork(name).get().map { it.state }
        fun liveFeedStates() = work.getWorkInfosByTag(LiveFeedWorker::class.java.name).get().map { it.state }
        AppRobot.idleUntil { states("com.velrotor.reader.auto_download") == listOf(WorkInfo.State.ENQUEUED) }
        val modules = main.findViewById<RecyclerView>(R.id.base_module_recycler_view)
        AppRobot.idleUntil { (modules.adapter?.itemCount ?: 0) > 4 }
        // down to the live feed module (position 3 of the issue page), past it and back to it; the modules below lay out
        // their content as it comes, so the list is scrolled until it holds (or no longer holds) the module's view
        fun scrollUntilLiveFeed(shown: Boolean) = AppRobot.idleUntil {
            // Position 3 has a view holder only while the live feed module is laid out.
            val done = (modules.findViewHolderForAdapterPosition(3) != null) == shown
            // Scrolls to the last item to push the module out, or back to position 3 to bring it
            // in.
            if (!done) modules.scrollToPosition(if (shown) 3 else modules.adapter!!.itemCount - 1)
            done
        }
        scrollUntilLiveFeed(shown = true)
        AppRobot.idleUntil { WorkInfo.State.ENQUEUED in liveFeedStates() }
        scrollUntilLiveFeed(shown = false)
        // The live feed work must all end as cancelled once its module is off screen.
        AppRobot.idleUntil { liveFeedStates().all { it == WorkInfo.State.CANCELLED } }
        scrollUntilLiveFeed(shown = true)
        AppRobot.idleUntil { WorkInfo.State.ENQUEUED in liveFeedStates() }
        // The other unique work stays enqueued throughout the scrolling.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states("com.velrotor.reader.auto_download"))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states("com.velrotor.reader.audio_file_cleanup"))
    }

    @Test
    fun theOsRunsTheScheduledWorkThroughTheJobServiceOfTheManifest() {
        val cleanup = { WorkManager.getInstance(AppRobot.app).getWorkInfosForUniqueWork("com.velrotor.reader.audio_file_cleanup").get().single() }
        val nextRun = cleanup().nextScheduleTimeMillis
        // a day later, the app's process idle, the OS runs WorkManager's jobs through the job service the manifest declares
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        // WorkManager's own job scheduler, whose pending jobs are the ones the OS would run.
        val scheduler = WorkManagerImpl.getInstance(AppRobot.app).schedulers.filterIsInstance<SystemJobScheduler>().single()
        ReflectionHelpers.getField<JobScheduler>(scheduler, "mJobScheduler").allPendingJobs.forEach { job ->
            val service = AppRobot.app.packageManager.getServiceInfo(job.service, 0)
            // The OS only binds a job service that is enabled and guarded by BIND_JOB_SERVICE.
            assertTrue(service.isEnabled)
            assertEquals(Manifest.permission.BIND_JOB_SERVICE, service.permission)
            // Each job is run through a fresh instance of the service class the manifest names, as
            // the OS would.
            Robolectric.buildService(Class.forName(service.name).asSubclass(JobService::class.java)).create().get().onStartJob(parameters(job))
        }
        // the daily audio cleanup ran (the main looper stands still, so through its job only): its next run is a day on
        val end = System.currentTimeMillis() + 120_000
        while (cleanup().nextScheduleTimeMillis == nextRun) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }
}
