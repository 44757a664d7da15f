package com.velrotor.reader.base.preferences

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** The audio player's stored state: the play queue, in order. */
class AudioPreferences(context: Context) : Preferences(context, "audio_preferences") {

    private var playQueueData by key("play_queue", null as String?)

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

    private companion object {
        const val MEDIA_ID = "media_id"
        const val POSITION = "position"
    }
}
