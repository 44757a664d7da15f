/*
 * Supplies the media3 DownloadManager. It pulls the Application, database provider, audio cache
 * and data source factory from their providers and passes them to
 * CoreAudioModule.provideAudioDownloadManager.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.offline.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds providers rather than values, so each dependency is fetched only when get runs.
 */
public final class CoreAudioModule_ProvideAudioDownloadManagerFactory implements Factory<DownloadManager> {
  private final CoreAudioModule module;

  private final Provider<Application> appProvider;

  private final Provider<DatabaseProvider> databaseProviderProvider;

  private final Provider<Cache> audioCacheProvider;

  private final Provider<DefaultDataSource.Factory> dataSourceFactoryProvider;

  public CoreAudioModule_ProvideAudioDownloadManagerFactory(CoreAudioModule module, Provider<Application> appProvider, Provider<DatabaseProvider> databaseProviderProvider, Provider<Cache> audioCacheProvider, Provider<DefaultDataSource.Factory> dataSourceFactoryProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.databaseProviderProvider = databaseProviderProvider;
    this.audioCacheProvider = audioCacheProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    // The four values are fetched in parameter order on each call, and the module builds a new
    // DownloadManager each time; this class caches none of them.
    return provideAudioDownloadManager(module, appProvider.get(), databaseProviderProvider.get(), audioCacheProvider.get(), dataSourceFactoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, in the same order.
   */
  public static CoreAudioModule_ProvideAudioDownloadManagerFactory create(CoreAudioModule module, Provider<Application> appProvider, Provider<DatabaseProvider> databaseProviderProvider, Provider<Cache> audioCacheProvider, Provider<DefaultDataSource.Factory> dataSourceFactoryProvider) {
    return new CoreAudioModule_ProvideAudioDownloadManagerFactory(module, appProvider, databaseProviderProvider, audioCacheProvider, dataSourceFactoryProvider);
  }

  /**
   * Callers that already hold the four values can build the manager without a factory instance; a
   * null from the module throws.
   */
  public static DownloadManager provideAudioDownloadManager(CoreAudioModule instance, Application app, DatabaseProvider databaseProvider, Cache audioCache, DefaultDataSource.Factory dataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDownloadManager(app, databaseProvider, audioCache, dataSourceFactory));
  }
}
