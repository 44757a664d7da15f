/*
 * Room access to podcast groups, podcasts and episodes. Reads return Flows, blocking results or
 * suspend results, and writes replace rows by key or delete whole tables or listed episodes.
 */
package com.velrotor.reader.base.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Instant

/** The podcast feed: groups, podcasts and their episodes. */
@Dao
interface PodcastDao {

    /**
     * LEFT JOIN keeps podcasts whose group_title matches no group, with null group columns; the
     * Flow emits again when the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM podcast LEFT JOIN podcast_group ON podcast.group_title = podcast_group.title")
    fun getPodcastsWithEpisodes(): Flow<List<PodcastWithEpisodes>>

    /**
     * Emits null while no podcast has this id.
     */
    @Transaction
    @Query("SELECT * FROM podcast LEFT JOIN podcast_group ON podcast.group_title = podcast_group.title WHERE podcast.id = :podcastId")
    fun getPodcastWithEpisodes(podcastId: String): Flow<PodcastWithEpisodes?>

    @Query("SELECT * FROM podcast_episode")
    suspend fun getEpisodes(): List<PodcastEpisode>

    /**
     * Blocking, unlike the suspend getEpisodes.
     */
    @Query("SELECT * FROM podcast_episode WHERE media_id = :mediaId")
    fun getEpisode(mediaId: String): PodcastEpisode?

    @Query("SELECT * FROM podcast_episode WHERE last_completion_date IS NOT NULL")
    fun getCompletedEpisodes(): Flow<List<PodcastEpisode>>

    /**
     * REPLACE deletes a row with the same primary key and inserts the new one, so stored values
     * not copied into the new object are lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroups(groups: List<PodcastGroup>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPodcasts(podcasts: List<Podcast>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodes(episodes: List<PodcastEpisode>)

    @Query("DELETE FROM podcast_group")
    suspend fun deleteGroups()

    @Query("DELETE FROM podcast")
    suspend fun deletePodcasts()

    /**
     * Only the listed media ids are removed; an empty list removes nothing.
     */
    @Query("DELETE FROM podcast_episode WHERE media_id IN (:mediaIds)")
    suspend fun deleteEpisodes(mediaIds: List<String>)

    @Query("UPDATE podcast_episode SET downloaded = :downloaded WHERE media_id = :mediaId")
    suspend fun setDownloaded(mediaId: String, downloaded: Boolean)

    /**
     * A null date clears completion, which drops the episode from getCompletedEpisodes.
     */
    @Query("UPDATE podcast_episode SET last_completion_date = :date WHERE media_id = :mediaId")
    suspend fun setLastCompletionDate(mediaId: String, date: Instant?)
}
