/*
 * Builds the podcast list rows from two live sources: the stored podcasts returned by the
 * repository and the play queue held in the preferences. loadPodcasts combines them once per view
 * model, rebuilds the whole list on every change of either and publishes it through items, or sets
 * loadFailed if the flow fails. Clicks on the rows it builds come back to this class, which hands
 * them to the navigator.
 */
package com.velrotor.reader.audio.universe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The podcast list: the podcasts of the feed that have episodes, by group (in the groups' order), and
 * "my audio" with the size of the play queue on top where the screen asks for it.
 */
@HiltViewModel
class AudioUniverseViewModel @Inject constructor(
    private val audioRepository: AudioRepository,
    private val audioPreferences: AudioPreferences,
    private val appResources: AppResources,
    private val navigator: Navigator
) : ViewModel(), AudioUniverseListClickListener {

    private val mutableItems = MutableLiveData<List<AudioUniverseItem>>()
    val items: LiveData<List<AudioUniverseItem>> = mutableItems

    private val mutableLoadFailed = MutableLiveData(false)
    val loadFailed: LiveData<Boolean> = mutableLoadFailed

    /**
     * Non-null once loading has started; it keeps a second collection from starting.
     */
    private var loadJob: Job? = null

    /** Loads the podcast feed once, then follows the stored podcasts and the play queue. */
    fun loadPodcasts(showMyAudio: Boolean) {
        // Later calls are ignored, even after a failure, so the showMyAudio of the first call
        // stays in force.
        if (loadJob != null) return
        val podcasts = audioRepository.getPodcasts(
            appResources.getString(R.string.audio_universe_podcast_directory),
            appResources.getString(R.string.audio_universe_podcast_file_name)
        )
        // combine waits until both flows have emitted once, then rebuilds the list on each
        // emission of either.
        loadJob = combine(podcasts, audioPreferences.playQueueFlow) { podcastList, playQueue ->
            buildItems(podcastList, if (showMyAudio) playQueue.size else null)
        }
            .onEach { mutableItems.value = it }
            .catch {
                // catch sits after onEach, so it also covers failures while publishing; the flow
                // then ends and loading is not retried.
                Logging.error(this@AudioUniverseViewModel, "Loading the podcasts failed", it)
                mutableLoadFailed.value = true
            }
            .launchIn(viewModelScope)
    }

    override fun onMyAudioClick() {
        navigator.startAudioQueueActivity()
    }

    override fun onPodcastClick(podcast: Podcast) {
        navigator.startPodcastOverviewActivity(podcast.id)
    }

    /** "My audio" (without [queueSize], none), then each group's header and podcasts. */
    private fun buildItems(podcasts: List<PodcastWithEpisodes>, queueSize: Int?): List<AudioUniverseItem> {
        val items = mutableListOf<AudioUniverseItem>()
        if (queueSize != null) {
            items.add(AudioUniverseItem.MyAudioItem(queueSize, this))
        }
        // Podcasts without episodes are dropped. Grouped entries sort before the ungrouped one
        // (false before true), then by ascending priority, then by title; e.g. groups with
        // priorities 2 and 1 plus ungrouped podcasts come out as 1, 2, ungrouped.
        val groups = podcasts.filter { it.episodes.isNotEmpty() }
            .groupBy { it.group }
            .entries
            .sortedWith(compareBy({ it.key == null }, { it.key?.priority }, { it.key?.title }))
        groups.forEach { (group, podcastsOfGroup) ->
            when {
                group != null -> items.add(AudioUniverseItem.HeaderItem(group.title))
                // Ungrouped podcasts get an "other podcasts" header only when other groups exist;
                // if no podcast has a group, the list has no header.
                groups.size > 1 -> items.add(AudioUniverseItem.HeaderItem(appResources.getString(R.string.audio_universe_other_podcasts)))
            }
            // Within a group podcasts sort by title with plain string comparison, so upper case
            // sorts before lower case.
            podcastsOfGroup.sortedBy { it.podcast.title }.forEach { podcastWithEpisodes ->
                val count = podcastWithEpisodes.episodes.size
                items.add(
                    AudioUniverseItem.PodcastItem(
                        podcastWithEpisodes.podcast,
                        appResources.getQuantityString(R.plurals.audio_universe_episode_count, count, count),
                        this
                    )
                )
            }
        }
        return items
    }
}
