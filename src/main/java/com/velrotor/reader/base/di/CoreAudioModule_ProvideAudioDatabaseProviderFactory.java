/*
 * Supplies the media3 DatabaseProvider by calling CoreAudioModule.provideAudioDatabaseProvider
 * with the Application from appProvider.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import androidx.media3.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreAudioModule_ProvideAudioDatabaseProviderFactory implements Factory<DatabaseProvider> {
  private final CoreAudioModule module;

  private final Provider<Application> appProvider;

  public CoreAudioModule_ProvideAudioDatabaseProviderFactory(CoreAudioModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public DatabaseProvider get() {
    // Calls the module on every get, so this class keeps no instance of its own.
    return provideAudioDatabaseProvider(module, appProvider.get());
  }

  public static CoreAudioModule_ProvideAudioDatabaseProviderFactory create(CoreAudioModule module, Provider<Application> appProvider) {
    return new CoreAudioModule_ProvideAudioDatabaseProviderFactory(module, appProvider);
  }

  public static DatabaseProvider provideAudioDatabaseProvider(CoreAudioModule instance, Application app) {
    // A null result from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDatabaseProvider(app));
  }
}
