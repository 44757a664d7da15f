/*
 * Supplies AudioPlayerUIViewModel instances to Dagger. The constructor or create() captures three
 * providers, and each get() resolves them and passes the results to newInstance, which runs the
 * view model constructor.
 */
package com.velrotor.reader.base.audio.player;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioPlayerUIViewModel_Factory implements Factory<AudioPlayerUIViewModel> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioPlayerUIViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AudioPlayerUIViewModel get() {
    // The providers are asked in constructor-parameter order (repository, helper, navigator) on
    // every call. Whether a call receives fresh dependencies depends on the scope of their
    // bindings, not on this factory.
    return newInstance(audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), navigatorProvider.get());
  }

  public static AudioPlayerUIViewModel_Factory create(
          Provider<AudioRepository> audioRepositoryProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<Navigator> navigatorProvider
  ) {
    return new AudioPlayerUIViewModel_Factory(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
  }

  /**
   * The argument order must match the AudioPlayerUIViewModel constructor, so a new dependency
   * needs a field, a constructor parameter, and matching edits here, in get() and in create().
   */
  public static AudioPlayerUIViewModel newInstance(AudioRepository audioRepository, AudioPlayerHelper audioPlayerHelper,
      Navigator navigator) {
    return new AudioPlayerUIViewModel(audioRepository, audioPlayerHelper, navigator);
  }
}
