/*
 * Builds AudioRepository instances for Dagger from six providers: the database helper, the podcast
 * DAO helper, app resources, the teaser repository, the cache API and audio preferences. get()
 * resolves them in that order and passes them to newInstance, which calls the constructor.
 * create() wires the providers, and newInstance can also be called directly with ready values.
 */
package com.velrotor.reader.base.audio;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioRepository_Factory implements Factory<AudioRepository> {
  /**
   * Supplies a DatabaseHelper, which the constructor receives as its database parameter.
   */
  private final Provider<DatabaseHelper> databaseProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  private final Provider<CacheApi> cacheApiProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until get() is
   * called.
   */
  public AudioRepository_Factory(Provider<DatabaseHelper> databaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<CacheApi> cacheApiProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    this.databaseProvider = databaseProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
    this.cacheApiProvider = cacheApiProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
  }

  @Override
  public AudioRepository get() {
    // Each call yields a new AudioRepository object, and whether the six dependencies are shared
    // between calls depends on how their providers are bound. If any provider throws, the
    // exception propagates and no repository is built.
    return newInstance(databaseProvider.get(), podcastDaoHelperProvider.get(), appResourcesProvider.get(), teaserRepositoryProvider.get(), cacheApiProvider.get(), audioPreferencesProvider.get());
  }

  public static AudioRepository_Factory create(Provider<DatabaseHelper> databaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<CacheApi> cacheApiProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    return new AudioRepository_Factory(databaseProvider, podcastDaoHelperProvider, appResourcesProvider, teaserRepositoryProvider, cacheApiProvider, audioPreferencesProvider);
  }

  public static AudioRepository newInstance(DatabaseHelper database,
      PodcastDaoHelper podcastDaoHelper, AppResources appResources,
      TeaserRepository teaserRepository, CacheApi cacheApi, AudioPreferences audioPreferences) {
    // Values pass straight through without null checks.
    return new AudioRepository(database, podcastDaoHelper, appResources, teaserRepository, cacheApi, audioPreferences);
  }
}
