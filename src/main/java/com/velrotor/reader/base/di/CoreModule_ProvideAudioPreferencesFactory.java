/*
 * Supplies AudioPreferences for injection by passing the application from its provider to
 * CoreModule.provideAudioPreferences.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideAudioPreferencesFactory implements Factory<AudioPreferences> {
  private final CoreModule module;

  /**
   * Read lazily: the application is fetched only when get() runs.
   */
  private final Provider<Application> appProvider;

  public CoreModule_ProvideAudioPreferencesFactory(CoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AudioPreferences get() {
    // Each call constructs new preferences through the module; only the @Singleton scope on that
    // method keeps one shared instance.
    return provideAudioPreferences(module, appProvider.get());
  }

  public static CoreModule_ProvideAudioPreferencesFactory create(CoreModule module, Provider<Application> appProvider) {
    return new CoreModule_ProvideAudioPreferencesFactory(module, appProvider);
  }

  public static AudioPreferences provideAudioPreferences(CoreModule instance, Application app) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioPreferences(app));
  }
}
