package com.velrotor.reader.base.audio.player

import com.velrotor.reader.base.model.room.PodcastEpisode

/** Play clicks on the episodes that a podcast list shows. */
interface PodcastModuleClicks {
    fun onPlayPodcastModuleClicked(episode: PodcastEpisode)
}
