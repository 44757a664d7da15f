/*
 * Sets the three @Inject fields of AudioDownloadService (download manager, player helper and
 * repository) from providers held since construction. injectMembers calls get() on every provider
 * each time it runs and assigns each field directly, in a fixed order. Each static inject method
 * sets one field and needs no instance of this class.
 */
package com.velrotor.reader.base.audio.download;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioDownloadService_MembersInjector implements MembersInjector<AudioDownloadService> {
  private final Provider<DownloadManager> audioDownloadManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  public AudioDownloadService_MembersInjector(Provider<DownloadManager> audioDownloadManagerProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
    this.audioDownloadManagerProvider = audioDownloadManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  /**
   * Static factory that passes the three providers unchanged to the constructor.
   */
  public static MembersInjector<AudioDownloadService> create(Provider<DownloadManager> audioDownloadManagerProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
    return new AudioDownloadService_MembersInjector(audioDownloadManagerProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  @Override
  public void injectMembers(AudioDownloadService instance) {
    // Whether each get() returns a new or a shared instance depends on the provider's binding, not
    // on this class.
    injectAudioDownloadManager(instance, audioDownloadManagerProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
  }

  public static void injectAudioDownloadManager(AudioDownloadService instance, DownloadManager audioDownloadManager) {
    instance.audioDownloadManager = audioDownloadManager;
  }

  public static void injectAudioPlayerHelper(AudioDownloadService instance, AudioPlayerHelper audioPlayerHelper) {
    instance.audioPlayerHelper = audioPlayerHelper;
  }

  public static void injectAudioRepository(AudioDownloadService instance, AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }
}
