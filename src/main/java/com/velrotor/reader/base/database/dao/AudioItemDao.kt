/*
 * Room queries on the audio_item table by media id: a blocking lookup, a Flow of completed rows,
 * an insert that keeps existing rows, and updates of the download flag and completion date.
 */
package com.velrotor.reader.base.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrotor.reader.base.model.room.AudioItem
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Instant

/** Audio items that are not podcast episodes (narrated articles), kept for their download and listening state. */
@Dao
interface AudioItemDao {

    /**
     * Not suspend, so it blocks the calling thread; null when no row matches.
     */
    @Query("SELECT * FROM audio_item WHERE media_id = :mediaId")
    fun getAudioItem(mediaId: String): AudioItem?

    @Query("SELECT * FROM audio_item WHERE last_completion_date IS NOT NULL")
    fun getCompletedAudioItems(): Flow<List<AudioItem>>

    /**
     * IGNORE leaves an existing row and its state untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfAbsent(audioItem: AudioItem)

    @Query("UPDATE audio_item SET downloaded = :downloaded WHERE media_id = :mediaId")
    suspend fun setDownloaded(mediaId: String, downloaded: Boolean)

    /**
     * A null date clears completion and takes the row out of getCompletedAudioItems.
     */
    @Query("UPDATE audio_item SET last_completion_date = :date WHERE media_id = :mediaId")
    suspend fun setLastCompletionDate(mediaId: String, date: Instant?)
}
