/*
 * Supplies app-wide objects to the Hilt singleton component, building some from the Application
 * and taking others from their classes' static accessors. Providers marked @Singleton run once per
 * component; the rest run on every injection.
 */
package com.velrotor.reader.base.di

import android.app.Application
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.VolatileResources
import com.velrotor.reader.base.utils.storage.Storage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app-wide objects of the reader. The context holder comes first: the others read it. */
@Module
@InstallIn(SingletonComponent::class)
class CoreModule {

    /**
     * Providing the holder also registers it through ContextHolder.setUp, and the singleton scope
     * makes that happen once.
     */
    @Singleton
    @Provides
    fun provideContextHolder(app: Application): ContextHolder = ContextHolder(app).also { ContextHolder.setUp(it) }

    @Singleton
    @Provides
    fun provideVolatileResources(app: Application): VolatileResources = VolatileResources(app)

    @Singleton
    @Provides
    fun provideAppResources(app: Application, volatileResources: VolatileResources): AppResources =
        AppResources(app, volatileResources)

    /**
     * Unscoped, so each injection calls AppPrefs.instance() again, as with the other static
     * accessors below.
     */
    @Provides
    fun provideAppPref(): AppPrefs = AppPrefs.instance()

    @Provides
    fun provideUserPreferences(): UserPreferences = UserPreferences.instance()

    @Singleton
    @Provides
    fun provideAudioPreferences(app: Application): AudioPreferences = AudioPreferences(app)

    @Provides
    fun provideDatabaseHelper(): DatabaseHelper = DatabaseHelper.getDatabaseHelper()

    /**
     * Each request gets a new builder, so the adapter factory that CoreNetworkModule adds stays
     * out of other users' builders.
     */
    @Provides
    fun provideMoshiBuilder(): Moshi.Builder = Moshi.Builder()

    @Singleton
    @Provides
    fun provideNavigator(app: Application): Navigator = Navigator(app)

    /**
     * The file name fixes where Room keeps its data; another name would open a different, empty
     * database.
     */
    @Singleton
    @Provides
    fun provideRoomDatabase(app: Application): VelrotorDatabase =
        Room.databaseBuilder(app, VelrotorDatabase::class.java, "velrotor_room.db").build()

    @Provides
    fun provideStorage(): Storage = Storage.getInstance()
}
