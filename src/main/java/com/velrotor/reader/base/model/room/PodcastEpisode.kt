package com.velrotor.reader.base.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import org.threeten.bp.Instant

/** An episode of the [Podcast] with id [podcastId]; [timestamp] is its publishing time in epoch milliseconds. */
@Entity(tableName = "podcast_episode", indices = [Index("podcast_id")])
class PodcastEpisode(
    mediaId: String,
    audioUrl: String,
    title: String?,
    duration: Long,
    imageUrl: String?,
    @ColumnInfo(name = "podcast_id") val podcastId: String,
    val timestamp: Long,
    val description: String?,
    downloaded: Boolean = false,
    lastCompletionDate: Instant? = null
) : AudioItem(mediaId, audioUrl, title, duration, imageUrl, downloaded, lastCompletionDate)
