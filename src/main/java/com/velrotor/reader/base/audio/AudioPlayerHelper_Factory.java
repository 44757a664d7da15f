/*
 * Builds AudioPlayerHelper instances for Dagger from six providers: a media3 Cache, the
 * Application, audio preferences, the audio repository, the download tracker and the app database.
 * get() resolves every provider in that order and passes the results to newInstance, which calls
 * the constructor. create() wires the providers, and newInstance can also be used directly with
 * ready values.
 */
package com.velrotor.reader.base.audio;

import android.app.Application;

import androidx.media3.datasource.cache.Cache;

import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioPlayerHelper_Factory implements Factory<AudioPlayerHelper> {
  private final Provider<Cache> audioCacheProvider;

  /**
   * Supplies the Application object, which the constructor receives as its appContext parameter.
   */
  private final Provider<Application> appContextProvider;

  private final Provider<AudioPreferences> audioPrefsProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until get() runs.
   */
  public AudioPlayerHelper_Factory(Provider<Cache> audioCacheProvider,
      Provider<Application> appContextProvider, Provider<AudioPreferences> audioPrefsProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider) {
    this.audioCacheProvider = audioCacheProvider;
    this.appContextProvider = appContextProvider;
    this.audioPrefsProvider = audioPrefsProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
  }

  @Override
  public AudioPlayerHelper get() {
    // Each call yields a new AudioPlayerHelper object. Whether its dependencies are shared between
    // calls depends on how their providers are bound, not on this factory.
    return newInstance(audioCacheProvider.get(), appContextProvider.get(), audioPrefsProvider.get(), audioRepositoryProvider.get(), audioDownloadTrackerProvider.get(), velrotorDatabaseProvider.get());
  }

  public static AudioPlayerHelper_Factory create(Provider<Cache> audioCacheProvider,
      Provider<Application> appContextProvider, Provider<AudioPreferences> audioPrefsProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider) {
    return new AudioPlayerHelper_Factory(audioCacheProvider, appContextProvider, audioPrefsProvider, audioRepositoryProvider, audioDownloadTrackerProvider, velrotorDatabaseProvider);
  }

  public static AudioPlayerHelper newInstance(Cache audioCache, Application appContext,
      AudioPreferences audioPrefs, AudioRepository audioRepository,
      AudioDownloadTracker audioDownloadTracker, VelrotorDatabase velrotorDatabase) {
    // Passes the values straight through with no null checks, so a provider that returns null
    // hands null to the constructor.
    return new AudioPlayerHelper(audioCache, appContext, audioPrefs, audioRepository, audioDownloadTracker, velrotorDatabase);
  }
}
