/*
 * Keeps the AudioPlayerHelper's player reachable from system media controls and the notification
 * by wrapping it in a MediaSession. The session is built in onCreate after injection, and its
 * session activity opens the play queue screen. Every controller gets that same session. When the
 * app's task is swiped away, the service stops unless the player is set to play and has items;
 * onDestroy releases the session.
 */
package com.velrotor.reader.base.audio.utils

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.session.MediaSession
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Keeps audio playing with the app in the background: a media session on the [AudioPlayerHelper]'s player, shown
 * as a media notification that opens the play queue.
 */
@AndroidEntryPoint
class AudioStreamingService : Hilt_AudioStreamingService() {

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var audioRepository: AudioRepository

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT makes an existing intent take over this one's extras.
        val queueIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, AudioQueueActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // After super.onCreate, because the player helper is injected there.
        mediaSession = MediaSession.Builder(this, audioPlayerHelper.player)
            .setSessionActivity(queueIntent)
            .build()
    }

    /**
     * Gives null, refusing the controller, before onCreate or after onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = audioPlayerHelper.player
        // Paused with items, or playing with none, stops the service; playing with items keeps it
        // running.
        if (!player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }
}
