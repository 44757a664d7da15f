package com.velrotor.reader.audio.universe

import com.velrotor.reader.base.model.room.Podcast

/** Clicks on the podcast lists: "my audio" (the play queue) and a podcast. */
interface AudioUniverseListClickListener {
    fun onMyAudioClick()

    fun onPodcastClick(podcast: Podcast)
}
