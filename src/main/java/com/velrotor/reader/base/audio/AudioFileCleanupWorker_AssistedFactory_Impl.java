/*
 * Adapts AudioFileCleanupWorker_Factory to the AudioFileCleanupWorker_AssistedFactory interface.
 * create(appContext, workerParams) forwards the two caller-supplied values to the delegate, and
 * the delegate adds the injected dependencies.
 */
package com.velrotor.reader.base.audio;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AudioFileCleanupWorker_AssistedFactory_Impl implements AudioFileCleanupWorker_AssistedFactory {
  private final AudioFileCleanupWorker_Factory delegateFactory;

  AudioFileCleanupWorker_AssistedFactory_Impl(AudioFileCleanupWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AudioFileCleanupWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Each static creator builds a new adapter around the delegate and wraps it in InstanceFactory,
   * whose get() returns that same adapter every time. The two creators differ only in whether they
   * return javax.inject.Provider or Dagger's own Provider type.
   */
  public static Provider<AudioFileCleanupWorker_AssistedFactory> create(
      AudioFileCleanupWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AudioFileCleanupWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AudioFileCleanupWorker_AssistedFactory> createFactoryProvider(
      AudioFileCleanupWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AudioFileCleanupWorker_AssistedFactory_Impl(delegateFactory));
  }
}
