/*
 * Supplies the media DefaultDataSource.Factory for injection. get() takes the application and the
 * audio OkHttp client from their providers and passes them, with the module, to
 * CoreAudioModule.provideDefaultDataSourceFactory.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import androidx.media3.datasource.DefaultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class CoreAudioModule_ProvideDefaultDataSourceFactoryFactory implements Factory<DefaultDataSource.Factory> {
  private final CoreAudioModule module;

  /**
   * These are providers rather than values, so the application and the client are fetched only
   * when get() runs.
   */
  private final Provider<Application> appProvider;

  private final Provider<OkHttpClient> audioHttpClientProvider;

  public CoreAudioModule_ProvideDefaultDataSourceFactoryFactory(CoreAudioModule module, Provider<Application> appProvider, Provider<OkHttpClient> audioHttpClientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.audioHttpClientProvider = audioHttpClientProvider;
  }

  @Override
  public DefaultDataSource.Factory get() {
    // Nothing is cached here: each get() asks both providers again and calls the module method
    // anew.
    return provideDefaultDataSourceFactory(module, appProvider.get(), audioHttpClientProvider.get());
  }

  public static CoreAudioModule_ProvideDefaultDataSourceFactoryFactory create(CoreAudioModule module, Provider<Application> appProvider, Provider<OkHttpClient> audioHttpClientProvider) {
    return new CoreAudioModule_ProvideDefaultDataSourceFactoryFactory(module, appProvider, audioHttpClientProvider);
  }

  public static DefaultDataSource.Factory provideDefaultDataSourceFactory(CoreAudioModule instance, Application app, OkHttpClient audioHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDataSourceFactory(app, audioHttpClient));
  }
}
