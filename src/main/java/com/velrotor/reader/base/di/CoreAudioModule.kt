/*
 * Builds the singleton audio pipeline in a fixed order of dependencies. One
 * StandaloneDatabaseProvider backs both the SimpleCache index and the DownloadManager's download
 * index. The audio-named OkHttpClient feeds the DefaultDataSource.Factory. The DownloadManager
 * then combines that database, the cache and that factory, so downloaded bytes land in the same
 * cache directory that the cache reads from.
 */
package com.velrotor.reader.base.di

import android.app.Application
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.UserPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The audio cache (downloaded audio, kept until removed) with its database, the data sources that fetch audio and
 * the media3 download manager.
 */
@Suppress("UNUSED_PARAMETER")
@Module
@InstallIn(SingletonComponent::class)
class CoreAudioModule {

    /**
     * A singleton, because the cache and the download manager must share one database; media3 also
     * refuses a second SimpleCache instance on the same folder.
     */
    @Singleton
    @Provides
    fun provideAudioDatabaseProvider(app: Application): DatabaseProvider = StandaloneDatabaseProvider(app)

    /** The audio cache in the app's cache directory. */
    @Singleton
    @Provides
    fun provideAudioCache(contextHolder: ContextHolder, databaseProvider: DatabaseProvider): Cache =
        SimpleCache(File(contextHolder.context.cacheDir, AUDIO_CACHE_DIRECTORY), NoOpCacheEvictor(), databaseProvider)

    /** The app's HTTP client without its HTTP cache: audio goes to the audio cache. */
    @Singleton
    @Provides
    @Named(AUDIO)
    fun getAudioHttpClient(okHttpClient: OkHttpClient, userPreferences: UserPreferences): OkHttpClient =
        okHttpClient.newBuilder().cache(null).build()

    /**
     * DefaultDataSource serves local file, asset and content URIs itself and passes only http and
     * https reads to the wrapped OkHttp factory.
     */
    @Singleton
    @Provides
    fun provideDefaultDataSourceFactory(app: Application, @Named(AUDIO) audioHttpClient: OkHttpClient): DefaultDataSource.Factory =
        DefaultDataSource.Factory(app, OkHttpDataSource.Factory(audioHttpClient))

    /**
     * Download work runs on its own fixed pool of DOWNLOAD_THREADS threads. The pool is never shut
     * down here, so it lives as long as the singleton.
     */
    @Singleton
    @Provides
    fun provideAudioDownloadManager(
        app: Application,
        databaseProvider: DatabaseProvider,
        audioCache: Cache,
        dataSourceFactory: DefaultDataSource.Factory,
    ): DownloadManager =
        DownloadManager(app, databaseProvider, audioCache, dataSourceFactory, Executors.newFixedThreadPool(DOWNLOAD_THREADS))

    /**
     * AUDIO and AUDIO_CACHE_DIRECTORY share a value but serve apart: one pairs the qualifier on
     * the client with its injection point, the other names the folder under cacheDir.
     */
    private companion object {
        const val AUDIO = "audio"
        const val AUDIO_CACHE_DIRECTORY = "audio"
        const val DOWNLOAD_THREADS = 2
    }
}
