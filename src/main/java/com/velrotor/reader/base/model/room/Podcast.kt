package com.velrotor.reader.base.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A podcast channel of the feed, in the [PodcastGroup] titled [groupTitle]. */
@Entity(tableName = "podcast")
data class Podcast(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "podcast_title") val title: String,
    val description: String?,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "group_title") val groupTitle: String?
)
