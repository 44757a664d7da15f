/*
 * Sets AudioQueueFragment's injected fields from three providers. injectMembers first fills the
 * appResources field inherited from BaseFragment through that class's own injector, then the
 * repository and the player helper. Each injection calls get() on every provider, so the
 * provider's scope decides whether instances are shared.
 */
package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioQueueFragment_MembersInjector implements MembersInjector<AudioQueueFragment> {
  /**
   * The providers are held, not values, so each injectMembers call fetches fresh values from them.
   */
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  public AudioQueueFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<AudioQueueFragment> create(
      Provider<AppResources> appResourcesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    return new AudioQueueFragment_MembersInjector(appResourcesProvider, audioRepositoryProvider, audioPlayerHelperProvider);
  }

  @Override
  public void injectMembers(AudioQueueFragment instance) {
    // The base class field is set first, then the fields of this class.
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
  }

  public static void injectAudioRepository(AudioQueueFragment instance,
      AudioRepository audioRepository) {
    // A direct field write, so the field has to be visible from this package.
    instance.audioRepository = audioRepository;
  }

  public static void injectAudioPlayerHelper(AudioQueueFragment instance,
      AudioPlayerHelper audioPlayerHelper) {
    // As with the repository, this replaces any value the field held before.
    instance.audioPlayerHelper = audioPlayerHelper;
  }
}
