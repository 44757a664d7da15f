/*
 * Constructs PodcastDaoHelper for Dagger from the database, audio preferences, a Storage and a
 * Media3 Cache. get() resolves the four providers, and newInstance hands the results to the
 * constructor in that order. The resulting helper is itself an input to
 * AudioPlayerManager_Factory, which also receives the database directly.
 */
package com.velrotor.reader.base.database.dao;

import androidx.media3.datasource.cache.Cache;

import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.base.utils.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PodcastDaoHelper_Factory implements Factory<PodcastDaoHelper> {
  private final Provider<VelrotorDatabase> vlDbProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<Storage> storageProvider;

  /**
   * This is a Media3 datasource Cache, separate from the Storage provider. Both are forwarded as
   * resolved.
   */
  private final Provider<Cache> audioCacheProvider;

  public PodcastDaoHelper_Factory(Provider<VelrotorDatabase> vlDbProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<Storage> storageProvider,
      Provider<Cache> audioCacheProvider) {
    this.vlDbProvider = vlDbProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.storageProvider = storageProvider;
    this.audioCacheProvider = audioCacheProvider;
  }

  @Override
  public PodcastDaoHelper get() {
    // Resolution happens on every call in field order, starting with the database. A provider that
    // throws stops construction before the PodcastDaoHelper constructor runs.
    return newInstance(vlDbProvider.get(), audioPreferencesProvider.get(), storageProvider.get(), audioCacheProvider.get());
  }

  public static PodcastDaoHelper_Factory create(Provider<VelrotorDatabase> vlDbProvider,
      Provider<AudioPreferences> audioPreferencesProvider, Provider<Storage> storageProvider,
      Provider<Cache> audioCacheProvider) {
    return new PodcastDaoHelper_Factory(vlDbProvider, audioPreferencesProvider, storageProvider, audioCacheProvider);
  }

  public static PodcastDaoHelper newInstance(VelrotorDatabase vlDb,
      AudioPreferences audioPreferences, Storage storage, Cache audioCache) {
    return new PodcastDaoHelper(vlDb, audioPreferences, storage, audioCache);
  }
}
