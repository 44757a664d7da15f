/*
 * Assigns the audioPlayerManager field of an existing PodcastModule. injectMembers takes the value
 * from a stored provider, while the static injectAudioPlayerManager takes a given value;
 * PodcastModule_Factory also calls the static method.
 */
package com.velrotor.reader.audio.universe.module;

import com.velrotor.reader.base.audio.utils.AudioPlayerManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastModule_MembersInjector implements MembersInjector<PodcastModule> {
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public PodcastModule_MembersInjector(
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  public static MembersInjector<PodcastModule> create(
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new PodcastModule_MembersInjector(audioPlayerManagerProvider);
  }

  @Override
  public void injectMembers(PodcastModule instance) {
    injectAudioPlayerManager(instance, audioPlayerManagerProvider.get());
  }

  /**
   * Writes the field directly with no check, so a null manager is stored as null and a null
   * instance throws NullPointerException.
   */
  public static void injectAudioPlayerManager(PodcastModule instance,
      AudioPlayerManager audioPlayerManager) {
    instance.audioPlayerManager = audioPlayerManager;
  }
}
