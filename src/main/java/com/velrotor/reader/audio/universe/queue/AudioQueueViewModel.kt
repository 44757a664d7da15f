/*
 * Shapes the stored play queue and the shared player's state for the queue screen. queueItems
 * joins the repository's queue flow with the player helper's current-item flow and rebuilds the
 * list each time either one emits, leaving out the item in the player. Each row is an EpisodeItem
 * in the "queue" section whose clicks come back here. A play click goes to the player manager
 * along with the dialog helper that the host screen's getViewModel sets. A queue click edits the
 * stored queue, so the flow then emits a shorter list.
 */
package com.velrotor.reader.audio.universe.queue

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.velrotor.reader.audio.universe.AudioUniverseItem
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.combine

/**
 * The play queue: the item in the player and the queued items after it, which can be played or taken out of
 * the queue. Follows the stored queue and the player.
 */
@HiltViewModel
class AudioQueueViewModel @Inject constructor(
    private val appResources: AppResources,
    private val audioPreferences: AudioPreferences,
    private val audioRepository: AudioRepository,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val audioPlayerManager: AudioPlayerManager
) : BaseViewModel<Any?>(), AudioUniverseItem.EpisodeItem.Listener {

    val currentItem: LiveData<AudioItem?> = audioPlayerHelper.currentItem.asLiveData()

    val isPlaying: LiveData<Boolean> = audioPlayerHelper.isPlaying.asLiveData()

    /**
     * Rows keep the queue's order: for example, queue A, B, C with B in the player gives rows A
     * and C. The second element of each queue pair is not used to build the rows.
     */
    val queueItems: LiveData<List<AudioUniverseItem>> =
        combine(audioRepository.getPlayQueueItems(), audioPlayerHelper.currentItem) { playQueue, current ->
            playQueue.filter { it.first.mediaId != current?.mediaId }.map { (audioItem, _) ->
                AudioUniverseItem.EpisodeItem(
                    SECTION_QUEUE,
                    audioItem,
                    AudioUniverseItem.audioItemInfo(appResources, audioItem),
                    null,
                    false,
                    true,
                    this
                )
            }
        }.asLiveData()

    /** The media id of the item in the player while it plays. */
    fun playingMediaId(): String? =
        audioPlayerHelper.currentItem.value?.mediaId?.takeIf { audioPlayerHelper.isPlaying.value }

    override fun onPlayClick(audioItem: AudioItem) {
        audioPlayerManager.playAudioItem(audioItem, null, AudioTrackingSource.AudioQueue, dialogHelper, true)
    }

    /**
     * Removing the item in the player also moves playback on. AudioPlayerHelper collects the
     * stored queue and plays the next entry once the current one leaves it.
     */
    override fun onQueueClick(audioItem: AudioItem) {
        audioPreferences.removeItemFromPlayQueue(audioItem.mediaId)
    }

    private companion object {
        const val SECTION_QUEUE = "queue"
    }
}
