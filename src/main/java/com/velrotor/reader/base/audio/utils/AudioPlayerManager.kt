package com.velrotor.reader.base.audio.utils

import com.velrotor.reader.base.R
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.mvvm.core.DialogHelper
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Starts playing audio items through the [AudioPlayerHelper] (whose player the [AudioStreamingService] shows as a
 * media session) and keeps the play queue in order. Audio of an issue needs the user's access to the issue; without
 * network only downloaded audio plays.
 */
@Suppress("UNUSED_PARAMETER")
@Singleton
class AudioPlayerManager @Inject constructor(
    private val authenticateManager: AuthenticateManager,
    private val audioPlayerHelper: AudioPlayerHelper,
    kioskRepository: KioskRepository,
    private val velrotorDatabase: VelrotorDatabase,
    podcastDaoHelper: PodcastDaoHelper,
    private val audioPreferences: AudioPreferences,
    private val audioDownloadTracker: AudioDownloadTracker,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Plays [audioItem] now, first in the play queue, from its saved position. With [togglePlayback] it pauses or
     * resumes it instead when it is the current item. [provisional] is the issue the item belongs to, if any.
     */
    fun playAudioItem(
        audioItem: AudioItem,
        provisional: ProvisionalItem?,
        trackingSource: AudioTrackingSource,
        dialogHelper: DialogHelper?,
        togglePlayback: Boolean = false,
    ) {
        scope.launch {
            if (togglePlayback && audioPlayerHelper.currentItem.value?.mediaId == audioItem.mediaId) {
                audioPlayerHelper.togglePlayPause()
            } else {
                playItems(listOf(audioItem), provisional, trackingSource, dialogHelper)
            }
        }
    }

    /** Plays [audioItems] in their order, ahead of the rest of the play queue. */
    fun playAllSongs(
        audioItems: List<AudioItem>,
        provisional: ProvisionalItem?,
        trackingSource: AudioTrackingSource,
        dialogHelper: DialogHelper?,
    ) {
        if (audioItems.isEmpty()) return
        scope.launch { playItems(audioItems, provisional, trackingSource, dialogHelper) }
    }

    /** Queues [audioItem] at the end, or with [playNext] after the item playing now. */
    fun addToPlayQueue(audioItem: AudioItem, trackingSource: AudioTrackingSource, playNext: Boolean) {
        scope.launch {
            store(listOf(audioItem))
            audioPreferences.addItemToPlayQueue(audioItem.mediaId, trackingSource, playNext)
        }
    }

    private suspend fun playItems(
        audioItems: List<AudioItem>,
        provisional: ProvisionalItem?,
        trackingSource: AudioTrackingSource,
        dialogHelper: DialogHelper?,
    ) {
        val first = audioItems.first()
        if (!mayPlay(first, provisional, dialogHelper)) return
        Logging.info(this, "Playing ${first.mediaId} from ${trackingSource.source}")
        store(audioItems)
        val queue = audioPreferences.playQueue
        val positions = queue.toMap()
        val mediaIds = audioItems.mapTo(HashSet()) { it.mediaId }
        audioPreferences.playQueue =
            audioItems.map { it.mediaId to (positions[it.mediaId] ?: 0L) } + queue.filterNot { it.first in mediaIds }
        audioPlayerHelper.play(first, positions[first.mediaId] ?: 0L)
    }

    private suspend fun mayPlay(audioItem: AudioItem, provisional: ProvisionalItem?, dialogHelper: DialogHelper?): Boolean {
        if (NetworksUtility.noNetworkAvailable()) {
            val downloaded = withContext(Dispatchers.IO) { audioDownloadTracker.isDownloaded(audioItem.mediaId) }
            if (!downloaded) dialogHelper?.showDismissibleDialogCoroutine(R.string.audio_playback_error_title, R.string.audio_playback_no_network)
            return downloaded
        }
        if (provisional == null) return true
        return try {
            authenticateManager.authenticateOrOpenLoginScreen(provisional.customer, provisional.catalog)
            true
        } catch (e: AuthenticationException) {
            false
        } catch (e: IOException) {
            dialogHelper?.showDismissibleDialogCoroutine(R.string.audio_playback_error_title, R.string.audio_playback_failed)
            false
        } catch (e: HttpException) {
            dialogHelper?.showDismissibleDialogCoroutine(R.string.audio_playback_error_title, R.string.audio_playback_failed)
            false
        }
    }

    /** Keeps items that are not podcast episodes (narrated articles) in the database, so the queue finds them again. */
    private suspend fun store(audioItems: List<AudioItem>) {
        audioItems.filterNot { it is PodcastEpisode }.forEach { velrotorDatabase.audioItemDao().insertIfAbsent(it) }
    }
}
