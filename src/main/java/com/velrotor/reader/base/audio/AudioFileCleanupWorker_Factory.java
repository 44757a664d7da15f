/*
 * Builds AudioFileCleanupWorker objects from two values known only at call time, the application
 * context and the WorkerParameters. It adds the download tracker and the audio repository, pulled
 * from providers. It does not implement Dagger's Factory because get() needs those runtime
 * arguments, which AudioFileCleanupWorker_AssistedFactory_Impl supplies.
 */
package com.velrotor.reader.base.audio;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrotor.reader.base.audio.download.AudioDownloadTracker;

import dagger.internal.Provider;

public final class AudioFileCleanupWorker_Factory {
  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  public AudioFileCleanupWorker_Factory(Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  public AudioFileCleanupWorker get(Context appContext, WorkerParameters workerParams) {
    // The runtime arguments come first, then the tracker and the repository, matching the worker
    // constructor order. Each call creates a new worker.
    return newInstance(appContext, workerParams, audioDownloadTrackerProvider.get(), audioRepositoryProvider.get());
  }

  public static AudioFileCleanupWorker_Factory create(
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new AudioFileCleanupWorker_Factory(audioDownloadTrackerProvider, audioRepositoryProvider);
  }

  public static AudioFileCleanupWorker newInstance(Context appContext,
      WorkerParameters workerParams, AudioDownloadTracker audioDownloadTracker,
      AudioRepository audioRepository) {
    return new AudioFileCleanupWorker(appContext, workerParams, audioDownloadTracker, audioRepository);
  }
}
