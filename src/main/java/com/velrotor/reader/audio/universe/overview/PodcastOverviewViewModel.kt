/*
 * Merges four live sources into the rows of one podcast's overview: the stored podcast with its
 * episodes, the play queue, the player's current item and whether it plays. Every emission of any
 * of them rebuilds the header and all episode rows. This class is also the listener of those rows,
 * so play and queue clicks come back here and reach the list again through the same sources.
 */
package com.velrotor.reader.audio.universe.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.audio.universe.AudioUniverseItem
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A podcast with its episodes, newest first: each can be played (or paused while it plays) and put into the
 * play queue or taken out of it. Follows the stored podcast, the play queue and the player.
 */
@HiltViewModel
class PodcastOverviewViewModel @Inject constructor(
    private val appResources: AppResources,
    private val audioPlayerManager: AudioPlayerManager,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val podcastDaoHelper: PodcastDaoHelper,
    private val navigator: Navigator,
    private val audioPreferences: AudioPreferences
) : BaseViewModel<Any?>(), AudioUniverseItem.EpisodeItem.Listener {

    private val mutableItems = MutableLiveData<List<AudioUniverseItem>>()
    val items: LiveData<List<AudioUniverseItem>> = mutableItems

    private val mutableNotFound = MutableLiveData(false)
    val notFound: LiveData<Boolean> = mutableNotFound

    private var loadJob: Job? = null

    fun loadPodcast(podcastId: String) {
        // Only the first call loads; later ones, even with another id, are ignored.
        if (loadJob != null) return
        loadJob = combine(
            podcastDaoHelper.getPodcastWithEpisodes(podcastId),
            audioPreferences.playQueueFlow,
            audioPlayerHelper.currentItem,
            audioPlayerHelper.isPlaying
        ) { podcast, playQueue, currentItem, isPlaying ->
            mutableNotFound.value = podcast == null
            // The empty list also clears rows left from an earlier emission.
            if (podcast == null) return@combine emptyList()
            // Queue entries are pairs whose first value is the media id; a set keeps each
            // episode's lookup cheap.
            val queued = playQueue.mapTo(HashSet()) { it.first }
            // Null while paused, so no row shows the pause icon; e.g. current item A with
            // isPlaying false gives null.
            val playingMediaId = currentItem?.mediaId?.takeIf { isPlaying }
            // The header row comes first, then the episodes in the order the DAO returns them.
            listOf(AudioUniverseItem.PodcastHeaderItem(podcast.podcast)) + podcast.episodes.map { episode ->
                AudioUniverseItem.EpisodeItem(
                    SECTION_EPISODES,
                    episode,
                    AudioUniverseItem.audioItemInfo(appResources, episode),
                    episode.description,
                    episode.mediaId == playingMediaId,
                    episode.mediaId in queued,
                    this
                )
            }
        }
            .onEach { mutableItems.value = it }
            .launchIn(viewModelScope)
    }

    fun openAudioQueue() {
        navigator.startAudioQueueActivity()
    }

    override fun onPlayClick(audioItem: AudioItem) {
        audioPlayerManager.playAudioItem(audioItem, null, AudioTrackingSource.PodcastOverview, dialogHelper, true)
    }

    override fun onQueueClick(audioItem: AudioItem) {
        // Checks the stored queue at click time rather than the row's inQueue, so a row built
        // before the latest change still toggles the right way; the list follows once
        // playQueueFlow emits.
        if (audioPreferences.playQueue.any { it.first == audioItem.mediaId }) {
            audioPreferences.removeItemFromPlayQueue(audioItem.mediaId)
        } else {
            audioPlayerManager.addToPlayQueue(audioItem, AudioTrackingSource.PodcastOverview, false)
        }
    }

    private companion object {
        /**
         * Prefix of the episode row ids, giving "episodes:<mediaId>".
         */
        const val SECTION_EPISODES = "episodes"
    }
}
