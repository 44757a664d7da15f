/*
 * Dagger factory for the media3 Cache. get() takes AppResources and a media3 DatabaseProvider from
 * their providers and passes them to CoreAudioModule.provideAudioCache, with no caching in this
 * class.
 */
package com.velrotor.reader.base.di;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.cache.Cache;

import com.velrotor.reader.base.AppResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreAudioModule_ProvideAudioCacheFactory implements Factory<Cache> {
  private final CoreAudioModule module;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<DatabaseProvider> databaseProviderProvider;

  public CoreAudioModule_ProvideAudioCacheFactory(CoreAudioModule module, Provider<AppResources> appResourcesProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    this.module = module;
    this.appResourcesProvider = appResourcesProvider;
    this.databaseProviderProvider = databaseProviderProvider;
  }

  @Override
  public Cache get() {
    // Each call runs the module method again, so any rule of a single instance must come from the
    // component, not from this factory.
    return provideAudioCache(module, appResourcesProvider.get(), databaseProviderProvider.get());
  }

  /**
   * create and the constructor only store the module and the providers; nothing is resolved until
   * get() runs.
   */
  public static CoreAudioModule_ProvideAudioCacheFactory create(CoreAudioModule module, Provider<AppResources> appResourcesProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    return new CoreAudioModule_ProvideAudioCacheFactory(module, appResourcesProvider, databaseProviderProvider);
  }

  public static Cache provideAudioCache(CoreAudioModule instance, AppResources appResources, DatabaseProvider databaseProvider) {
    // A null from provideAudioCache becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioCache(appResources, databaseProvider));
  }
}
