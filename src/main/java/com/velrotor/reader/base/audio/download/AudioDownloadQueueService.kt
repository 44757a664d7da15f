/*
 * Queues downloads for the play queue. On each start command it reads the stored play queue off
 * the main thread and turns each entry without a download record into a download request. It hands
 * the requests to AudioDownloadService and then stops for that start id. Items that are not
 * podcast episodes are saved in the database before their request is built. All of this runs in
 * one coroutine scope, which onDestroy cancels.
 */
package com.velrotor.reader.base.audio.download

import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.model.room.PodcastEpisode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Downloads the items of the play queue that are neither downloaded nor downloading, then stops. */
@AndroidEntryPoint
class AudioDownloadQueueService : Hilt_AudioDownloadQueueService() {

    @Inject
    lateinit var audioDownloadManager: DownloadManager

    @Inject
    lateinit var velrotorDatabase: VelrotorDatabase

    @Inject
    lateinit var audioRepository: AudioRepository

    /**
     * The main dispatcher keeps the sends and stopSelf on the main thread. SupervisorJob keeps a
     * failure in one start's coroutine from cancelling the coroutines of other starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            val requests = withContext(Dispatchers.IO) {
                audioRepository.getPreferences().playQueue.mapNotNull { (mediaId, _) ->
                    if (audioDownloadManager.downloadIndex.getDownload(mediaId) != null) return@mapNotNull null
                    val audioItem = audioRepository.getAudioItemForMediaId(mediaId) ?: return@mapNotNull null
                    if (audioItem !is PodcastEpisode) velrotorDatabase.audioItemDao().insertIfAbsent(audioItem)
                    DownloadRequest.Builder(mediaId, Uri.parse(audioItem.audioUrl))
                        .setData((audioItem.title ?: "").toByteArray())
                        .build()
                }
            }
            requests.forEach { DownloadService.sendAddDownload(this@AudioDownloadQueueService, AudioDownloadService::class.java, it, false) }
            // stopSelf(startId) stops the service only if no later start has arrived; a later
            // start keeps it running until its own coroutine reaches this line.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
