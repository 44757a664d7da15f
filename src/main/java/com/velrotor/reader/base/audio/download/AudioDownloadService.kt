/*
 * Runs the audio downloads of the media3 DownloadManager as a foreground service and mirrors each
 * finished or removed download into the item's download state in the AudioRepository. The Hilt
 * base injects the fields inside super.onCreate, so the listener can be added only after that
 * call. The listener resolves the media id to an item, first as the player's current item and
 * otherwise through the repository, and writes the flag in a background scope.
 * stopDownloadOfAudioItem sends this service a stop reason for one media id through
 * DownloadService.
 */
package com.velrotor.reader.base.audio.download

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.model.room.AudioItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs the audio downloads of the media3 [DownloadManager] with a progress notification; keeps each item's download state. */
@AndroidEntryPoint
class AudioDownloadService : Hilt_AudioDownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    R.string.audio_download_channel_name,
    0,
) {

    /**
     * Set during super.onCreate; reading any of these fields before that throws.
     */
    @Inject
    lateinit var audioDownloadManager: DownloadManager

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    @Inject
    lateinit var audioRepository: AudioRepository

    /** Writes the download states; not cancelled with the service, which stops itself right after the last download. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only STATE_COMPLETED sets the flag; progress, stops and failures leave it as it was, while a
     * removal always clears it.
     */
    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            if (download.state == Download.STATE_COMPLETED) setDownloaded(download.request.id, true)
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            setDownloaded(download.request.id, false)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must follow super.onCreate: before it the manager field is not injected yet.
        audioDownloadManager.addListener(downloadListener)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so no download callback reaches a destroyed service.
        audioDownloadManager.removeListener(downloadListener)
        super.onDestroy()
    }

    override fun getDownloadManager(): DownloadManager = audioDownloadManager

    /**
     * Without a scheduler, downloads that wait on unmet requirements are not restarted while this
     * service is not running.
     */
    override fun getScheduler(): Scheduler? = null

    /**
     * Rebuilt on every update with the progress of all current downloads, with no content intent
     * and no message.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        DownloadNotificationHelper(this, CHANNEL_ID)
            .buildProgressNotification(this, android.R.drawable.stat_sys_download, null, null, downloads, notMetRequirements)

    private fun setDownloaded(mediaId: String, downloaded: Boolean) {
        scope.launch {
            // Uses the current item when it matches, sparing the lookup; getAudioItemForMediaId
            // may block, hence the IO scope. With no item found nothing is written.
            val audioItem = audioPlayerHelper.currentItem.value?.takeIf { it.mediaId == mediaId }
                ?: audioRepository.getAudioItemForMediaId(mediaId)
                ?: return@launch
            audioRepository.setDownloadStateForAudioItem(audioItem, downloaded)
        }
    }

    private companion object {
        const val FOREGROUND_NOTIFICATION_ID = 4711
        const val CHANNEL_ID = "audio_downloads"
    }
}

/** Stops the download of [audioItem] where it is; what was downloaded stays until the download is removed. */
fun stopDownloadOfAudioItem(audioItem: AudioItem) {
    // A nonzero stop reason halts this one download and keeps its data; false sends it as an
    // ordinary service start, not a foreground one.
    DownloadService.sendSetStopReason(
        ContextHolder.instance.context,
        AudioDownloadService::class.java,
        audioItem.mediaId,
        STOP_REASON_STOPPED,
        false,
    )
}

private const val STOP_REASON_STOPPED = 1
