package com.velrotor.reader.base.preferences

import android.content.Context
import android.content.SharedPreferences
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.utils.Logging
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONArray
import org.json.JSONObject

/** The audio player's stored state: the play queue, in order. */
class AudioPreferences(context: Context) : Preferences(context, "audio_preferences") {

    private var playQueueData by key(PLAY_QUEUE, null as String?)

    /** Media ids of the queued audio items, each with its saved playback position in milliseconds. */
    var playQueue: List<Pair<String, Long>>
        get() {
            val array = JSONArray(playQueueData ?: return emptyList())
            return (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                item.getString(MEDIA_ID) to item.optLong(POSITION)
            }
        }
        set(value) {
            val array = JSONArray()
            value.forEach { (mediaId, position) ->
                array.put(JSONObject().put(MEDIA_ID, mediaId).put(POSITION, position))
            }
            playQueueData = array.toString()
        }

    /** The play queue now and after each change. */
    val playQueueFlow: Flow<List<Pair<String, Long>>>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == PLAY_QUEUE) trySend(playQueue)
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            send(playQueue)
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    /**
     * Queues [mediaId] at the end, or with [playNext] right after the item playing now (the first one);
     * an item already queued stays where it is.
     */
    fun addItemToPlayQueue(mediaId: String, trackingSource: AudioTrackingSource, playNext: Boolean) {
        val queue = playQueue
        if (queue.any { it.first == mediaId }) return
        Logging.info(this, "Queueing $mediaId from ${trackingSource.source}")
        playQueue = if (playNext && queue.isNotEmpty()) {
            listOf(queue.first(), mediaId to 0L) + queue.drop(1)
        } else {
            queue + (mediaId to 0L)
        }
    }

    fun removeItemFromPlayQueue(mediaId: String) {
        playQueue = playQueue.filterNot { it.first == mediaId }
    }

    /** Keeps [position] (milliseconds) as where the queued item [mediaId] goes on playing. */
    fun setPlayPosition(mediaId: String, position: Long) {
        playQueue = playQueue.map { if (it.first == mediaId) mediaId to position else it }
    }

    private companion object {
        const val PLAY_QUEUE = "play_queue"
        const val MEDIA_ID = "media_id"
        const val POSITION = "position"
    }
}
