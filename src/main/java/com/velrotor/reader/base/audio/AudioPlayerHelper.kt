package com.velrotor.reader.base.audio

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.audio.utils.AudioStreamingService
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's audio player: one ExoPlayer, made on first use, that plays the first item of the play queue (downloaded
 * audio from the audio cache, the rest streamed) and keeps its position there. An item played to the end leaves the
 * queue and the next one plays. Queued items that are not downloaded yet are downloaded. Call from the main thread,
 * except [currentPlayingSong].
 */
@Suppress("UNUSED_PARAMETER")
@Singleton
class AudioPlayerHelper @Inject constructor(
    private val audioCache: Cache,
    private val appContext: Application,
    private val audioPrefs: AudioPreferences,
    private val audioRepository: AudioRepository,
    private val audioDownloadTracker: AudioDownloadTracker,
    velrotorDatabase: VelrotorDatabase,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var statusCallback: AudioPlayerStatusCallback? = null

    private val mutableCurrentItem = MutableStateFlow<AudioItem?>(null)

    /** The item in the player, playing or not. */
    val currentItem: StateFlow<AudioItem?> = mutableCurrentItem

    private val mutableIsPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = mutableIsPlaying

    val player: ExoPlayer by lazy { createPlayer() }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            mutableIsPlaying.value = isPlaying
            val item = mutableCurrentItem.value
            if (!isPlaying && item != null && player.playbackState != Player.STATE_ENDED) {
                audioPrefs.setPlayPosition(item.mediaId, player.currentPosition)
            }
            statusCallback?.isPlayingNow(isPlaying, item)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState != Player.STATE_ENDED) return
            val item = mutableCurrentItem.value ?: return
            scope.launch(Dispatchers.IO) { audioRepository.setCompleted(item) }
            audioPrefs.removeItemFromPlayQueue(item.mediaId)
        }

        override fun onPlayerError(error: PlaybackException) {
            Logging.error(this@AudioPlayerHelper, "Playing ${mutableCurrentItem.value?.audioUrl} failed", error)
        }
    }

    init {
        scope.launch {
            audioPrefs.playQueueFlow.collect {
                downloadPlayQueue(it)
                onPlayQueueChanged(it)
            }
        }
    }

    /** The item playing now; null while nothing plays. Any thread. */
    fun currentPlayingSong(): AudioItem? = mutableCurrentItem.value?.takeIf { mutableIsPlaying.value }

    fun setAudioPlayerStatusCallbackListener(callback: AudioPlayerStatusCallback?) {
        statusCallback = callback
    }

    /** Plays [audioItem] from [startPosition] (milliseconds); with [playWhenReady] false it is only loaded. */
    fun play(audioItem: AudioItem, startPosition: Long = 0, playWhenReady: Boolean = true) {
        mutableCurrentItem.value?.takeIf { it.mediaId != audioItem.mediaId && player.playbackState != Player.STATE_ENDED }?.let {
            audioPrefs.setPlayPosition(it.mediaId, player.currentPosition)
        }
        mutableCurrentItem.value = audioItem
        player.setMediaItem(audioItem.toMediaItem(), startPosition)
        player.playWhenReady = playWhenReady
        player.prepare()
        appContext.startService(Intent(appContext, AudioStreamingService::class.java))
    }

    /** Pauses or plays on; after a failure it loads the current item again. */
    fun togglePlayPause() {
        if (player.isPlaying) {
            player.pause()
        } else {
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            player.play()
        }
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    /** Moves the position by [offset] milliseconds, back when negative. */
    fun seekBy(offset: Long) {
        player.seekTo((player.currentPosition + offset).coerceAtLeast(0))
    }

    fun getCurrentPosition(): Long = if (mutableCurrentItem.value == null) 0 else player.currentPosition

    /** Length of the current item in milliseconds, from the item while the player does not know it yet. */
    fun getDuration(): Long {
        val item = mutableCurrentItem.value ?: return 0
        return player.duration.takeIf { it != C.TIME_UNSET } ?: (item.duration * 1000)
    }

    /** Has the [AudioDownloadQueueService] download the queued items when some are not downloaded. */
    private suspend fun downloadPlayQueue(queue: List<Pair<String, Long>>) {
        val missing = withContext(Dispatchers.IO) { queue.any { !audioDownloadTracker.isDownloaded(it.first) } }
        if (missing) appContext.startService(Intent(appContext, AudioDownloadQueueService::class.java))
    }

    /** When the current item has left the play queue: the queue's first item takes its place, or playback stops. */
    private suspend fun onPlayQueueChanged(queue: List<Pair<String, Long>>) {
        val current = mutableCurrentItem.value ?: return
        if (queue.any { it.first == current.mediaId }) return
        statusCallback?.removeFromQueu(current)
        val playWhenReady = player.playWhenReady
        val next = queue.firstOrNull()?.let { (mediaId, position) ->
            withContext(Dispatchers.IO) { audioRepository.getAudioItemForMediaId(mediaId) }?.let { it to position }
        }
        if (mutableCurrentItem.value != current) return
        if (next == null) {
            mutableCurrentItem.value = null
            player.stop()
            player.clearMediaItems()
        } else {
            play(next.first, next.second, playWhenReady)
        }
    }

    private fun createPlayer(): ExoPlayer {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(audioCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            .setCacheWriteDataSinkFactory(null)
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()
        return ExoPlayer.Builder(appContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
            .also { it.addListener(playerListener) }
    }

    private fun AudioItem.toMediaItem(): MediaItem = MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(audioUrl)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setArtworkUri(imageUrl?.let { Uri.parse(it) })
                .build()
        )
        .build()
}
