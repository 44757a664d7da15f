/*
 * Declares the Room database over four entity tables at version 1 and hands out its two DAOs, with
 * Converters letting those tables hold threeten Instant values as epoch-millisecond longs.
 */
package com.velrotor.reader.base.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.velrotor.reader.base.database.dao.AudioItemDao
import com.velrotor.reader.base.database.dao.PodcastDao
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup
import org.threeten.bp.Instant

/** The app's Room database: podcasts with their episodes and groups, and the state of other audio items. */
@Database(
    entities = [AudioItem::class, Podcast::class, PodcastEpisode::class, PodcastGroup::class],
    version = 1,
    exportSchema = false
)
/**
 * Registered on the database, so every entity and DAO in it can use Instant.
 */
@TypeConverters(VelrotorDatabase.Converters::class)
abstract class VelrotorDatabase : RoomDatabase() {

    abstract fun podcastDao(): PodcastDao

    abstract fun audioItemDao(): AudioItemDao

    class Converters {

        /**
         * Null maps to null both ways; 1500L reads back as an Instant 1.5 seconds after the epoch.
         */
        @TypeConverter
        fun toInstant(epochMilli: Long?): Instant? = epochMilli?.let { Instant.ofEpochMilli(it) }

        /**
         * Any part below a millisecond is dropped when storing.
         */
        @TypeConverter
        fun fromInstant(instant: Instant?): Long? = instant?.toEpochMilli()
    }
}
