/*
 * Builds PodcastOverviewViewModel instances from six providers covering resources, playback,
 * database access, navigation and preferences. create() stores the providers, and get() resolves
 * each one and hands the results to newInstance, which calls the constructor positionally. Unlike
 * PodcastModule_Factory, this factory sets nothing after the constructor returns.
 */
package com.velrotor.reader.audio.universe.overview;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PodcastOverviewViewModel_Factory implements Factory<PodcastOverviewViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  /**
   * Both AudioPlayerManager and AudioPlayerHelper are supplied; the factory does not relate them
   * and only passes each through.
   */
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  /**
   * Database access reaches the view model only through this provider, which is resolved at each
   * get() call, not when the factory is made.
   */
  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  public PodcastOverviewViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
  }

  @Override
  public PodcastOverviewViewModel get() {
    // Each get() makes six provider calls and one constructor call. Resolution runs in argument
    // order, so a provider that throws stops the later ones from being asked.
    return newInstance(appResourcesProvider.get(), audioPlayerManagerProvider.get(), audioPlayerHelperProvider.get(), podcastDaoHelperProvider.get(), navigatorProvider.get(), audioPreferencesProvider.get());
  }

  public static PodcastOverviewViewModel_Factory create(
      Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    return new PodcastOverviewViewModel_Factory(appResourcesProvider, audioPlayerManagerProvider, audioPlayerHelperProvider, podcastDaoHelperProvider, navigatorProvider, audioPreferencesProvider);
  }

  /**
   * Arguments are passed by position, so any change to the constructor's parameter order must be
   * matched here and in get().
   */
  public static PodcastOverviewViewModel newInstance(AppResources appResources,
      AudioPlayerManager audioPlayerManager, AudioPlayerHelper audioPlayerHelper,
      PodcastDaoHelper podcastDaoHelper, Navigator navigator,
      AudioPreferences audioPreferences) {
    return new PodcastOverviewViewModel(appResources, audioPlayerManager, audioPlayerHelper, podcastDaoHelper, navigator, audioPreferences);
  }
}
