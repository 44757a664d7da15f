/*
 * Builds AudioQueueViewModel instances for Dagger by keeping one provider per constructor
 * dependency and resolving all of them on each get(). get() pulls app resources, audio
 * preferences, the audio repository, the player helper and the player manager in that order, then
 * hands them to newInstance, which calls the constructor directly. create() is the static entry
 * point that wires the providers. newInstance can also be called on its own with ready values,
 * which bypasses the providers.
 */
package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Its only state is the five final providers, so one factory can serve any number of get() calls.
 * Each call yields a new view model object.
 */
public final class AudioQueueViewModel_Factory implements Factory<AudioQueueViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until get() runs.
   */
  public AudioQueueViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public AudioQueueViewModel get() {
    // The argument order must match the view model constructor. If any provider throws, the
    // exception propagates and no view model is built.
    return newInstance(appResourcesProvider.get(), audioPreferencesProvider.get(), audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), audioPlayerManagerProvider.get());
  }

  public static AudioQueueViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new AudioQueueViewModel_Factory(appResourcesProvider, audioPreferencesProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider);
  }

  public static AudioQueueViewModel newInstance(AppResources appResources,
      AudioPreferences audioPreferences, AudioRepository audioRepository,
      AudioPlayerHelper audioPlayerHelper, AudioPlayerManager audioPlayerManager) {
    return new AudioQueueViewModel(appResources, audioPreferences, audioRepository, audioPlayerHelper, audioPlayerManager);
  }
}
