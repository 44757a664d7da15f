package com.velrotor.reader.base.database.dao

import androidx.media3.datasource.cache.Cache
import androidx.room.withTransaction
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.storage.Storage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

/**
 * Reads and stores the podcast feed and the state of audio items (downloaded, listened to the end).
 * Episodes that drop out of the feed leave the play queue and the audio cache too.
 */
@Singleton
class PodcastDaoHelper @Inject constructor(
    private val vlDb: VelrotorDatabase,
    private val audioPreferences: AudioPreferences,
    storage: Storage,
    private val audioCache: Cache
) {

    private val podcastDao = vlDb.podcastDao()
    private val audioItemDao = vlDb.audioItemDao()

    /** All podcasts with their group, each with its episodes newest first. */
    fun getPodcastsWithEpisodes(): Flow<List<PodcastWithEpisodes>> =
        podcastDao.getPodcastsWithEpisodes().map { podcasts -> podcasts.onEach { sortEpisodes(it) } }

    fun getPodcastWithEpisodes(podcastId: String): Flow<PodcastWithEpisodes?> =
        podcastDao.getPodcastWithEpisodes(podcastId).map { podcast -> podcast?.also { sortEpisodes(it) } }

    /** The podcast episode or other audio item with this media id. Blocking: not on the main thread. */
    fun getAudioItem(mediaId: String): AudioItem? =
        podcastDao.getEpisode(mediaId) ?: audioItemDao.getAudioItem(mediaId)

    /** Items listened to the end, the most recent first. */
    fun getHistoryItems(): Flow<List<AudioItem>> =
        combine(podcastDao.getCompletedEpisodes(), audioItemDao.getCompletedAudioItems()) { episodes, items ->
            (episodes + items).sortedByDescending { it.lastCompletionDate }
        }

    /**
     * Replaces the stored feed with [groups], [podcasts] and [episodes]. Episodes already stored keep their
     * download and listening state; the ones no longer in the feed are removed from the play queue and the cache.
     */
    suspend fun savePodcasts(groups: List<PodcastGroup>, podcasts: List<Podcast>, episodes: List<PodcastEpisode>) {
        val removedEpisodes = vlDb.withTransaction {
            val storedEpisodes = podcastDao.getEpisodes().associateBy { it.mediaId }
            episodes.forEach { episode ->
                storedEpisodes[episode.mediaId]?.let { stored ->
                    episode.downloaded = stored.downloaded
                    episode.lastCompletionDate = stored.lastCompletionDate
                }
            }
            val feedMediaIds = episodes.mapTo(HashSet()) { it.mediaId }
            val removed = storedEpisodes.values.filter { it.mediaId !in feedMediaIds }

            podcastDao.deleteGroups()
            podcastDao.deletePodcasts()
            podcastDao.deleteEpisodes(removed.map { it.mediaId })
            podcastDao.insertGroups(groups)
            podcastDao.insertPodcasts(podcasts)
            podcastDao.insertEpisodes(episodes)
            removed
        }
        if (removedEpisodes.isEmpty()) return

        val removedMediaIds = removedEpisodes.mapTo(HashSet()) { it.mediaId }
        audioPreferences.playQueue = audioPreferences.playQueue.filterNot { it.first in removedMediaIds }
        withContext(Dispatchers.IO) {
            removedEpisodes.forEach { audioCache.removeResource(it.audioUrl) }
        }
    }

    suspend fun setDownloaded(audioItem: AudioItem, downloaded: Boolean) {
        audioItem.downloaded = downloaded
        if (audioItem is PodcastEpisode) {
            podcastDao.setDownloaded(audioItem.mediaId, downloaded)
        } else {
            vlDb.withTransaction {
                audioItemDao.insertIfAbsent(audioItem)
                audioItemDao.setDownloaded(audioItem.mediaId, downloaded)
            }
        }
    }

    suspend fun setLastCompletionDate(audioItem: AudioItem, date: Instant?) {
        audioItem.lastCompletionDate = date
        if (audioItem is PodcastEpisode) {
            podcastDao.setLastCompletionDate(audioItem.mediaId, date)
        } else {
            vlDb.withTransaction {
                audioItemDao.insertIfAbsent(audioItem)
                audioItemDao.setLastCompletionDate(audioItem.mediaId, date)
            }
        }
    }

    private fun sortEpisodes(podcast: PodcastWithEpisodes) {
        podcast.episodes.sortByDescending { it.timestamp }
    }
}
