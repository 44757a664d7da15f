/*
 * Builds AudioUniverseViewModel instances for Dagger by holding one provider per constructor
 * dependency and resolving all four on every get() call. create() only wraps the providers. get()
 * pulls current values and passes them to newInstance. newInstance is the only place the
 * constructor is called, so its argument order must match the constructor's.
 */
package com.velrotor.reader.audio.universe;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioUniverseViewModel_Factory implements Factory<AudioUniverseViewModel> {
  /**
   * Providers are stored unresolved; whether repeated get() calls receive the same repository or a
   * fresh one depends on the binding's scope, not on this class.
   */
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioUniverseViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AudioUniverseViewModel get() {
    // Providers are resolved left to right in constructor order, and a failure in any one stops
    // creation before the view model exists.
    return newInstance(audioRepositoryProvider.get(), audioPreferencesProvider.get(), appResourcesProvider.get(), navigatorProvider.get());
  }

  public static AudioUniverseViewModel_Factory create(
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider) {
    return new AudioUniverseViewModel_Factory(audioRepositoryProvider, audioPreferencesProvider, appResourcesProvider, navigatorProvider);
  }

  public static AudioUniverseViewModel newInstance(AudioRepository audioRepository,
      AudioPreferences audioPreferences, AppResources appResources, Navigator navigator) {
    return new AudioUniverseViewModel(audioRepository, audioPreferences, appResources, navigator);
  }
}
