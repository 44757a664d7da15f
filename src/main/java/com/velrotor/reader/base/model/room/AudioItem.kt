package com.velrotor.reader.base.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.Instant
import java.io.Serializable

/**
 * Something the audio player plays (a podcast episode, a narrated article), with its download state and
 * when it was last listened to the end. Items that are not podcast episodes are kept in "audio_item".
 */
@Entity(tableName = "audio_item")
open class AudioItem(
    @PrimaryKey @ColumnInfo(name = "media_id") val mediaId: String,
    @ColumnInfo(name = "audio_url") val audioUrl: String,
    val title: String?,
    /** Length in seconds. */
    val duration: Long,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    var downloaded: Boolean = false,
    @ColumnInfo(name = "last_completion_date") var lastCompletionDate: Instant? = null
) : Serializable
