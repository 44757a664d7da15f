/*
 * Dagger factory for the audio OkHttpClient. get() pulls the base OkHttpClient and the
 * UserPreferences from their providers and passes them to CoreAudioModule.getAudioHttpClient.
 * Nothing is cached here, so each get() calls the module method again.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class CoreAudioModule_GetAudioHttpClientFactory implements Factory<OkHttpClient> {
  private final CoreAudioModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CoreAudioModule_GetAudioHttpClientFactory(CoreAudioModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are read on every call; whether they return shared instances depends on how
    // they are built, not on this class.
    return getAudioHttpClient(module, okHttpClientProvider.get(), userPreferencesProvider.get());
  }

  public static CoreAudioModule_GetAudioHttpClientFactory create(CoreAudioModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new CoreAudioModule_GetAudioHttpClientFactory(module, okHttpClientProvider, userPreferencesProvider);
  }

  public static OkHttpClient getAudioHttpClient(CoreAudioModule instance, OkHttpClient okHttpClient, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.getAudioHttpClient(okHttpClient, userPreferences));
  }
}
