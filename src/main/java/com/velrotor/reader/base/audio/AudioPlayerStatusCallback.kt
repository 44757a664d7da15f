package com.velrotor.reader.base.audio

import com.velrotor.reader.base.model.room.AudioItem

/** Told by the [AudioPlayerHelper] when playback starts or stops and when the item playing leaves the play queue. */
interface AudioPlayerStatusCallback {

    fun isPlayingNow(playing: Boolean, currentAudioItem: AudioItem?)

    fun removeFromQueu(audioItem: AudioItem)
}
