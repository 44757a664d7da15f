/*
 * Sets the three injected fields of an AudioDownloadQueueService (the download manager, the
 * database and the audio repository) from Dagger providers. A call to injectMembers reads each
 * provider once, at that moment, and writes the instance it gets straight into the service's
 * field. The static inject methods set one field each, so the service's fields must not be
 * private. The providers are fixed when the injector is made; the service gets its values only
 * when injectMembers runs.
 */
package com.velrotor.reader.base.audio.download;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.database.VelrotorDatabase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioDownloadQueueService_MembersInjector implements MembersInjector<AudioDownloadQueueService> {
  private final Provider<DownloadManager> audioDownloadManagerProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  public AudioDownloadQueueService_MembersInjector(Provider<DownloadManager> audioDownloadManagerProvider, Provider<VelrotorDatabase> velrotorDatabaseProvider, Provider<AudioRepository> audioRepositoryProvider) {
    this.audioDownloadManagerProvider = audioDownloadManagerProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  /**
   * Gives a new injector over the same three providers.
   */
  public static MembersInjector<AudioDownloadQueueService> create(Provider<DownloadManager> audioDownloadManagerProvider, Provider<VelrotorDatabase> velrotorDatabaseProvider, Provider<AudioRepository> audioRepositoryProvider) {
    return new AudioDownloadQueueService_MembersInjector(audioDownloadManagerProvider, velrotorDatabaseProvider, audioRepositoryProvider);
  }

  @Override
  public void injectMembers(AudioDownloadQueueService instance) {
    // Each call reads every provider again, so injecting twice may give the fields new instances
    // if a provider is not scoped.
    injectAudioDownloadManager(instance, audioDownloadManagerProvider.get());
    injectVelrotorDatabase(instance, velrotorDatabaseProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
  }

  public static void injectAudioDownloadManager(AudioDownloadQueueService instance, DownloadManager audioDownloadManager) {
    instance.audioDownloadManager = audioDownloadManager;
  }

  public static void injectVelrotorDatabase(AudioDownloadQueueService instance, VelrotorDatabase velrotorDatabase) {
    instance.velrotorDatabase = velrotorDatabase;
  }

  public static void injectAudioRepository(AudioDownloadQueueService instance, AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }
}
