/*
 * Supplies the Cache binding by pulling a ContextHolder and a DatabaseProvider from their
 * providers and handing them to CoreAudioModule.provideAudioCache. get keeps no instance, so each
 * call builds a new SimpleCache, and any single-instance scoping has to wrap this factory. The
 * static create and provideAudioCache let callers build the factory or call the method without an
 * instance of their own.
 */
package com.velrotor.reader.base.di;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.cache.Cache;

import com.velrotor.reader.base.ContextHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreAudioModule_ProvideAudioCacheFactory implements Factory<Cache> {
  private final CoreAudioModule module;

  private final Provider<ContextHolder> contextHolderProvider;

  private final Provider<DatabaseProvider> databaseProviderProvider;

  public CoreAudioModule_ProvideAudioCacheFactory(CoreAudioModule module, Provider<ContextHolder> contextHolderProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
    this.databaseProviderProvider = databaseProviderProvider;
  }

  @Override
  public Cache get() {
    // Both providers are resolved on each get, context holder first, so nothing is read before a
    // cache is asked for.
    return provideAudioCache(module, contextHolderProvider.get(), databaseProviderProvider.get());
  }

  public static CoreAudioModule_ProvideAudioCacheFactory create(CoreAudioModule module, Provider<ContextHolder> contextHolderProvider, Provider<DatabaseProvider> databaseProviderProvider) {
    return new CoreAudioModule_ProvideAudioCacheFactory(module, contextHolderProvider, databaseProviderProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null cache never reaches a consumer.
   */
  public static Cache provideAudioCache(CoreAudioModule instance, ContextHolder contextHolder, DatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioCache(contextHolder, databaseProvider));
  }
}
