/*
 * Sets the three injected fields of an AudioStreamingService from Dagger providers. injectMembers
 * asks each provider for a value once per call and hands it to a static setter, and the public
 * static setters can also be called directly with a value already in hand. The setters write the
 * fields straight from this class, so those fields must be visible within this package.
 */
package com.velrotor.reader.base.audio.utils;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioStreamingService_MembersInjector implements MembersInjector<AudioStreamingService> {
  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  public AudioStreamingService_MembersInjector(Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<Navigator> navigatorProvider, Provider<AudioRepository> audioRepositoryProvider) {
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  public static MembersInjector<AudioStreamingService> create(Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<Navigator> navigatorProvider, Provider<AudioRepository> audioRepositoryProvider) {
    return new AudioStreamingService_MembersInjector(audioPlayerHelperProvider, navigatorProvider, audioRepositoryProvider);
  }

  @Override
  public void injectMembers(AudioStreamingService instance) {
    // The order is helper, navigator, repository, and each get() runs here, so a provider that
    // throws leaves the later fields unset.
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
  }

  public static void injectAudioPlayerHelper(AudioStreamingService instance, AudioPlayerHelper audioPlayerHelper) {
    // Plain assignment: nothing checks for null, and a second call overwrites the earlier value.
    instance.audioPlayerHelper = audioPlayerHelper;
  }

  public static void injectNavigator(AudioStreamingService instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAudioRepository(AudioStreamingService instance, AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }
}
