package com.velrotor.reader.audio.universe

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.player.PodcastModuleClicks
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import java.text.DateFormat
import java.util.Date

/** A row of the audio screens' lists (podcasts, a podcast's episodes, the play queue), shown by [AudioUniverseAdapter]. */
sealed class AudioUniverseItem {

    /** Identifies the row from one list to the next. */
    abstract val id: String

    /** "My audio": opens the play queue, which holds [queueSize] items. */
    data class MyAudioItem(val queueSize: Int, val listener: AudioUniverseListClickListener) : AudioUniverseItem() {
        override val id: String get() = "my_audio"
    }

    data class HeaderItem(val title: String) : AudioUniverseItem() {
        override val id: String get() = "header:$title"
    }

    /** A podcast of the podcast list, with [episodeCount] as its "n episodes" text. */
    data class PodcastItem(
        val podcast: Podcast,
        val episodeCount: String,
        val listener: AudioUniverseListClickListener
    ) : AudioUniverseItem() {
        override val id: String get() = "podcast:${podcast.id}"
    }

    /** The top of a podcast's overview: its image, title and description. */
    data class PodcastHeaderItem(val podcast: Podcast) : AudioUniverseItem() {
        override val id: String get() = "podcast_header:${podcast.id}"
    }

    /**
     * An episode or other audio item in the list [section] with its [info] line (date, length); [inQueue] null
     * shows no queue button.
     */
    data class EpisodeItem(
        val section: String,
        val audioItem: AudioItem,
        val info: String,
        val description: String?,
        val isPlaying: Boolean,
        val inQueue: Boolean?,
        val listener: Listener
    ) : AudioUniverseItem() {
        override val id: String get() = "$section:${audioItem.mediaId}"

        interface Listener {
            /** Plays [audioItem], or pauses it while it plays. */
            fun onPlayClick(audioItem: AudioItem)

            /** Adds [audioItem] to the play queue or removes it. */
            fun onQueueClick(audioItem: AudioItem)
        }
    }

    /** An episode card of the podcast module on a front page. */
    class PodcastModuleItem(
        val podcastWithEpisodes: PodcastWithEpisodes,
        podcastEpisode: PodcastEpisode,
        appResources: AppResources,
        val listener: AudioUniverseListClickListener,
        val podcastModuleClicks: PodcastModuleClicks
    ) : AudioUniverseItem() {

        val myAudioItem = PodcastEpisodeDataItem(podcastEpisode, audioItemInfo(appResources, podcastEpisode))

        override val id: String get() = "module:${myAudioItem.podcastEpisode.mediaId}"

        class PodcastEpisodeDataItem(val podcastEpisode: PodcastEpisode, val info: String)
    }

    companion object {
        /** The info line of [audioItem]: the publishing date of an episode or "narrated article", and the length. */
        fun audioItemInfo(appResources: AppResources, audioItem: AudioItem): String {
            val minutes = appResources.getString(R.string.audio_universe_duration_minutes, maxOf(1L, (audioItem.duration + 30) / 60))
            val first = when (audioItem) {
                is PodcastEpisode -> DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(audioItem.timestamp))
                is NarratedArticle -> appResources.getString(R.string.audio_universe_narrated_article)
                else -> return minutes
            }
            return appResources.getString(R.string.audio_universe_item_info, first, minutes)
        }
    }
}
