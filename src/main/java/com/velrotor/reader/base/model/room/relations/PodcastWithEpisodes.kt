/*
 * Room query result that holds a Podcast row with the PodcastGroup columns flattened into it, plus
 * all PodcastEpisode rows whose podcast_id matches the podcast's id column.
 */
package com.velrotor.reader.base.model.room.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup

data class PodcastWithEpisodes (
    @Embedded
    val podcast: Podcast,

    @Relation(
        parentColumn = "id",
        entityColumn = "podcast_id"
    )
    val episodes: MutableList<PodcastEpisode>,

    @Embedded
    val group: PodcastGroup?
)
