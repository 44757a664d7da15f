/*
 * Saves podcast groups, podcasts and episodes through PodcastDaoHelper and reads them back as
 * flows. The helper works on an in-memory Room database, an AudioPreferences play queue and a
 * media SimpleCache. tearDown releases the cache and closes the database, since SimpleCache allows
 * one instance per folder at a time.
 */
package com.velrotor.reader.base.database

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.Room
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.storage.Storage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PodcastDaoHelperTest {

    /**
     * Fields initialise in order, so ContextHolder is set up before the database, cache and
     * Storage are built below.
     */
    private val app = RuntimeEnvironment.getApplication().also { ContextHolder.setUp(ContextHolder(it)) }
    private val database = Room.inMemoryDatabaseBuilder(app, VelrotorDatabase::class.java).build()
    private val cache = SimpleCache(File(app.cacheDir, "audio"), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
    private val audioPreferences = AudioPreferences(app)
    private val podcasts = PodcastDaoHelper(database, audioPreferences, Storage.getInstance(), cache)

    @After
    fun tearDown() {
        cache.release()
        database.close()
    }

    /**
     * Each episode is 600 long, and its URL and title come from its id. timestamp alone sets its
     * place among its podcast's episodes.
     */
    private fun episode(id: String, podcast: String, timestamp: Long) =
        PodcastEpisode(id, "http://127.0.0.1:8095/audio/$id.mp3", "Folge $id", 600, null, podcast, timestamp, null)

    @Test
    fun podcastsComeBackWithTheirEpisodes() = runBlocking {
        podcasts.savePodcasts(
            listOf(PodcastGroup("Nachrichten", 1)),
            listOf(Podcast("p1", "Der Morgen", null, null, "Nachrichten"), Podcast("p2", "Sport am Abend", null, null, null)),
            listOf(episode("e1", "p1", 1000), episode("e2", "p1", 2000), episode("e3", "p2", 1500))
        )

        val stored = podcasts.getPodcastsWithEpisodes().first().associateBy { it.podcast.id }
        // Newest timestamp first: e2 (2000) comes before e1 (1000).
        assertEquals(listOf("e2", "e1"), stored.getValue("p1").episodes.map { it.mediaId })
        assertEquals("Nachrichten", stored.getValue("p1").group?.title)
        assertEquals(listOf("e3"), stored.getValue("p2").episodes.map { it.mediaId })
        // p2 has no group and is read alone by id.
        assertEquals("Sport am Abend", podcasts.getPodcastWithEpisodes("p2").first()!!.podcast.title)
    }

    @Test
    fun episodesDroppedFromTheFeedLeaveThePlayQueue() = runBlocking {
        podcasts.savePodcasts(emptyList(), listOf(Podcast("p1", "Der Morgen", null, null, null)),
            listOf(episode("e1", "p1", 1000), episode("e2", "p1", 2000)))
        // The queue holds pairs of episode id and a number, kept as given for episodes that stay.
        audioPreferences.playQueue = listOf("e1" to 0L, "e2" to 30_000L)

        // Saving the feed again without e1 removes e1 from the podcast and from the play queue. e2
        // keeps its 30000.
        podcasts.savePodcasts(emptyList(), listOf(Podcast("p1", "Der Morgen", null, null, null)), listOf(episode("e2", "p1", 2000)))

        assertEquals(listOf("e2" to 30_000L), audioPreferences.playQueue)
        assertEquals(listOf("e2"), podcasts.getPodcastWithEpisodes("p1").first()!!.episodes.map { it.mediaId })
    }
}
