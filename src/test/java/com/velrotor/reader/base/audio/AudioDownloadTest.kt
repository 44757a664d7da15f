package com.velrotor.reader.base.audio

import android.app.Service
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.velrotor.reader.audio.universe.module.PodcastModuleViewHolder
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.base.audio.download.AudioDownloadService
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Podcast episodes of the play queue: downloaded, played offline, deleted a day after they were finished. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// WorkManager and the app's dates (threetenbp) read the device clock, so that a day can pass
@Config(qualifiers = "w400dp-h4000dp", instrumentedPackages = ["androidx.work", "org.threeten.bp"])
class AudioDownloadTest {

    /**
     * One controller per service class name, so a second start reaches the running instance
     * through onStartCommand instead of creating a new one.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()
    /**
     * Start ids keep rising across every start of every service, as the OS hands them out.
     */
    private var startId = 0
    /**
     * Set once the download service has run; until then state() gives null for every episode.
     */
    private var downloads: DownloadManager? = null

    @After
    fun tearDown() {
        // The flag is static, so it is reset here to keep later tests from seeing a failing
        // backend.
        BackendServer.failing = false
    }

    /** Runs the services the app asked for, as the OS does: one instance each until it stops itself. */
    @Suppress("UNCHECKED_CAST")
    private fun runStartedServices() {
        // Each call takes the intent off Robolectric's list of started services, so the sequence
        // ends at null once every pending start has been run.
        generateSequence { shadowOf(AppRobot.app).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, ++startId).get()
            if (service is AudioDownloadService) downloads = service.audioDownloadManager
        }
        // Only services that stopped themselves are destroyed and dropped; a later start of one
        // creates a fresh instance.
        services.values.removeIf { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
    }

    /**
     * Null both before the download service has run and once a download has been removed; the
     * cleanup loop below ends on the second case.
     */
    private fun state(mediaId: String) = downloads?.downloadIndex?.getDownload(mediaId)?.state

    @Test
    fun queuedEpisodesDownloadPlayOfflineAndGoADayAfterTheyWereFinished() {
        // the device clock at the real time (Robolectric's starts in 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val main = AppRobot.startApp()
        val tabs = main.findViewById<TabLayout>(R.id.module_pages_tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Medien" }.select()
        var podcasts: PodcastModuleViewHolder? = null
        AppRobot.idleUntil {
            val modules = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.base_module_recycler_view)
            podcasts = modules?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                ?.filterIsInstance<PodcastModuleViewHolder>()?.firstOrNull()
            podcasts != null
        }
        AppRobot.click(podcasts!!.itemView, "Hansafunk")
        val overview = AppRobot.launch<PodcastOverviewActivity>(AppRobot.nextStarted(PodcastOverviewActivity::class.java))
        val list = overview.window.decorView
        val button = { title: String, id: Int ->
            var row = AppRobot.viewWithText(list, title)!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.findViewById<View>(id)
        }
        val finished = "Folge 40: Heimsieg im Ostseestadion"
        val other = "Folge 39: Wer kommt in der Winterpause?"
        AppRobot.idleUntil { AppRobot.viewWithText(list, other) != null }
        button(finished, R.id.ib_episode_queue).performClick()
        button(other, R.id.ib_episode_queue).performClick()

        // the OS runs the services the app starts: the queued episodes are downloaded
        AppRobot.idleUntil {
            runStartedServices()
            // The services are run again on every pass, because the app may start them again while
            // the downloads go on.
            state("hansafunk-40") == Download.STATE_COMPLETED && state("hansafunk-39") == Download.STATE_COMPLETED
        }

        // offline, an episode plays from the device to its end (the other one has left the queue, downloaded)
        button(other, R.id.ib_episode_queue).performClick()
        // Both the device network and the backend are cut, so the episode can only play from its
        // downloaded file.
        AppRobot.network(null)
        BackendServer.failing = true
        // Dialogs from before are cleared, so the assert below sees only a dialog shown during
        // offline playback.
        ShadowDialog.reset()
        button(finished, R.id.ib_episode_play).performClick()
        AppRobot.idleUntil {
            // Playback only moves on with the main looper's clock, so each pass advances it 100 ms
            // until the episode lands in the history.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            runBlocking { main.audioRepository.getHistoryItemsFlow().first() }.any { it.mediaId == "hansafunk-40" }
        }
        assertNull(ShadowDialog.getLatestDialog())

        // the daily cleanup: a day passes on the device clock before each of its runs, until one (at the latest the
        // second: the first may find the episode finished less than a day ago) deletes the finished episode's download
        val work = WorkManager.getInstance(AppRobot.app)
        // The cleanup is unique work, so exactly one entry is expected.
        val cleanup = { work.getWorkInfosForUniqueWork("com.velrotor.reader.audio_file_cleanup").get().single() }
        var runs = 0
        while (state("hansafunk-40") != null) {
            // Deletion is expected by the second run; a third run is allowed as margin, and any
            // more fails the test.
            assertTrue(++runs <= 3)
            // The run counts as done once a later schedule time shows up.
            val next = cleanup().nextScheduleTimeMillis
            // A day on the main looper also moves the device clock that WorkManager and the app's
            // dates read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1))
            AppRobot.idleUntil { cleanup().run { state == WorkInfo.State.ENQUEUED && nextScheduleTimeMillis > next } }
            // The state stays set while the removal is under way; wait until it is gone or has
            // settled.
            AppRobot.idleUntil { state("hansafunk-40") != Download.STATE_REMOVING }
        }
        // Only the finished episode goes; the one taken off the queue without being played stays
        // downloaded.
        assertEquals(Download.STATE_COMPLETED, state("hansafunk-39"))
    }
}
