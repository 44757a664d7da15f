/*
 * Builds AudioPlayerManager for Dagger from seven dependencies: authentication, the player helper,
 * the kiosk repository, the database, the podcast DAO helper, audio preferences and the download
 * tracker. The factory keeps one provider per dependency and resolves them only when get() runs.
 * newInstance then passes them straight to the constructor. AuthenticateManager, PodcastDaoHelper
 * and AudioDownloadTracker each have their own factory in this document, so their dependency lists
 * add to what building a manager needs.
 */
package com.velrotor.reader.base.audio.utils;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioPlayerManager_Factory implements Factory<AudioPlayerManager> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  /**
   * PodcastDaoHelper itself takes a VelrotorDatabase, and the database is also passed here
   * separately. Whether the two are one instance depends on the database binding's scope.
   */
  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  public AudioPlayerManager_Factory(Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
  }

  @Override
  public AudioPlayerManager get() {
    // All seven providers are asked in field order on every call. If any of them throws, the
    // exception propagates before the AudioPlayerManager constructor runs.
    return newInstance(authenticateManagerProvider.get(), audioPlayerHelperProvider.get(), kioskRepositoryProvider.get(), velrotorDatabaseProvider.get(), podcastDaoHelperProvider.get(), audioPreferencesProvider.get(), audioDownloadTrackerProvider.get());
  }

  /**
   * This static alternative to the constructor stores the providers without resolving any of them.
   */
  public static AudioPlayerManager_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    return new AudioPlayerManager_Factory(authenticateManagerProvider, audioPlayerHelperProvider, kioskRepositoryProvider, velrotorDatabaseProvider, podcastDaoHelperProvider, audioPreferencesProvider, audioDownloadTrackerProvider);
  }

  /**
   * Parameter order mirrors the AudioPlayerManager constructor. Adding a dependency means changing
   * the fields, the constructor, create, get and this method together, keeping one shared order.
   */
  public static AudioPlayerManager newInstance(AuthenticateManager authenticateManager,
      AudioPlayerHelper audioPlayerHelper, KioskRepository kioskRepository,
      VelrotorDatabase velrotorDatabase, PodcastDaoHelper podcastDaoHelper,
      AudioPreferences audioPreferences, AudioDownloadTracker audioDownloadTracker) {
    return new AudioPlayerManager(authenticateManager, audioPlayerHelper, kioskRepository, velrotorDatabase, podcastDaoHelper, audioPreferences, audioDownloadTracker);
  }
}
