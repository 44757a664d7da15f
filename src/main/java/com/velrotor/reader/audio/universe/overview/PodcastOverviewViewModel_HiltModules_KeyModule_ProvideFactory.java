/*
 * Supplies the constant true for the key-module map entry through one shared factory instance,
 * returned by every create() call.
 */
package com.velrotor.reader.audio.universe.overview;

import dagger.internal.Factory;

public final class PodcastOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PodcastOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PodcastOverviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first access to INSTANCE, so the single factory is created lazily
   * and only once, and class loading makes this thread safe.
   */
  private static final class InstanceHolder {
    static final PodcastOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
