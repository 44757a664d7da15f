/*
 * Builds an AudioDownloadTracker from a Media3 DownloadManager as a Dagger Factory. get() pulls
 * the manager from the stored provider and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.velrotor.reader.base.audio.download;

import androidx.media3.exoplayer.offline.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioDownloadTracker_Factory implements Factory<AudioDownloadTracker> {
  /**
   * Storing the provider instead of a DownloadManager means the manager is resolved only when
   * get() runs.
   */
  private final Provider<DownloadManager> audioDownloadManagerProvider;

  public AudioDownloadTracker_Factory(Provider<DownloadManager> audioDownloadManagerProvider) {
    this.audioDownloadManagerProvider = audioDownloadManagerProvider;
  }

  @Override
  public AudioDownloadTracker get() {
    return newInstance(audioDownloadManagerProvider.get());
  }

  public static AudioDownloadTracker_Factory create(
      Provider<DownloadManager> audioDownloadManagerProvider) {
    return new AudioDownloadTracker_Factory(audioDownloadManagerProvider);
  }

  public static AudioDownloadTracker newInstance(DownloadManager audioDownloadManager) {
    return new AudioDownloadTracker(audioDownloadManager);
  }
}
