/*
 * Room entity for the podcast_group table, keyed by title; priority defaults to 0.
 */
package com.velrotor.reader.base.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast_group")
data class PodcastGroup constructor(@PrimaryKey val title: String, val priority: Int = 0)
