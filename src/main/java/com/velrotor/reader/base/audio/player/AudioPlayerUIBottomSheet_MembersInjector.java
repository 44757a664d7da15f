/*
 * Sets the four @Inject fields of AudioPlayerUIBottomSheet (player helper, podcast DAO helper, app
 * resources and audio preferences) from providers held since construction. injectMembers calls
 * get() on each provider every time it runs and assigns the fields directly, in that fixed order.
 * Each static inject method sets one field and needs no instance of this class.
 */
package com.velrotor.reader.base.audio.player;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioPlayerUIBottomSheet_MembersInjector implements MembersInjector<AudioPlayerUIBottomSheet> {
  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AppResources> resourcesProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  public AudioPlayerUIBottomSheet_MembersInjector(
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AppResources> resourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
  }

  /**
   * Static factory that passes the four providers unchanged to the constructor.
   */
  public static MembersInjector<AudioPlayerUIBottomSheet> create(
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<AppResources> resourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    return new AudioPlayerUIBottomSheet_MembersInjector(audioPlayerHelperProvider, podcastDaoHelperProvider, resourcesProvider, audioPreferencesProvider);
  }

  @Override
  public void injectMembers(AudioPlayerUIBottomSheet instance) {
    // This runs from the base class's onAttach, so all four fields are set before onViewCreated
    // uses them.
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    injectPodcastDaoHelper(instance, podcastDaoHelperProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectAudioPreferences(instance, audioPreferencesProvider.get());
  }

  public static void injectAudioPlayerHelper(AudioPlayerUIBottomSheet instance,
      AudioPlayerHelper audioPlayerHelper) {
    instance.audioPlayerHelper = audioPlayerHelper;
  }

  public static void injectPodcastDaoHelper(AudioPlayerUIBottomSheet instance,
      PodcastDaoHelper podcastDaoHelper) {
    instance.podcastDaoHelper = podcastDaoHelper;
  }

  /**
   * The field named resources holds an AppResources, not the platform Resources type.
   */
  public static void injectResources(AudioPlayerUIBottomSheet instance, AppResources resources) {
    instance.resources = resources;
  }

  public static void injectAudioPreferences(AudioPlayerUIBottomSheet instance,
      AudioPreferences audioPreferences) {
    instance.audioPreferences = audioPreferences;
  }
}
