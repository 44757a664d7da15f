package com.velrotor.reader.base.audio.download

import android.os.Handler
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The downloads of audio items (by media id) that the media3 [DownloadManager] keeps in the audio cache, where the
 * player reads them.
 */
@Singleton
class AudioDownloadTracker @Inject constructor(private val audioDownloadManager: DownloadManager) {

    /** Whether the audio of [mediaId] is downloaded completely. Blocking: not on the main thread. */
    fun isDownloaded(mediaId: String): Boolean =
        audioDownloadManager.downloadIndex.getDownload(mediaId)?.state == Download.STATE_COMPLETED

    /** Removes the download of [mediaId] with its audio in the cache. Any thread. */
    fun deleteDownloadedFiles(mediaId: String) {
        Handler(audioDownloadManager.applicationLooper).post { audioDownloadManager.removeDownload(mediaId) }
    }
}
